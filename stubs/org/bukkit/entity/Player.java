// Stand-in for the Bukkit API: a player; what it is shown prints.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private final World world;
	private InventoryView view = new InventoryView(inventory);
	private Location location;

	public Player(String name, Collection<String> permissions, World world) {
		super(name, permissions);
		this.world = world;
	}

	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes()); }
	public PlayerInventory getInventory() { return inventory; }
	public InventoryView getOpenInventory() { return view; }
	public void closeInventory() { view = new InventoryView(inventory); }
	public World getWorld() { return world; }
	public Location getLocation() { return location; }

	public ItemStack getItemInHand() {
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
