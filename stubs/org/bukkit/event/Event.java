// Stand-in for the Bukkit API; handlers are found by parameter type.
package org.bukkit.event;

public abstract class Event {
	/**
	 * Every event can be cancelled here, whereas in Bukkit only events implementing Cancellable
	 * can.
	 */
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
