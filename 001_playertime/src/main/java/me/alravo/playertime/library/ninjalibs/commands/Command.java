/*
 * Marks a method as a command handler; CommandManager reads it at runtime to match names, aliases
 * and parents and to check permission, argument count and sender kind.
 */
package me.alravo.playertime.library.ninjalibs.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Command
{
  // A subcommand names its parent's name or one of its aliases here; CommandManager matches it
  // through containsCommand.
  public abstract String parent() default "";
  
  public abstract String[] aliases() default {};
  
  public abstract String name();
  
  public abstract String permission();
  
  public abstract String usage();
  
  // The default of -1 means no bound on that side of the argument count.
  public abstract int minimum() default -1;
  
  public abstract int maximum() default -1;
  
  public abstract SenderType[] allowedSenders() default {SenderType.CONSOLE, SenderType.PLAYER};
  
  public static enum SenderType
  {
    CONSOLE,  PLAYER;
    
    private SenderType() {}
  }
}
