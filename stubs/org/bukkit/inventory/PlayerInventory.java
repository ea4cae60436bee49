// Stand-in for the Bukkit API: 36 slots, the first in hand, and 4 of armour.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() { super(36, "inventory"); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] contents) { armor = contents.clone(); }

	public void clear() {
		super.clear();
		armor = new ItemStack[4];
	}
}
