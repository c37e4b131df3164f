/*
 * Defines the /playertime root command (alias pt), which just shows help, and the help subcommand.
 * Help pages through the lines listed under commands.help in the plugin config, using a
 * PagedCommand whose anonymous handler supplies the header, each line and the footer.
 */
package me.alravo.playertime.commands.command;

import java.util.List;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.library.ninjalibs.PagedCommand;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.command.CommandSender;

public class GeneralCommand {

	private PlayerTime plugin;

	public GeneralCommand(PlayerTime plugin){
		this.plugin = plugin;
	}
	
	@Command(
			name = "playertime",
			permission = "",
			usage = "/pt [help/?]",
			aliases = {"pt"}
			)
	public void playertime(CommandSender sender, CommandType type){
		help(sender, type);
	}
	
	@Command(
			parent = "playertime",
			name = "help",
			permission = "playertime.help",
			usage = "/pt help [page]"
			)
	public void help(CommandSender sender, CommandType type){
		String[] args = type.getArgs();

		int currentPage = 1;
		
		// isNumeric accepts digit characters only, so "-1" or "2a" keep page 1. A digit string too
		// large for an int, such as "99999999999", becomes Integer.MAX_VALUE instead of throwing.
		if(args.length >= 1 && StringUtils.isNumeric(args[0])){
			currentPage = NumberUtils.toInt(args[0], Integer.MAX_VALUE);
		}
		
		final List<String> commands = plugin.getPluginConfig().getStringList("commands.help");
		// The PagedCommand is sized by the number of help lines, and getContent indexes straight
		// into that same list. Header and footer print the same page counter.
		final PagedCommand helpCmd = new PagedCommand(commands.size());
		
		helpCmd.setCurrentPage(currentPage);
		helpCmd.setHandler(new PagedCommand.PagedCommandHandler(){

			@Override
			public String getHeader() {
				return "----- " + "PlayerTime Help" + " (Page " + helpCmd.getCurrentPage() + " of " + helpCmd.getTotalPages() + ")" + " -----";
			}

			@Override
			public String getContent(int index) {
				return commands.get(index);
			}

			@Override
			public String getFooter() {
				return "----- " + "PlayerTime Help" + " (Page " + helpCmd.getCurrentPage() + " of " + helpCmd.getTotalPages() + ")" + " -----";
			}

		});

		helpCmd.sendPage(sender);
	}

}
