/*
 * Dispatches commands to methods annotated with Command. registerCommands scans an object's
 * declared methods into a set of handlers. execute resolves the label to a handler, tries the
 * first argument as one of its subcommands, then checks permission, argument count and sender kind
 * before invoking the method. Just before invocation, registered CommandModule listeners receive a
 * ModuleFireEvent in priority order, and any of them can cancel the call. Failures are thrown as
 * CommandException subclasses, including those the command method throws itself.
 */
package me.alravo.playertime.library.ninjalibs.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.alravo.playertime.library.ninjalibs.commands.exceptions.CommandException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.CommandNotFoundException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.IllegalSenderException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.InvalidArgumentException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.InvalidPermissionException;
import me.alravo.playertime.library.ninjalibs.commands.modules.ModuleFireEvent;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandManager
{
  private Set<CommandHandler> handlers = new HashSet<CommandHandler>();
  private List<CommandModule> moduleListeners = new ArrayList<CommandModule>();
  
  public void execute(CommandSender sender, String label, String[] args)
    throws CommandException
  {
    Command.SenderType senderType = getSenderType(sender);
    // With a null parent the lookup ignores the parent field, so any handler whose name or alias
    // equals the label is found, subcommands included.
    CommandHandler parent = getCommand(label, null);
    CommandType parentType = new CommandType(parent, label, senderType, args);
    if (parent == null) {
      throw new CommandNotFoundException(parentType);
    }
    if (args.length > 0)
    {
      // For example, label time with arguments top and 2 runs the handler named top whose parent
      // is time or one of its aliases, passing only 2. If no child matches, the parent runs with
      // all of the arguments.
      CommandHandler child = getCommand(args[0], parent);
      if (child != null)
      {
        String[] cutArray = new String[args.length - 1];
        System.arraycopy(args, 1, cutArray, 0, args.length - 1);
        
        CommandType childType = new CommandType(child, label, senderType, cutArray);
        executeMethod(childType, sender, senderType, cutArray);
        return;
      }
    }
    executeMethod(parentType, sender, senderType, args);
  }
  
  private void executeMethod(CommandType command, CommandSender sender, Command.SenderType type, String[] args)
    throws CommandException
  {
    CommandHandler handler = command.getHandler();
    // An empty permission string skips the permission check.
    if ((!handler.getPermission().isEmpty()) && 
      (!hasPermission(sender, handler))) {
      throw new InvalidPermissionException();
    }
    // Bounds count the arguments left after any subcommand name was cut off; with minimum 1 and
    // maximum 2, zero or three arguments throw InvalidArgumentException.
    if (((handler.getMinimum() != -1) && (args.length < handler.getMinimum())) || ((handler.getMaximum() != -1) && (args.length > handler.getMaximum()))) {
      throw new InvalidArgumentException(command);
    }
    if (!ArrayUtils.contains(handler.getAllowedSenders(), type)) {
      throw new IllegalSenderException(command);
    }
    // A cancelled event ends the call quietly: the method is not invoked and no exception is
    // thrown.
    if (fireEvent(new ModuleFireEvent(command, sender))) {
      return;
    }
    try
    {
      Method method = handler.getMethod();
      method.setAccessible(true);
      // The target method must take exactly a CommandSender and a CommandType, in that order;
      // otherwise invoke throws IllegalArgumentException, which is not caught here.
      method.invoke(handler.getClassInstance(), new Object[] { sender, command });
    }
    catch (InvocationTargetException e)
    {
      // A CommandException thrown inside the command method is unwrapped and rethrown, so callers
      // handle it like the checks above; any other cause is wrapped in a RuntimeException.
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
  
  private boolean fireEvent(ModuleFireEvent event)
  {
    // Every listener is called even after an earlier one cancels; only the state left after the
    // last listener counts.
    for (CommandModule listener : getListeners()) {
      listener.onModuleFire(event);
    }
    return event.isCancelled();
  }
  
  private CommandHandler getCommand(String command, CommandHandler parent)
  {
    for (CommandHandler handler : this.handlers) {
      // The first match in the set's iteration order wins; a HashSet has no fixed order, so two
      // handlers sharing a name or alias under the same parent may resolve either way.
      if (((handler.getName().equalsIgnoreCase(command)) || (ArrayUtils.contains(handler.getAliases(), command)))
        && ((parent == null) || (parent.containsCommand(handler.getParent())))) {
        return handler;
      }
    }
    return null;
  }
  
  private List<CommandModule> getListeners()
  {
    // This is the live list, not a copy, so sorting reorders moduleListeners itself; ties keep
    // their registration order because Collections.sort is stable.
    List<CommandModule> listeners = this.moduleListeners;
    
    Collections.sort(listeners, new Comparator<CommandModule>()
    {
      public int compare(CommandModule l1, CommandModule l2)
      {
        // Lower priority ids sort first and so run first.
        return l1.getPriority().getId() > l2.getPriority().getId() ? 1 : 
          l1.getPriority().getId() < l2.getPriority().getId() ? -1 : 0;
      }
    });
    return listeners;
  }
  
  private Command.SenderType getSenderType(CommandSender sender)
  {
    // Any sender that is not a Player, such as a command block, counts as CONSOLE for
    // allowedSenders.
    return !(sender instanceof Player) ? Command.SenderType.CONSOLE : Command.SenderType.PLAYER;
  }
  
  private boolean hasPermission(CommandSender sender, CommandHandler handler)
  {
    // Only the real console skips the permission test; other non-player senders still need the
    // permission node.
    return (sender instanceof ConsoleCommandSender) || (sender.hasPermission(handler.getPermission()));
  }
  
  public void registerCommands(Object instance)
  {
    Class<?> clazz = instance.getClass();
    // getDeclaredMethods covers the class's own private methods but not inherited ones;
    // setAccessible later lets private handlers run.
    Method[] clazzMethods = clazz.getDeclaredMethods();
    for (Method method : clazzMethods) {
      if (method.getAnnotation(Command.class) != null)
      {
        Command command = (Command)method.getAnnotation(Command.class);
        CommandHandler handler = new CommandHandler(command, method, instance);
        // CommandHandler keeps Object's identity equality, so registering the same instance twice
        // adds a second handler for each method.
        this.handlers.add(handler);
      }
    }
  }
  
  public void registerModule(CommandModule listener)
  {
    this.moduleListeners.add(listener);
  }
  
  public void unregisterModule(CommandModule listener)
  {
    this.moduleListeners.remove(listener);
  }
}
