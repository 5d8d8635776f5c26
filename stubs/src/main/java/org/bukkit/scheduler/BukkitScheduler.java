// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long ticks;
	private int ids;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(ticks + Math.max(delay, 1), tick -> new ArrayList<>()).add(task);
		return ++ids;
	}

	/** Called by the server once a tick; runs the tasks that are due. */
	public void tick() {
		List<Runnable> due = tasks.remove(++ticks);
		if (due != null) {
			due.forEach(Runnable::run);
		}
	}
}
