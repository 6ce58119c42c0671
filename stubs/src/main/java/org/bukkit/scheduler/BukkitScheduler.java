// Stand-in for the server: runs tasks as the server's ticks pass (async ones too, on the tick that is due).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    private final class Task implements BukkitTask {
        final int id = ++lastId;
        final Plugin plugin;
        final Runnable run;
        final long period;
        long next;
        boolean cancelled;
        Task(Plugin plugin, Runnable run, long delay, long period) {
            this.plugin = plugin; this.run = run; this.period = period; this.next = currentTick + Math.max(1L, delay);
        }
        public int getTaskId() { return id; }
        public void cancel() { cancelled = true; }
    }

    private Task add(Plugin plugin, Runnable run, long delay, long period) {
        Task t = new Task(plugin, run, delay, period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
    /**
     * The task runs on the tick's own thread like a sync task, while Bukkit runs async tasks on
     * other threads.
     */
    public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
    public int scheduleAsyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period).id; }

    public void cancelTask(int id) { for (Task t : tasks) if (t.id == id) t.cancel(); }
    public void cancelTasks(Plugin plugin) { for (Task t : tasks) if (t.plugin == plugin) t.cancel(); }

    /** One server tick: runs every task that is due. */
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > currentTick) continue;
            if (t.period > 0) t.next = currentTick + t.period; else t.cancelled = true;
            try {
                t.run.run();
            } catch (Throwable e) {
                Logger.getLogger("Server").log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
