/** Stand-in for the Bukkit API: a snapshot of a block. */
package org.bukkit.block;

public interface BlockState
{
    /** Writes the snapshot back into the world; force writes it even when the block has changed type. */
    boolean update(boolean force);
}
