/** Stand-in for the Bukkit API: a player has come online. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent
{
    public PlayerJoinEvent(Player playerJoined)
    {
        super(playerJoined);
    }
}
