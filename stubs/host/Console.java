// Stand-in for the host, a Bukkit server's console (see README.md).
package host;

import java.io.File;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ellelor.kits.events.SpecialRightClickEvent;

public class Console implements Listener {
	public static final CommandSender console = new CommandSender("console", null);
	public static final Map<String, Player> players = new HashMap<>();
	private static final Map<String, JavaPlugin> commands = new HashMap<>();
	private static Server server;

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load(new File("plugins/Kits"));
		server.registerEvents(new Console(), plugin);
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			String line = in.nextLine();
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
		Bukkit.setServer(server = new Server());
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(dataFolder);
		server.plugins.put((String) yml.get("name"), plugin);
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		System.out.println("Loaded " + yml.get("name") + " " + yml.get("version"));
		plugin.onEnable();
		return plugin;
	}

	@EventHandler
	public void onSpecialRightClick(SpecialRightClickEvent e) {
		System.out.println("SpecialRightClickEvent: " + e.getPlayer().getName() + ", kit " + e.getKit());
	}

	public static void run(String line) {
		String[] w = line.trim().split(" +");
		List<String> args = Arrays.asList(w).subList(Math.min(2, w.length), w.length);
		Player p = players.get(w[0]);
		RegisteredServiceProvider<Economy> economy = server.getRegistration(Economy.class);
		if (w[0].equals("vault")) {
			server.plugins.put("Vault", new JavaPlugin());
			server.services.put(Economy.class, new RegisteredServiceProvider<>(new Economy()));
		} else if (w[0].equals("join")) {
			players.put(w[1], p = new Player(w[1], args.isEmpty() ? null : args));
			server.callEvent(new PlayerJoinEvent(p));
		} else if (w[1].startsWith("/")) {
			String label = w[1].substring(1);
			commands.get(label).onCommand(p == null ? console : p, new Command(label), label, args.toArray(new String[0]));
		} else if (w[1].equals("give")) {
			for (String material : args) {
				ItemStack[] items = p.getInventory().getContents();
				items[Arrays.asList(items).indexOf(null)] = new ItemStack(Material.valueOf(material));
				p.getInventory().setContents(items);
			}
		} else if (w[1].equals("wear")) {
			p.getInventory().setArmorContents(Arrays.copyOf(args.stream().map(m -> new ItemStack(Material.valueOf(m))).toArray(ItemStack[]::new), 4));
		} else if (w[1].equals("click")) {
			call(new InventoryClickEvent(p, p.getOpenInventory().getTopInventory(), Integer.parseInt(args.get(0))));
		} else if (w[1].equals("rightclick")) {
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
		} else if (w[1].equals("die")) {
			PlayerDeathEvent death = new PlayerDeathEvent(p, new ArrayList<>(Arrays.asList(p.getInventory().getContents())));
			call(death);
			System.out.println("dropped: " + death.getDrops());
		} else if (w[1].equals("respawn")) {
			call(new PlayerRespawnEvent(p));
		} else if (w[1].equals("quit")) {
			call(new PlayerQuitEvent(p));
			players.remove(w[0]);
		} else if (w[1].equals("money")) {
			economy.getProvider().depositPlayer(p, Double.parseDouble(args.get(0)));
		} else if (w[1].equals("inv")) {
			Inventory inv = p.getInventory();
			System.out.println(inv + "\n  armour: " + Arrays.asList(inv.getArmorContents()) + (economy == null ? "" : "\n  balance: " + economy.getProvider().getBalance(p)));
		} else {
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
