// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.event;

/** Each event the plug-in handles is cancellable in Bukkit, so the stand-in keeps that flag here. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
