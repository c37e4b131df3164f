/*
 * Wraps one annotated command method together with the object it is invoked on. The annotation's
 * settings are exposed through getters, so CommandManager can match and check a call before
 * invoking the method by reflection.
 */
package me.alravo.playertime.library.ninjalibs.commands;

import java.lang.reflect.Method;

import org.apache.commons.lang.ArrayUtils;

public class CommandHandler
{
  private Command command;
  private Method method;
  private Object instance;
  
  public CommandHandler(Command command, Method method, Object instance)
  {
    this.command = command;
    this.method = method;
    this.instance = instance;
  }
  
  public boolean containsCommand(String command)
  {
    // The name matches ignoring case, but aliases must match exactly because ArrayUtils.contains
    // uses equals; Top matches a name top but not an alias top.
    return (getName().equalsIgnoreCase(command)) || (ArrayUtils.contains(getAliases(), command));
  }
  
  public String[] getAliases()
  {
    return this.command.aliases();
  }
  
  public Command.SenderType[] getAllowedSenders()
  {
    return this.command.allowedSenders();
  }
  
  public String getName()
  {
    return this.command.name();
  }
  
  public String getPermission()
  {
    return this.command.permission();
  }
  
  public String getParent()
  {
    return this.command.parent();
  }
  
  public String getUsage()
  {
    return this.command.usage();
  }
  
  public Object getClassInstance()
  {
    // This is the receiver passed to Method.invoke, so it must be an object of the class that
    // declares the method.
    return this.instance;
  }
  
  public Method getMethod()
  {
    return this.method;
  }
  
  public int getMinimum()
  {
    return this.command.minimum();
  }
  
  public int getMaximum()
  {
    return this.command.maximum();
  }
}
