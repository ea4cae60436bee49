// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36, "inventory");
	private InventoryView view = new InventoryView(inventory);
	private Location location;

	public Player(String name, Collection<String> permissions) { super(name, permissions); }

	/**
	 * Name-derived here, so rejoining keeps it; Bukkit uses the account id.
	 */
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(getName().getBytes()); }
	public Inventory getInventory() { return inventory; }
	public InventoryView getOpenInventory() { return view; }
	public void closeInventory() { view = new InventoryView(inventory); }
	public World getWorld() { return Bukkit.getServer().world; }
	public Location getLocation() { return location; }

	public ItemStack getItemInHand() {
		// Slot 0 here; Bukkit reads the selected hotbar slot.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void openInventory(Inventory inv) {
		view = new InventoryView(inv);
		System.out.println("[" + getName() + "] opens " + inv);
	}

	public void teleport(Location to) {
		location = to;
		System.out.println("[" + getName() + "] teleported to " + to);
	}
}
