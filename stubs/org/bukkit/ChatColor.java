// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit's other colours are absent.
	 */
	DARK_RED;

	public String toString() { return "\u00a74"; }

	public static String translateAlternateColorCodes(char alternate, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(alternate, text);
	}
}
