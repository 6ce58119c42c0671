package anticheat;

import org.bukkit.Bukkit;

public final class TpsMonitor {
    private static long lastRun;
    private static double tps = 20.0D;

    // every 20 ticks: the ticks per second measured over the real time they took
    public TpsMonitor() {
        Bukkit.getScheduler().runTaskTimer(PluginMain.getPlugin(), () -> {
            long now = System.nanoTime();
            if (lastRun != 0L) {
                tps = Math.min(20.0D, 2.0E10D / (now - lastRun));
            }
            lastRun = now;
        }, 20L, 20L);
    }

    public static double getTps() {
        return tps;
    }
}
