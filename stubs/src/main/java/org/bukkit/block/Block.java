/** Stand-in for the Bukkit API: one block of a world. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block
{
    Material getType();

    /** A snapshot of the block; changes to it reach the world through {@link BlockState#update(boolean)}. */
    BlockState getState();

    Location getLocation();
}
