/*
 * On each player move, when proximity signs are enabled, asks the sign manager for a proximity
 * sign within the configured distance of the move's destination. If one is found, the manager
 * starts a timer for that player and sign.
 */
package me.alravo.playertime.listener;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class ProximityListener implements Listener
{
    private PlayerTime plugin;

    public ProximityListener(PlayerTime plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event)
    {
        if (!plugin.getPluginConfig().getBoolean("proximity.enabled"))
        {
            return;
        }

        int distance = plugin.getPluginConfig().getInteger("proximity.distance");
        ProximitySign sign = plugin.getSignManager().getSign(event.getTo(), distance);

        if (sign != null)
        {
            plugin.getSignManager().createTimer(event.getPlayer(), sign);
        }
    }
}
