/*
 * Keeps the time in milliseconds of each player's last movement, keyed by UUID, so AFK checks can
 * measure idle time. Each player has one entry, replaced on every move and dropped by
 * removeLastMovement.
 */
package me.alravo.playertime.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.alravo.playertime.PlayerTime;

import org.bukkit.entity.Player;

public class MovementManager
{
    private PlayerTime plugin;
    private Map<UUID, Long> lastMovements;

    public MovementManager(PlayerTime plugin)
    {
        this.plugin = plugin;
        this.lastMovements = new HashMap<>();
    }

    /**
     * Sets the player's last movement to now.
     * @param player Player who moved.
     * */
    public void addLastMovement(Player player)
    {
        lastMovements.put(player.getUniqueId(), System.currentTimeMillis());
    }

    public long getLastMovement(Player player)
    {
        return lastMovements.get(player.getUniqueId());
    }

    public void removeLastMovement(Player player)
    {
        lastMovements.remove(player.getUniqueId());
    }
}
