/** Stand-in for the Bukkit API: block types. */
package org.bukkit;

public enum Material
{
    AIR,
    SIGN_POST
}
