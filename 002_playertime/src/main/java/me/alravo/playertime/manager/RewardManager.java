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

    public Set<Reward> getRewards()
    {
        return rewards;
    }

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

    public boolean hasReward(int time)
    {
        return getRewards(time).size() > 0;
    }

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

    public void processRewards(Player player, Set<Reward> rewards, boolean override)
    {
        for (Reward r : rewards)
        {
            processReward(player, r, override);
        }
    }
}
