// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, ARROW, PAPER, BREAD, BOW, DIAMOND_SWORD, IRON_HELMET;

	public boolean isBlock() { return ordinal() <= STONE.ordinal(); }
}
