// Stand-in for the Bukkit API. Its server calls handlers by parameter type, so its events keep no HandlerList.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
