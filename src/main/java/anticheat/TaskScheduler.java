/*
 * Starts a TpsMonitor and schedules two repeating asynchronous tasks over every CheckData in
 * SessionRegistry.sessions. One runs each second: it moves counter and secondaryCounter into their
 * last values, resets them, and lowers tickBuffer and cooldown without going below zero. The other
 * runs each tick and zeroes tickBuffer. Both tasks write shared session fields from scheduler
 * threads.
 */
package anticheat;

import java.util.Iterator;

import org.bukkit.Bukkit;

public final class TaskScheduler {
    public TaskScheduler() {
        // The TpsMonitor is created and not kept, so any effect comes from its constructor.
        new TpsMonitor();
        // once per second: roll the counters over and count the timers down to zero
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginMain.getPlugin(), () -> {
            Iterator<CheckData> iterator = SessionRegistry.sessions.iterator();
            while (iterator.hasNext()) {
                CheckData playerData = iterator.next();
                // With counter at 37 when the task fires, lastCounter becomes 37 and counter
                // restarts at 0 for the next second.
                playerData.lastCounter = playerData.counter;
                playerData.counter = 0;
                playerData.lastSecondaryCounter = playerData.secondaryCounter;
                playerData.secondaryCounter = 0;
                playerData.tickBuffer -= 1;
                if (playerData.tickBuffer < 0) {
                    playerData.tickBuffer = 0;
                }
                // A cooldown of 3 becomes 2, 1, then 0 over three seconds, and the floor keeps it
                // at 0 after that.
                playerData.cooldown -= 1;
                if (playerData.cooldown < 0) {
                    playerData.cooldown = 0;
                }
            }
        }, 20L, 20L);
        // every tick: clear the tick buffer
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginMain.getPlugin(), () -> {
            Iterator<CheckData> iterator = SessionRegistry.sessions.iterator();
            while (iterator.hasNext()) {
                CheckData playerData = iterator.next();
                playerData.tickBuffer = 0;
                if (playerData.tickBuffer < 0) {
                    playerData.tickBuffer = 0;
                }
            }
        }, 1L, 1L);
    }

    /**
     * Schedules the same two tasks as the constructor. Calling it as well as the constructor would
     * run each task twice per period, so cooldown would fall by 2 each second.
     */
    private static void registerTimers() {
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginMain.getPlugin(), () -> {
            Iterator<CheckData> iterator = SessionRegistry.sessions.iterator();
            while (iterator.hasNext()) {
                CheckData playerData = iterator.next();
                playerData.lastCounter = playerData.counter;
                playerData.counter = 0;
                playerData.lastSecondaryCounter = playerData.secondaryCounter;
                playerData.secondaryCounter = 0;
                playerData.tickBuffer -= 1;
                if (playerData.tickBuffer < 0) {
                    playerData.tickBuffer = 0;
                }
                playerData.cooldown -= 1;
                if (playerData.cooldown < 0) {
                    playerData.cooldown = 0;
                }
            }
        }, 20L, 20L);
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginMain.getPlugin(), () -> {
            Iterator<CheckData> iterator = SessionRegistry.sessions.iterator();
            while (iterator.hasNext()) {
                CheckData playerData = iterator.next();
                playerData.tickBuffer = 0;
                if (playerData.tickBuffer < 0) {
                    playerData.tickBuffer = 0;
                }
            }
        }, 1L, 1L);
    }
}
