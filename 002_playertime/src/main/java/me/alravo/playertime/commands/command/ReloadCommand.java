/*
 * Implements /pt reload, which rebuilds only the plugin configuration through
 * PlayerTime.reloadConfig and then confirms. Player, sign and language settings and timers that
 * are already scheduled are left as they were.
 */
package me.alravo.playertime.commands.command;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;

import org.bukkit.command.CommandSender;

public class ReloadCommand {

	private PlayerTime plugin;

	public ReloadCommand(PlayerTime plugin){
		this.plugin = plugin;
	}

	@Command(
			parent = "playertime",
			name = "reload",
			permission = "playertime.reload",
			usage = "/pt reload"
			)
	public void reload(CommandSender sender, CommandType type){
		plugin.reloadConfig();
		plugin.getMessenger().send(sender, "commands.reload.success");
	}
}
