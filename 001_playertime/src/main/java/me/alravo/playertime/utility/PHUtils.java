/*
 * Builds a player's placeholders, mapping %player% to their name and %time_online% to their total
 * online value rendered through the proximity.time-format pattern.
 */
package me.alravo.playertime.utility;

import java.util.HashMap;
import java.util.Map;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.library.ninjalibs.Placeholders;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.OfflinePlayer;

public class PHUtils {
    public static Placeholders getSignFormat(PlayerTime plugin, OfflinePlayer player) {
        TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);
        Map<String, String> format = new HashMap<>();
        String timeFormat = plugin.getPluginConfig().getString("proximity.time-format");
        format.put("%player%", player.getName());
        // The two-argument formatTime treats the total as seconds, with no millisecond division.
        format.put("%time_online%", TimeUtils.formatTime(timeFormat, tPlayer.getTotalOnline()));
        return new Placeholders(format);
    }
}
