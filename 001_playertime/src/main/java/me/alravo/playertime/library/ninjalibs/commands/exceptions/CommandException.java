/*
 * Checked exception that carries an optional CommandType and optional error lines. Every
 * constructor passes through the two-argument one, which leaves any part not given as null;
 * hasCommand and hasError let callers test which part is present.
 */
package me.alravo.playertime.library.ninjalibs.commands.exceptions;

import me.alravo.playertime.library.ninjalibs.commands.CommandType;

public class CommandException extends Exception
{

    /**
     * Generated serial version ID
     */
    private static final long serialVersionUID = 1L;

    private CommandType cmdType;
    private String[] error;

    public CommandException(CommandType commandType)
    {
        this(commandType, null);
    }

    public CommandException(String error)
    {
        // Wraps a single message in a one-element array, so hasError reports true for it.
        this(null, new String[]{error});
    }

    public CommandException(String[] error)
    {
        this(null, error);
    }

    public CommandException(CommandType cmdType, String[] error)
    {
        this.cmdType = cmdType;
        this.error = error;
    }

    public CommandType getCommand()
    {
        return this.cmdType;
    }

    /**
     * @return The lines of the error message.
     */
    public String[] getError()
    {
        return this.error;
    }

    public boolean hasCommand()
    {
        return this.cmdType != null;
    }

    public boolean hasError()
    {
        // An empty array counts as no error, just like null.
        return this.error != null && this.error.length > 0;
    }

}
