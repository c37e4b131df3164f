/*
 * Pairs a sign name with a world location; it can fetch the live block state there or measure the
 * distance from another location.
 */
package me.alravo.playertime.data;

import me.alravo.playertime.library.ninjalibs.utils.BlockUtils;

import org.bukkit.Location;
import org.bukkit.block.Sign;

public class ProximitySign
{
  private String name;
  private Location location;
  
  public ProximitySign(String name, Location location)
  {
    this.name = name;
    this.location = location;
  }
  
  public Sign getBukkitSign()
  {
    // The cast throws ClassCastException if the block at this location is no longer a sign.
    return (Sign)BlockUtils.getBlock(getLocation()).getState();
  }
  
  public double getDistanceFrom(Location location, boolean squared)
  {
    // The squared distance skips the square root, which is enough for comparing against a squared
    // radius; both Bukkit methods throw if the two locations are in different worlds.
    return squared ? this.location.distanceSquared(location) : this.location.distance(location);
  }
  
  public Location getLocation()
  {
    return this.location;
  }
  
  public String getName()
  {
    return this.name;
  }
}
