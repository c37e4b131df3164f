/*
 * Ties one player to one proximity sign for the sign manager. Each run fills the configured
 * proximity lines for that player through PHUtils and writes them to the Bukkit sign. Once a stop
 * condition holds, it hands the player back to the manager's removeTimer instead.
 */
package me.alravo.playertime.timer;

import java.util.List;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;
import me.alravo.playertime.manager.SignManager;
import me.alravo.playertime.utility.PHUtils;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SignTimer extends BukkitRunnable {
    private PlayerTime plugin;
    private Player player;
    private ProximitySign sign;
    private SignManager signManager;

    public SignTimer(PlayerTime plugin, Player player, ProximitySign sign, SignManager signManager) {
        this.plugin = plugin;
        this.player = player;
        this.sign = sign;
        this.signManager = signManager;
    }

    public Player getPlayer() {
        return this.player;
    }

    public ProximitySign getSign() {
        return this.sign;
    }

    /**
     * Shows the player's name and time online on the sign, until the player
     * leaves or is farther away than the proximity distance, or the sign is removed.
     * */
    public void run() {
        int distance = plugin.getPluginConfig().getInteger("proximity.distance");

        // The limit is squared before the comparison: a configured distance of 5 allows a value of
        // up to 25.
        if (!player.isOnline() || !signManager.getSigns().contains(sign)
                || sign.getDistanceFrom(player.getLocation(), true) > distance * distance) {
            signManager.removeTimer(player);
            return;
        }

        List<String> lines = plugin.getPluginConfig().getStringList("proximity.lines");
        String[] signLines = PHUtils.getSignFormat(plugin, player).parse(lines);
        Sign bukkitSign = sign.getBukkitSign();

        // A sign holds four lines, so extra parsed lines are dropped, and lines past the parsed
        // ones keep their old text.
        for (int i = 0; i < signLines.length && i < 4; i++) {
            bukkitSign.setLine(i, signLines[i]);
        }
        // Passing true forces the block state to be written even if the block has changed type.
        bukkitSign.update(true);
    }
}
