/*
 * Runs on every player move when AFK handling is on. It checks how long the player stood still,
 * and if that passed the configured limit it closes the running session at the limit and opens a
 * new one. It then records this move as the player's last movement.
 */
package me.alravo.playertime.listener;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.TimedPlayer;
import me.alravo.playertime.manager.MovementManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AFKListener implements Listener
{
    private PlayerTime plugin;

    public AFKListener(PlayerTime plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        MovementManager movementManager = plugin.getMovementManager();

        if (plugin.getPluginConfig().getBoolean("afk.enabled"))
        {
            long afkTime = plugin.getPluginConfig().getInteger("afk.time") * 1000L;
            long lastMovement = movementManager.getLastMovement(player);

            // Idle time past the AFK limit is not counted: the session ends at the limit
            if (System.currentTimeMillis() - lastMovement > afkTime)
            {
                TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);

                // Example: last movement at 10000, limit 1000, move at 13000. The session ends at
                // 11000 and a new one starts at 13000, so 2 s of idling are dropped.
                tPlayer.stopSession(lastMovement + afkTime);
                tPlayer.startSession();
            }
        }

        // This runs after the check, so the idle gap measured above is the one that this move
        // ends.
        movementManager.addLastMovement(player);
    }
}
