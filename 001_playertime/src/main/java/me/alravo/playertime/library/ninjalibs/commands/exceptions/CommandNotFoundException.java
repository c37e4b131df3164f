/*
 * Command exception that carries only the type, so hasError is false.
 */
package me.alravo.playertime.library.ninjalibs.commands.exceptions;

import me.alravo.playertime.library.ninjalibs.commands.CommandType;

public class CommandNotFoundException extends CommandException
{

    public CommandNotFoundException(CommandType type)
    {
        super(type);
    }

}
