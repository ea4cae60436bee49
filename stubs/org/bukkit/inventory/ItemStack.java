// Stand-in for the Bukkit API; a bean, for snakeyaml.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private ItemMeta itemMeta = new ItemMeta();

	public ItemStack() {}
	public ItemStack(Material type) { this.type = type; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	/**
	 * Returns the live meta, so edits stick; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : itemMeta; }
	public void setItemMeta(ItemMeta itemMeta) { this.itemMeta = itemMeta; }

	public String toString() {
		String name = itemMeta.getDisplayName();
		return type + (name == null ? "" : " \"" + name + "\"") + (itemMeta.getLore() == null ? "" : " " + itemMeta.getLore());
	}
}
