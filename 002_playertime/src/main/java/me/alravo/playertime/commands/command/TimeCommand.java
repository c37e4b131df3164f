/*
 * Implements /pt time, which tells a player their total online time. It passes the
 * commands.time.success.format template and the stored total to TimeUtils.formatTime and sends the
 * result in the success message.
 */
package me.alravo.playertime.commands.command;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.TimedPlayer;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;
import me.alravo.playertime.utility.TimeUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeCommand {

	private PlayerTime plugin;

	public TimeCommand(PlayerTime plugin){
		this.plugin = plugin;
	}

	@Command(
			parent = "playertime",
			name = "time",
			permission = "playertime.time",
			usage = "/pt time",
			allowedSenders = Command.SenderType.PLAYER
			)
	public void time(CommandSender sender, CommandType type){
		Player player = (Player) sender;

		// Players that PlayerManager does not track get a not-found message, so getPlayer below is
		// reached only for tracked players.
		if(!plugin.getPlayerManager().hasPlayer(player)){
			plugin.getMessenger().send(player, "commands.time.not-found");
			return;
		}

		TimedPlayer tPlayer = plugin.getPlayerManager().getPlayer(player);

		String format = plugin.getMessenger().getWithoutPrefix("commands.time.success.format");
		format        = TimeUtils.formatTime(format, tPlayer.getTotalOnline(), false);

		plugin.getMessenger().send(player, "commands.time.success.message", new Object[] {format});
	}

}
