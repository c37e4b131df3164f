/** Stand-in for the Bukkit API: a player is leaving; still online while handlers run. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent
{
    public PlayerQuitEvent(Player who)
    {
        super(who);
    }
}
