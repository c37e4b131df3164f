package me.alravo.playertime.manager;

import java.util.HashSet;
import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.Reward;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.entity.Player;

public class RewardManager
{
    private PlayerTime plugin;
    private Set<Reward> rewards;

    public RewardManager(PlayerTime plugin)
    {
        this.plugin = plugin;
        this.rewards = plugin.getPluginConfig().getRewards();
    }

    /**
     * Returns the reward with the corresponding name
     * @param name Name of the reward to retrieve
     * @return Reward
     * */
    public Reward getReward(String name)
    {
        for (Reward r : getRewards())
        {
            if (r.getName().equalsIgnoreCase(name))
            {
                return r;
            }
        }

        return null;
    }

    /**
     * Get all registered rewards
     * @return Set<Reward>
     * */
    public Set<Reward> getRewards()
    {
        return rewards;
    }

    /**
     * Gets all registered rewards less than or equal to
     * the time provided.
     * @param time Time to search for rewards
     *             less than or equal too.
     * @return Set<Reward>
     * */
    public Set<Reward> getRewards(int time)
    {
        Set<Reward> rewards = new HashSet<>();

        for (Reward r : this.rewards)
        {
            if (time >= r.getTime())
            {
                rewards.add(r);
            }
        }

        return rewards;
    }

    /**
     * {@code true} if rewards exist for
     * the provided time.
     * @param time Time to check for rewards
     * @return boolean
     * */
    public boolean hasReward(int time)
    {
        return getRewards(time).size() > 0;
    }

    /**
     * Process the provided reward for the provided player.
     * @param player Player to receive the reward.
     * @param reward Reward to process for the player.
     * @param override {@code true} to override whether the
     *                             player already owns the reward.
     * */
    public void processReward(Player player, Reward reward, boolean override)
    {
        TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);

        if (!player.hasPermission(reward.getPermission()) || (tPlayer.hasReward(reward) && !override))
        {
            return;
        }

        for (String command : reward.getCommands())
        {
            command = command.replace("&", "§");
            command = command.replace("%player%", player.getName());
            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), command);
        }

        tPlayer.addReward(reward);
    }

    /**
     * Process the provided rewards for the provided player.
     * @param player Player to receive the reward.
     * @param rewards Rewards to process for the player.
     * @param override {@code true} to override whether the
     *                             player already owns the reward.
     * */
    public void processRewards(Player player, Set<Reward> rewards, boolean override)
    {
        for (Reward r : rewards)
        {
            processReward(player, r, override);
        }
    }
}
