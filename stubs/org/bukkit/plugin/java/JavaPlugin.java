// Stand-in for the Bukkit API: a plug-in, given its data folder by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	public void init(File dataFolder) { this.dataFolder = dataFolder; }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public Server getServer() { return Bukkit.getServer(); }

	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration(new File(dataFolder, "config.yml"));
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for (JavaPlugin plugin : Bukkit.getServer().plugins.values()) {
			if (type.isInstance(plugin)) {
				return type.cast(plugin);
			}
		}
		return null;
	}
}
