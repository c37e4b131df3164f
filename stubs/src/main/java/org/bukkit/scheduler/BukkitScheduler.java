/** Stand-in for the Bukkit API: runs tasks on the server's ticks. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler
{
    /** Runs the task after delay ticks, then every period ticks, until cancelled. */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
