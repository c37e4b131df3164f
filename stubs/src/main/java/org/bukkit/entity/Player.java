/** Stand-in for the Bukkit API: an online player. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer
{
    Location getLocation();

    /** The first block along the line of sight that is not transparent (null: only air is), or the last one reached. */
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
