/** Stand-in for the Bukkit API: a position and facing in a world. */
package org.bukkit;

import java.util.Objects;

/**
 * Immutable here, without the setters Bukkit's Location has, such as setX and setYaw.
 */
public class Location
{
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z)
    {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld()
    {
        return world;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public float getYaw()
    {
        return yaw;
    }

    public float getPitch()
    {
        return pitch;
    }

    public double distance(Location o)
    {
        return Math.sqrt(distanceSquared(o));
    }

    /**
     * The worlds are ignored here, so this gives the distance of the coordinates alone; Bukkit
     * throws IllegalArgumentException when either world is null or the two worlds differ.
     */
    public double distanceSquared(Location o)
    {
        double dx = x - o.x;
        double dy = y - o.y;
        double dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Location))
        {
            return false;
        }
        Location o = (Location) obj;
        return Objects.equals(world, o.world) && Double.compare(x, o.x) == 0 && Double.compare(y, o.y) == 0
                && Double.compare(z, o.z) == 0 && Float.compare(yaw, o.yaw) == 0 && Float.compare(pitch, o.pitch) == 0;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString()
    {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
                + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}
