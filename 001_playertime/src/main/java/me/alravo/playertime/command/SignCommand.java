/*
 * Lets a player register or unregister the sign they are looking at as a named proximity sign. The
 * sub-command word is matched through ArgumentType, but the proximity.enabled setting and the
 * looked-at block are checked first. So a disabled feature or a non-sign block is reported even
 * for an unknown sub-command.
 */
package me.alravo.playertime.command;

import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.ProximitySign;
import me.alravo.playertime.library.ninjalibs.commands.Command;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SignCommand 
{

	private PlayerTime plugin;
	
	public SignCommand(PlayerTime plugin)
	{
		this.plugin = plugin;
	}
	
	@Command(parent = "playertime", name = "sign", permission = "playertime.sign", usage = "/pt sign <add/remove> [name]", minimum = 1, allowedSenders = Command.SenderType.PLAYER)
	public void sign(CommandSender sender, CommandType type)
	{
		
		// The cast relies on allowedSenders restricting the command to players.
		Player player = (Player) sender;
		String[] args = type.getArgs();
		ArgumentType argType = ArgumentType.getType(args[0]);
		
		//  Proximity signs must be enabled
		if (!plugin.getPluginConfig().getBoolean("proximity.enabled"))
		{
			plugin.getMessenger().send(sender, "commands.sign.disabled");
			return;
		}

		//  Block the player is looking at, up to 5 blocks away
		Block block = player.getTargetBlock((Set) null, 5);
		BlockState state = block.getState();
		
		if (!(state instanceof Sign))
		{
			plugin.getMessenger().send(sender, "commands.sign.not-sign");
			return;
		}
		
		if (argType == ArgumentType.ADD)
		{
			
			if (args.length < 2)
			{
				plugin.getMessenger().send(sender, "commands.sign.add.no-name");
				return;
			}
			
			String name = args[1];
			
			// Names must be unique, so an existing name is refused rather than moved to this sign.
			if (plugin.getSignManager().hasSign(name))
			{
				plugin.getMessenger().send(sender, "commands.sign.add.name-taken", name);
				return;
			}
			
			ProximitySign pSign = new ProximitySign(name, block.getLocation());
			plugin.getSignManager().addSign(pSign);
			plugin.getMessenger().send(sender, "commands.sign.add.create", name);
			
		}
		else if (argType == ArgumentType.REMOVE)
		{

			// Removal is keyed by the looked-at block's location, not by name, so the optional
			// name argument is ignored here.
			if (!plugin.getSignManager().hasSign(block.getLocation()))
			{
				plugin.getMessenger().send(sender, "commands.sign.remove.not-prox");
				return;
			}
			
			ProximitySign pSign = plugin.getSignManager().getSign(block.getLocation());
			
			Sign sign = pSign.getBukkitSign();
			// All four sign lines are blanked and pushed with a forced update before the record is
			// removed.
			for (int i = 0; i < 4; i++)
			{
				sign.setLine(i, "");
				sign.update(true);
			}
			
			plugin.getSignManager().removeSign(pSign);
			plugin.getMessenger().send(sender, "commands.sign.remove.remove", pSign.getName());
			
		}
		else
		{
			
			plugin.getMessenger().send(sender, "commands.sign.not-found", args[0]);
			return;
			
		}

		
	}
	
}
