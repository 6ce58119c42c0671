/*
 * Counts flags per check name for one player in a concurrent map. Each addCount cancels the
 * pending reset task and schedules a fresh async one, so all counts are cleared 200 ticks after
 * the most recent addition. Reads return 0 for names never added or already cleared.
 */
package anticheat;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CountTracker {
	private static double coeffA = 1.300044969922593;
	private static double coeffB = 0.5545;
	private static double coeffC = 0.47;
	private static double coeffD = 2.145;
	private static double coeffE = 1.663;
	private static double coeffF = 2.2;
	private static double coeffG = 0.046;

	private Player player;
	private ConcurrentHashMap<String, Integer> counts;

	int taskId;

	public CountTracker(Player player) {
		this.counts = new ConcurrentHashMap<String, Integer>();
		this.player = player;
	}

	public final Player getPlayer() {
		return this.player;
	}

	public final void addCount(String checkName, int number) {
		// Cancelling first means only the reset scheduled by the latest call survives; before any
		// call, taskId is 0.
		Bukkit.getScheduler().cancelTask(this.taskId);

		if (this.counts.containsKey(checkName)) {
			// Example: an existing count of 3 plus number 2 stores 5.
			this.counts.put(checkName, this.counts.get(checkName) + number);
		} else {
			this.counts.put(checkName, Integer.valueOf(number));
		}

		// Delay of 200 ticks with period 1, but the task cancels itself on its first run, so it
		// clears the map once.
		this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginMain.getPlugin(), new Runnable() {
			public final void run() {
				CountTracker.this.counts.clear();
				Bukkit.getScheduler().cancelTask(CountTracker.this.taskId);
			}
		}, 200L, 1L);
	}

	/**
	 * Looks up by the config's name, so it matches counts added under that same name, and returns
	 * 0 if absent.
	 */
	public final int getCount(Config config) {
		String key = config.getName();
		if (this.counts.containsKey(key)) {
			return this.counts.get(key);
		}
		return 0;
	}

	private int getCount(String key) {
		if (this.counts.containsKey(key)) {
			return this.counts.get(key);
		}
		return 0;
	}

	public CountTracker() {
	}
}
