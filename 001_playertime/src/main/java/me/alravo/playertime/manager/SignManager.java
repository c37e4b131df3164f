package me.alravo.playertime.manager;

import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;

import org.bukkit.Location;

public class SignManager {
    private PlayerTime plugin;
    private Set<ProximitySign> signs;

    public SignManager(PlayerTime plugin) {
        this.plugin = plugin;
        this.signs = plugin.getSignConfig().loadSigns();
    }

    public boolean addSign(ProximitySign sign) {
        return this.signs.add(sign);
    }

    /**
     * Gets the sign for the specified location.
     * @param location Location of sign to fetch.
     * @return ProximitySign or null if not found.
     * */
    public ProximitySign getSign(Location location) {
        for (ProximitySign sign : this.signs)
            if (sign.getLocation().equals(location))
                return sign;
        return null;
    }

    public ProximitySign getSign(String name) {
        for (ProximitySign sign : this.signs)
            if (sign.getName().equalsIgnoreCase(name))
                return sign;
        return null;
    }

    public Set<ProximitySign> getSigns() {
        return this.signs;
    }

    public ProximitySign getSign(Location location, int distance) {
        for (ProximitySign pSign : this.signs) {
            Location signLoc = pSign.getLocation();
            if (!location.getWorld().getName().equals(signLoc.getWorld().getName()))
                continue;
            double locDistance = signLoc.distanceSquared(location);
            if (locDistance <= (distance * distance)) return pSign;
        }
        return null;
    }

    public boolean hasSign(Location location) {
        return getSign(location) != null;
    }

    public boolean hasSign(String name) {
        return getSign(name) != null;
    }

    public boolean removeSign(ProximitySign sign) {
        return this.signs.remove(sign);
    }
}
