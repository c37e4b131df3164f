/*
 * Base for listeners that CommandManager calls before running a command; the priority, NORMAL
 * unless changed, sets each listener's place in the call order.
 */
package me.alravo.playertime.library.ninjalibs.commands;

import me.alravo.playertime.library.ninjalibs.commands.modules.ModuleFireEvent;
import me.alravo.playertime.library.ninjalibs.commands.modules.ModulePriority;

public abstract class CommandModule
{
  private ModulePriority priority = ModulePriority.NORMAL;
  
  public ModulePriority getPriority()
  {
    return this.priority;
  }
  
  public abstract void onModuleFire(ModuleFireEvent paramModuleFireEvent);
  
  public void setPriority(ModulePriority priority)
  {
    this.priority = priority;
  }
}
