/** Stand-in for the Bukkit API: a command registered with the server. */
package org.bukkit.command;

public abstract class Command
{
    private final String name;

    protected Command(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
