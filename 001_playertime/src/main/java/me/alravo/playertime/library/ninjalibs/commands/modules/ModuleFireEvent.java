/*
 * Holds the command type and the sender running it, plus a cancel flag set through Cancellable. It
 * does not extend Bukkit's Event, so Bukkit's event manager cannot fire it.
 */
package me.alravo.playertime.library.ninjalibs.commands.modules;

import me.alravo.playertime.library.ninjalibs.commands.CommandType;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;

public class ModuleFireEvent implements Cancellable
{

    private CommandType type;
    private CommandSender executor;
    /**
     * Starts false, so the event stays uncancelled until setCancelled(true) is called.
     */
    private boolean isCancelled;

    public ModuleFireEvent(CommandType type, CommandSender executor)
    {
        this.type = type;
        this.executor = executor;
    }

    public CommandType getCommand()
    {
        return this.type;
    }

    public CommandSender getExecutor()
    {
        return this.executor;
    }

    @Override
    public boolean isCancelled()
    {
        return this.isCancelled;
    }

    @Override
    public void setCancelled(boolean flag)
    {
        this.isCancelled = flag;
    }

}
