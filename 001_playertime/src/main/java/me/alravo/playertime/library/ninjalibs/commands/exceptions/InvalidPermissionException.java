package me.alravo.playertime.library.ninjalibs.commands.exceptions;

/**
 * Represents an exception situation where the sender of a command are not bound by the necessary permissions to
 * execute a command
 */
public class InvalidPermissionException extends CommandException
{
    public InvalidPermissionException()
    {
        super(null, (String[])null);
    }

}
