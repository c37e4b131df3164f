/*
 * On each run, checks every online player's total online value against the reward manager and
 * passes any matching reward set to processRewards with a false flag.
 */
package me.alravo.playertime.timer;

import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.Reward;
import me.alravo.playertime.manager.RewardManager;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RewardTimer extends BukkitRunnable {
    private PlayerTime plugin;

    public RewardTimer(PlayerTime plugin) {
        this.plugin = plugin;
    }

    public void run() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);
            RewardManager rewardManager = plugin.getRewardManager();

            // hasReward guards the lookup, so getRewards is only called for a total that has
            // rewards registered.
            if (rewardManager.hasReward(tPlayer.getTotalOnline())) {
                Set<Reward> rewards = rewardManager.getRewards(tPlayer.getTotalOnline());
                plugin.getRewardManager().processRewards(player, rewards, false);
            }
        }
    }
}
