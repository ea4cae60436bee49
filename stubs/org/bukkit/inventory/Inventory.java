// Stand-in for the Bukkit API; a PlayerInventory too, with armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private ItemStack[] items;
	/**
	 * Armour on every inventory; Bukkit's is on PlayerInventory.
	 */
	private ItemStack[] armor = new ItemStack[4];

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public ItemStack[] getContents() { return items.clone(); }
	/**
	 * Longer arrays are cut here; Bukkit throws.
	 */
	public void setContents(ItemStack[] contents) { items = Arrays.copyOf(contents, items.length); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] contents) { armor = contents.clone(); }

	public void clear() {
		items = new ItemStack[items.length];
		armor = new ItemStack[4];
	}

	public String toString() {
		String s = title;
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				s += "\n  " + i + ": " + items[i];
			}
		}
		return s;
	}
}
