/*
 * Carries one resolved command call: the matched handler, the typed label, the sender kind and the
 * arguments left after any subcommand. It reaches the command method as its second argument.
 * execute invokes the handler's method directly with this object and skips the permission,
 * argument-count, sender and module checks that CommandManager applies.
 */
package me.alravo.playertime.library.ninjalibs.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.alravo.playertime.library.ninjalibs.commands.exceptions.CommandException;

import org.bukkit.command.CommandSender;

public class CommandType
{
  private CommandHandler handler;
  private String label;
  private Command.SenderType senderType;
  private String[] args;
  
  public CommandType(CommandHandler handler, String label, Command.SenderType type, String[] args)
  {
    this.handler = handler;
    this.label = label;
    this.senderType = type;
    this.args = args;
  }
  
  public void execute(CommandSender sender)
    throws CommandException
  {
    Method method = this.handler.getMethod();
    try
    {
      method.setAccessible(true);
      // The method must take a CommandSender and a CommandType; a CommandException from inside it
      // is unwrapped and rethrown, and any other cause is wrapped in a RuntimeException.
      method.invoke(this.handler.getClassInstance(), new Object[] { sender, this });
    }
    catch (InvocationTargetException e)
    {
      if ((e.getCause() instanceof CommandException)) {
        throw ((CommandException)e.getCause());
      }
      throw new RuntimeException(e.getCause());
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
  }
  
  public String[] getArgs()
  {
    // For a subcommand these leave out the subcommand's own name, while the label stays the
    // top-level label.
    return this.args;
  }
  
  public CommandHandler getHandler()
  {
    return this.handler;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public Command.SenderType getSender()
  {
    return this.senderType;
  }
  
  public String toString()
  {
    return "CommandType:[handler: {" + this.handler + "}, " + "label: {" + this.label + "}, " + "sender: {" + this.senderType + "}, " + "args: {" + this.args + "}]";
  }
}
