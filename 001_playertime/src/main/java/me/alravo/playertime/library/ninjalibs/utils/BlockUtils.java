package me.alravo.playertime.library.ninjalibs.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockUtils {

    /**
     * Fetches the world and block using the provided location object.
     * @param location Location to find block.
     * @return Block, or null if the block at the location is air.
     * */
    public static Block getBlock(Location location) {
        Block block = Bukkit.getServer().getWorld(location.getWorld().getName()).getBlockAt(location);
        if (block.getType() == Material.AIR) {
            Bukkit.getLogger().severe("Block at "+location.toString()+" returned AIR.");
            return null;
        }
        return block;
    }
}
