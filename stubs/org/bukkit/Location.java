// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {
	private final String where;

	public Location(String where) { this.where = where; }
	public String toString() { return where; }
}
