/** Stand-in for the Bukkit API: a plug-in. */
package org.bukkit.plugin;

public interface Plugin
{
}
