/** Stand-in for the Bukkit API: a task that can schedule and cancel itself. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
    private BukkitTask task;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period)
    {
        task = Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public synchronized void cancel()
    {
        if (task == null)
        {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }
}
