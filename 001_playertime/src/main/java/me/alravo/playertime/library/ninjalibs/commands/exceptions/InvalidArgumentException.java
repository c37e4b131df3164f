package me.alravo.playertime.library.ninjalibs.commands.exceptions;

import me.alravo.playertime.library.ninjalibs.commands.CommandType;

/**
 * Represents an exception where the arguments given to a command are invalid.
 */
public class InvalidArgumentException extends CommandException
{
    public InvalidArgumentException(CommandType type)
    {
        super(type);
    }
}
