/** Stand-in for the Bukkit API: chat colours, written as the section sign and a colour code. */
package org.bukkit;

public enum ChatColor
{
    DARK_RED('4');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
