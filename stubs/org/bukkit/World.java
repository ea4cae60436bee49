// Stand-in for the Bukkit API.
package org.bukkit;

public class World {
	private final Location spawn = new Location(0, 64, 0);

	public Location getSpawnLocation() { return spawn; }
}
