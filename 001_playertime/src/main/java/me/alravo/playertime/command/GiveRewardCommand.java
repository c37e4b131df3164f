/*
 * Gives a named reward to an online player on command. It refuses unknown players, unknown
 * rewards, and a reward the player already has unless the optional third argument parses as true.
 * On success both the sender and the receiving player get a message. The receiver's message names
 * the console through a config string when the sender isn't a player.
 */
package me.alravo.playertime.command;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.Reward;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveRewardCommand
{

	private PlayerTime plugin;
	
	public GiveRewardCommand(PlayerTime plugin)
	{
		this.plugin = plugin;
	}
	
	@Command(parent = "playertime", name = "givereward", permission = "playertime.givereward", usage = "/pt givereward <player> <reward> [override]", minimum = 2)
	public void givereward(CommandSender sender, CommandType type)
	{
		
		String[] args = type.getArgs();

		Player        player  = plugin.getServer().getPlayer(args[0]);
		TimedPlayer   tPlayer = player != null ? plugin.getPlayerManager().getPlayer(player) : null;
		Reward        reward  = plugin.getRewardManager().getReward(args[1]);
		// Boolean.parseBoolean accepts only "true" in any case, so anything else, e.g. "yes",
		// leaves override false.
		boolean       override= args.length > 2 ? Boolean.parseBoolean(args[2]) : false;
		
		// Check if valid player
		if (player == null) 
		{
			plugin.getMessenger().send(sender, "commands.givereward.no-player");
			return;
		}
		
		// Check if valid reward
		if (reward == null) 
		{
			plugin.getMessenger().send(sender, "commands.givereward.no-reward");
			return;
		}
		
		// If TimedPlayer doesn't have reward, process;
		// if TimedPlayer has reward but override is true, process reward
		// else if TimedPlayer has reward and override is false, do not process
		if (!tPlayer.hasReward(reward) || override)
		{
			plugin.getRewardManager().processReward(player, reward, override);
		}
		else if (tPlayer.hasReward(reward) && !override)
		{
			plugin.getMessenger().send(sender, "commands.givereward.has-reward");
			return;
		}
		
		plugin.getMessenger().send(sender, "commands.givereward.give.sender", player.getName(), reward.getName());
		plugin.getMessenger().send(player, "commands.givereward.give.receiver",
										   reward.getName(),
										  (sender instanceof Player ? ((Player) sender).getName() : plugin.getMessenger().getWithoutPrefix("general.console")));

	}
	
}
