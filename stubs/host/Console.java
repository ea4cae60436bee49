// Stand-in for the host, a Bukkit server's console: loads the plug-in that plugin.yml names,
// then takes one action a line on standard input (see README.md).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ellelor.kits.events.SpecialRightClickEvent;

public class Console implements Listener {
	public static final CommandSender console = new CommandSender("console", null);
	public static final Map<String, Player> players = new HashMap<String, Player>();
	private static final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private static Server server;

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load(new File(args.length > 0 ? args[0] : "plugins/Kits"));
		server.registerEvents(new Console(), plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			try {
				run(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	public static JavaPlugin load(File dataFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		Bukkit.setServer(server = new Server());
		players.clear();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(dataFolder);
		server.plugins.put(name, plugin);
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		System.out.println("Loaded " + name + " " + yml.get("version") + " (" + yml.get("main") + ")");
		plugin.onEnable();
		return plugin;
	}

	@EventHandler
	public void onSpecialRightClick(SpecialRightClickEvent e) {
		System.out.println("SpecialRightClickEvent: " + e.getPlayer().getName() + ", kit " + e.getKit());
	}

	public static void run(String line) {
		String[] w = line.trim().split(" +");
		String[] args = Arrays.copyOfRange(w, Math.min(2, w.length), w.length);
		if (w[0].equals("vault")) {
			server.plugins.put("Vault", new JavaPlugin());
			server.services.put(Economy.class, new RegisteredServiceProvider<Economy>(new Economy()));
			return;
		}
		if (w[0].equals("join")) {
			Player p = new Player(w[1], w.length > 2 ? Arrays.asList(w).subList(2, w.length) : null, server.world);
			players.put(w[1], p);
			server.callEvent(new PlayerJoinEvent(p));
			return;
		}
		if (w[1].startsWith("/")) {
			String label = w[1].substring(1);
			CommandSender sender = w[0].equals("console") ? console : players.get(w[0]);
			commands.get(label).onCommand(sender, new Command(label), label, args);
			return;
		}
		Player p = players.get(w[0]);
		PlayerInventory inv = p.getInventory();
		RegisteredServiceProvider<Economy> economy = server.getRegistration(Economy.class);
		switch (w[1]) {
		case "give":
			for (String material : args) {
				ItemStack[] items = inv.getContents();
				items[Arrays.asList(items).indexOf(null)] = new ItemStack(Material.valueOf(material));
				inv.setContents(items);
			}
			break;
		case "wear":
			inv.setArmorContents(Arrays.copyOf(Arrays.stream(args).map(m -> new ItemStack(Material.valueOf(m))).toArray(ItemStack[]::new), 4));
			break;
		case "click":
			call(new InventoryClickEvent(p, p.getOpenInventory().getTopInventory(), Integer.parseInt(args[0])));
			break;
		case "rightclick":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
			break;
		case "die":
			List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(inv.getContents()));
			drops.removeIf(item -> item == null);
			call(new PlayerDeathEvent(p, drops));
			System.out.println("dropped: " + drops);
			break;
		case "respawn":
			call(new PlayerRespawnEvent(p));
			break;
		case "quit":
			call(new PlayerQuitEvent(p));
			players.remove(w[0]);
			break;
		case "money":
			economy.getProvider().depositPlayer(p, Double.parseDouble(args[0]));
			break;
		case "inv":
			System.out.println(inv + "\n  armour: " + Arrays.toString(inv.getArmorContents()));
			if (economy != null) {
				System.out.println("  balance: " + economy.getProvider().getBalance(p));
			}
			break;
		default:
			throw new IllegalArgumentException("unknown action: " + line);
		}
	}

	private static void call(Event event) {
		server.callEvent(event);
		if (event.isCancelled()) {
			System.out.println("(cancelled)");
		}
	}
}
