package me.alravo.playertime.library.ninjalibs.commands.exceptions;

import me.alravo.playertime.library.ninjalibs.commands.CommandType;

/**
 * Represents an exception situation where the CommandSender used was not one that was expected.
 */
public class IllegalSenderException extends CommandException {

    public IllegalSenderException(CommandType type) {
        super(type);
    }

}
