// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	public void init(File dataFolder) throws IOException {
		this.dataFolder = dataFolder;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public Server getServer() { return Bukkit.getServer(); }
	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save();
		} catch (IOException e) {
			// Rethrows unchecked; Bukkit logs the failure and carries on.
			throw new UncheckedIOException(e);
		}
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// Null when none matches; Bukkit throws instead.
		return Bukkit.getServer().plugins.values().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}
}
