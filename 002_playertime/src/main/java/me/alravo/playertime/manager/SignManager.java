/*
 * Keeps the proximity signs loaded from the sign config and the repeating SignTimer tasks that
 * each pair one player with one sign. createTimer allows at most one timer per sign and per
 * player, replacing a player's timer when they reach another sign. removeTimer cancels a task
 * before forgetting it, and the quit listener relies on this to stop a leaving player's timer.
 * Lookups scan the sets linearly and return null when nothing matches.
 */
package me.alravo.playertime.manager;

import java.util.HashSet;
import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;
import me.alravo.playertime.timer.SignTimer;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SignManager
{
    private PlayerTime plugin;
    private Set<ProximitySign> signs;
    private Set<SignTimer> timers;

    public SignManager(PlayerTime plugin)
    {
        this.plugin = plugin;
        this.signs = plugin.getSignConfig().loadSigns();
        this.timers = new HashSet<>();
    }

    public boolean addSign(ProximitySign sign)
    {
        return signs.add(sign);
    }

    public void createTimer(Player player, ProximitySign sign)
    {
        // A sign already claimed by any player gets no second timer, so a later player near it is
        // ignored.
        if (hasTimer(sign))
        {
            return;
        }

        if (hasTimer(player))
        {
            SignTimer timer = getTimer(player);

            // If it is the same sign, the running timer simply continues.
            if (timer.getSign().equals(sign))
            {
                return;
            }

            removeTimer(timer.getPlayer());
        }

        SignTimer timer = new SignTimer(plugin, player, sign, this);
        // The task starts without delay and repeats every 20 server ticks, which is once per
        // second at the normal tick rate.
        timer.runTaskTimer(plugin, 0, 20);
        timers.add(timer);
    }

    /**
     * Gets the sign for the specified location.
     * @param location Location of sign to fetch.
     * @return ProximitySign or null if not found.
     * */
    public ProximitySign getSign(Location location)
    {
        for (ProximitySign sign : signs)
        {
            if (sign.getLocation().equals(location))
            {
                return sign;
            }
        }

        return null;
    }

    public ProximitySign getSign(String name)
    {
        for (ProximitySign sign : signs)
        {
            if (sign.getName().equalsIgnoreCase(name))
            {
                return sign;
            }
        }

        return null;
    }

    public Set<ProximitySign> getSigns()
    {
        return signs;
    }

    public SignTimer getTimer(OfflinePlayer player)
    {
        for (SignTimer timer : timers)
        {
            // Matching by UUID lets an online Player find a timer that was created through any
            // OfflinePlayer handle for the same account.
            if (timer.getPlayer().getUniqueId().equals(player.getUniqueId()))
            {
                return timer;
            }
        }

        return null;
    }

    public SignTimer getTimer(ProximitySign sign)
    {
        for (SignTimer timer : timers)
        {
            if (timer.getSign().equals(sign))
            {
                return timer;
            }
        }

        return null;
    }

    public ProximitySign getSign(Location location, int distance)
    {
        for (ProximitySign pSign : this.signs)
        {
            Location signLoc = pSign.getLocation();
            World locWorld = location.getWorld();
            World signWorld = signLoc.getWorld();

            // Signs in another world are skipped by comparing world names before any distance is
            // measured.
            if (locWorld.getName().equals(signWorld.getName()))
            {
                // The measured value is compared with the squared radius, so a distance of 5
                // accepts values up to 25. The first sign in set order that is within range wins,
                // which is not necessarily the nearest one.
                if (pSign.getDistanceFrom(location, true) <= (distance * distance))
                {
                    return pSign;
                }
            }
        }

        return null;
    }

    public boolean hasSign(Location location)
    {
        return getSign(location) != null;
    }

    public boolean hasSign(String name)
    {
        return getSign(name) != null;
    }

    public boolean hasTimer(OfflinePlayer player)
    {
        return getTimer(player) != null;
    }

    public boolean hasTimer(ProximitySign sign)
    {
        return getTimer(sign) != null;
    }

    public boolean removeSign(ProximitySign sign)
    {
        return signs.remove(sign);
    }

    public boolean removeTimer(OfflinePlayer player)
    {
        if (!hasTimer(player))
        {
            return false;
        }

        SignTimer timer = getTimer(player);
        timer.cancel();
        return timers.remove(timer);
    }
}
