package me.alravo.playertime.library.ninjalibs.utils;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtils {

    /**
     * Writes the world name and the x, y and z of a location as one string.
     * @param location Location to write.
     * @param delimiter Text between the parts.
     * @return String
     * */
    public static String serializeLocation(Location location, String delimiter) {
        return location.getWorld().getName() + delimiter + location.getX() + delimiter + location.getY() + delimiter + location.getZ();
    }

    /**
     * Reads a location written by {@link #serializeLocation(Location, String)}.
     * @param location String to read.
     * @param delimiter Text between the parts.
     * @return Location
     * */
    public static Location deserializeLocation(String location, String delimiter) {
        String[] parts = location.split(Pattern.quote(delimiter));
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
