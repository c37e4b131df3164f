/*
 * Tracks play sessions as players connect and disconnect. Joining reuses the player manager's
 * stored TimedPlayer or builds a new one, starts its session, records a movement entry and
 * registers new players. Quitting stops the session, drops the movement entry and cancels any sign
 * timer the player owns.
 */
package me.alravo.playertime.listener;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.TimedPlayer;
import me.alravo.playertime.manager.PlayerManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener
{
    private PlayerTime plugin;
    private PlayerManager playerManager;

    public JoinQuitListener(PlayerTime plugin)
    {
        this.plugin = plugin;
        this.playerManager = plugin.getPlayerManager();
        // Registering here means that building the listener is enough for it to receive events.
        // The player manager is read only once, so it must exist before this constructor runs.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();
        TimedPlayer tPlayer = playerManager.hasPlayer(player) ? playerManager.getPlayer(player) : new TimedPlayer(plugin, player);

        tPlayer.startSession();
        plugin.getMovementManager().addLastMovement(player);

        if (!playerManager.hasPlayer(player))
        {
            playerManager.addPlayer(tPlayer);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        TimedPlayer tPlayer = playerManager.getPlayer(player);

        tPlayer.stopSession();
        plugin.getMovementManager().removeLastMovement(player);

        if (plugin.getSignManager().hasTimer(player))
        {
            plugin.getSignManager().removeTimer(player);
        }
    }
}
