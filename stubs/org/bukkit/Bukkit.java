// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public class Bukkit {
	private static Server server;

	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static Server getPluginManager() { return server; }

	/**
	 * The holder is ignored, unlike Bukkit.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}
}
