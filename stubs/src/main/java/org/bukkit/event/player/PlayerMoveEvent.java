/** Stand-in for the Bukkit API: a player moves; a cancelled move does not happen. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable
{
    private final Location from;
    /**
     * Both locations are fixed at construction here, while Bukkit's event also has setFrom and
     * setTo.
     */
    private final Location to;
    private boolean cancel;

    public PlayerMoveEvent(Player player, Location from, Location to)
    {
        super(player);
        this.from = from;
        this.to = to;
    }

    public Location getFrom()
    {
        return from;
    }

    public Location getTo()
    {
        return to;
    }

    @Override
    public boolean isCancelled()
    {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel)
    {
        this.cancel = cancel;
    }
}
