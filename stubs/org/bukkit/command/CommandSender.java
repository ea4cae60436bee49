// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
	public final List<String> seen = new ArrayList<>();
	private final String name;
	private final Collection<String> permissions;

	public CommandSender(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() { return name; }
	/**
	 * Null permissions grant all; Bukkit checks attachments and defaults.
	 */
	public boolean hasPermission(String permission) { return permissions == null || permissions.contains(permission); }

	public void sendMessage(String message) {
		seen.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
