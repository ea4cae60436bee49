// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, ARROW, PAPER, BREAD, BOW, DIAMOND_SWORD, IRON_HELMET, IRON_CHESTPLATE;

	public boolean isBlock() { return ordinal() <= DIRT.ordinal(); }
}
