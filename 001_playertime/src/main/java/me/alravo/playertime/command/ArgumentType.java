/*
 * Maps sub-command words to ADD or REMOVE by exact, case-sensitive alias match; getType returns
 * null when no alias matches, e.g. "Add".
 */
package me.alravo.playertime.command;

import org.apache.commons.lang.ArrayUtils;

public enum ArgumentType 
{

	ADD    ("a", "add"),
	REMOVE ("r", "remove");
	
	private String[] aliases;
	
	private ArgumentType(String... aliases)
	{
		this.aliases = aliases;
	}
	
	public boolean contains(String arg)
	{
		return ArrayUtils.contains(aliases, arg);
	}
	
	public static ArgumentType getType(String arg)
	{
		for (ArgumentType type : ArgumentType.values())
		{
			if (type.contains(arg)) return type;
		}
		return null;
	}
	
}
