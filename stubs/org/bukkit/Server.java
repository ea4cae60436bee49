// Stand-in for the Bukkit API, with the plugin and services managers.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final Map<String, JavaPlugin> plugins = new HashMap<>();
	public final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	public final World world = new World();
	private final List<Listener> listeners = new ArrayList<>();

	public Server getPluginManager() { return this; }
	public Server getServicesManager() { return this; }
	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				// Runs every handler whose parameter accepts the event, supertypes included;
				// Bukkit dispatches by each event class's HandlerList and priority.
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}
}
