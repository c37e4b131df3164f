/*
 * Implements /pt leaderboard with two modes. "top" pages through PlayerManager's top-player list,
 * and "average"/"avg" tells a player their mean session length. Any other first argument is echoed
 * back in a not-found message. Both modes render durations by passing a language-file template to
 * TimeUtils.formatTime.
 */
package me.alravo.playertime.commands.command;

import java.util.List;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.TimedPlayer;
import me.alravo.playertime.library.ninjalibs.PagedCommand;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;
import me.alravo.playertime.utility.TimeUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaderboardCommand {

	private PlayerTime plugin;

	public LeaderboardCommand(PlayerTime plugin){
		this.plugin = plugin;
	}

	@Command( parent = "playertime",
			name = "leaderboard",
			permission = "playertime.leaderboard",
			usage = "/pt leaderboard <top/avg>",
			minimum = 1
			)
	public void leaderboard(CommandSender sender, CommandType type){
		
		String[] args = type.getArgs();
		
		// minimum = 1 guarantees that args[0] exists, and mode names are matched ignoring case.
		if(args[0].equalsIgnoreCase("top")){
			
			final List<TimedPlayer> topPlayers = plugin.getPlayerManager().getTopPlayers();
			final PagedCommand topCommand = new PagedCommand(topPlayers.size());

			int currentPage =  1;
			// The page number is the second argument here and is parsed as in the help command:
			// digits only, with oversized numbers becoming Integer.MAX_VALUE.
			if(args.length > 1 && StringUtils.isNumeric(args[1])){
				currentPage = NumberUtils.toInt(args[1], Integer.MAX_VALUE);
			}
			
			// This is checked after the page is parsed but before any paging, so an empty
			// leaderboard sends a single message instead of an empty page.
			if(topPlayers.size() == 0){
				plugin.getMessenger().send(sender, "commands.leaderboard.no-players");
				return;
			}
			
			topCommand.setCurrentPage(currentPage);
			// Sets the page increment to 10, where the help command leaves PagedCommand at its
			// default.
			topCommand.setPageIncrement(10);
			topCommand.setHandler(new PagedCommand.PagedCommandHandler(){
				
				@Override
				public String getHeader() {
					return plugin.getMessenger().getWithoutPrefix("commands.leaderboard.top.header", topCommand.getCurrentPage(), topCommand.getTotalPages());
				}

				@Override
				public String getContent(int index) {
					// The rank shown is the list position plus one, so index 0 is rank 1. The name
					// comes from the OfflinePlayer for the stored UUID, so players who are not
					// online still appear.
					TimedPlayer tPlayer  = topPlayers.get(index);
					OfflinePlayer player = plugin.getServer().getOfflinePlayer(tPlayer.getUniqueId());
					String format        = plugin.getMessenger().getWithoutPrefix("commands.leaderboard.top.content.format");

					format = TimeUtils.formatTime(format, tPlayer.getTotalOnline(), false);

					String message = plugin.getMessenger().getWithoutPrefix("commands.leaderboard.top.content.message", index + 1, player.getName(), format);
					return message;
				}

				@Override
				public String getFooter() {
					return plugin.getMessenger().getWithoutPrefix("commands.leaderboard.top.footer");
				}

			});

			topCommand.sendPage(sender);

		}else if(args[0].equalsIgnoreCase("average") || args[0].equalsIgnoreCase("avg")){
			
			// The average is read from the sender's own TimedPlayer, so a sender that is not a
			// player is refused.
			if(!(sender instanceof Player)){
				plugin.getMessenger().send(sender, "commands.leaderboard.average.not-player");
				return;
			}
			
			Player player       = (Player) sender;
			TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);

			// For example, a total online of 7200 over 4 sessions passes 1800 into the format
			// template.
			String format = plugin.getMessenger().getWithoutPrefix("commands.leaderboard.average.send.format");

			// Total time spent online divided by the number of sessions.
			
			format = TimeUtils.formatTime(format, tPlayer.getTotalOnline() / tPlayer.getSessions().size(), false);

			plugin.getMessenger().send(player, "commands.leaderboard.average.send.message", format);
		}else{
			plugin.getMessenger().send(sender, "commands.leaderboard.not-found", new Object[] {args[0]});
		}

	}

}
