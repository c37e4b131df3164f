/*
 * Stores named sign locations in signs.yml in the plugin data folder, one top-level key per sign
 * name. Each value is a single location string with its fields joined by semicolons through
 * LocationUtils. loadSigns rebuilds ProximitySign objects from that file, and saveSigns rewrites
 * the file from the sign manager's current set.
 */
package me.alravo.playertime.configuration;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;
import me.alravo.playertime.library.ninjalibs.utils.LocationUtils;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SignConfiguration
{
  private PlayerTime plugin;
  
  public SignConfiguration(PlayerTime plugin)
  {
    this.plugin = plugin;
  }
  
  public Set<ProximitySign> loadSigns()
  {
    Set<ProximitySign> signs = new HashSet<ProximitySign>();
    
    File file = new File(this.plugin.getDataFolder(), "signs.yml");
    FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
    // With no file there is nothing to read, so an empty set is returned and the configuration
    // loaded above goes unused.
    if (!file.exists()) {
      return signs;
    }
    // Each top-level key is a sign name, and its value is the serialized location handed to
    // deserializeLocation.
    for (String name : fileConfig.getConfigurationSection("").getKeys(false))
    {
      String dLocation = fileConfig.getString(name);
      Location location = LocationUtils.deserializeLocation(dLocation, ";");
      ProximitySign pSign = new ProximitySign(name, location);
      
      signs.add(pSign);
    }
    return signs;
  }
  
  public void saveSigns()
  {
    File file = new File(this.plugin.getDataFolder(), "signs.yml");
    // The file is deleted first so the rewrite holds only current signs. When the set is empty the
    // method returns before saving and leaves no file behind, which loadSigns then reads as no
    // signs.
    file.delete();
    FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
    
    Set<ProximitySign> pSigns = this.plugin.getSignManager().getSigns();
    if (pSigns.size() == 0) {
      return;
    }
    for (ProximitySign pSign : pSigns)
    {
      String name = pSign.getName();
      String location = LocationUtils.serializeLocation(pSign.getLocation(), ";");
      fileConfig.set(name, location);
    }
    try
    {
      fileConfig.save(file);
    }
    catch (IOException e)
    {
      // A write failure is only printed, and the old file is already gone by then.
      e.printStackTrace();
    }
  }
}
