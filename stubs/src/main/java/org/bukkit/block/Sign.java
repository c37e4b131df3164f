/** Stand-in for the Bukkit API: a snapshot of a sign and its four lines. */
package org.bukkit.block;

public interface Sign extends BlockState
{
    String getLine(int index);

    void setLine(int index, String line);
}
