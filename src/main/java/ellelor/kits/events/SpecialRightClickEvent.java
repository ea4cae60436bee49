/*
 * A player event that carries a kit name; both getHandlers and getHandlerList return one static
 * handler list, as Bukkit requires of custom events.
 */
package ellelor.kits.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class SpecialRightClickEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private String kit;

	public SpecialRightClickEvent(Player player, String kit) {
		super(player);
		this.kit = kit;
	}

	public String getKit() {
		return kit;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
