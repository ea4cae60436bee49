// Stand-in for the Bukkit API.
package org.bukkit;

public class World {
	private final Location spawn = new Location("the spawn");

	public Location getSpawnLocation() { return spawn; }
}
