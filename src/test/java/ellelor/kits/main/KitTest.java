/*
 * Drives the Kit plugin through the Console harness with scripted lines, then checks replies,
 * config values, inventories, open menus and recorded events. Before each test, the plugin loads
 * into a fresh temporary folder and this class is registered to record every event. In setup,
 * Steve, who has no permission list, saves his sword, bread and helmet as kit Warrior costing 20,
 * and Alex joins holding only kits.use and kits.help.
 */
package ellelor.kits.main;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import ellelor.kits.events.SpecialRightClickEvent;
import host.Console;

public class KitTest implements Listener {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept in dispatch order and read from the end; a second load does not clear it.
	 */
	private final List<Event> events = new ArrayList<>();

	@Before
	public void load() throws Exception {
		// Must follow load, which installs a new Server with an empty listener list.
		Console.load(folder.getRoot());
		Bukkit.getServer().registerEvents(this, Kit.getInstance());
		run("join Steve", "Steve give DIAMOND_SWORD BREAD", "Steve wear IRON_HELMET", "Steve /kit create Warrior Strong 20", "join Alex kits.use kits.help");
	}

	@EventHandler
	public void on(Event e) {
		events.add(e);
	}

	/**
	 * Returns the last message seen by whoever starts the final line; a name not in players, such
	 * as vault, gives null.
	 */
	private static String run(String... lines) {
		for (String line : lines) {
			Console.run(line);
		}
		String name = lines[lines.length - 1].split(" ")[0];
		CommandSender s = name.equals("console") ? Console.console : Console.players.get(name);
		return s == null ? null : s.seen.get(s.seen.size() - 1);
	}

	private static String items(String name) {
		Inventory inv = Console.players.get(name).getInventory();
		return inv + " " + Arrays.asList(inv.getArmorContents());
	}

	private static String open() {
		return Console.players.get("Steve").getOpenInventory().getTopInventory().toString();
	}

	@Test
	public void enableWritesConfig() throws Exception {
		// An empty folder shows that config.yml is written by this load, not left over from setup.
		File dir = folder.newFolder();
		Console.load(dir);
		run("Steve /kit");
		assertTrue(new File(dir, "config.yml").exists());
	}

	@Test
	public void createSavesTheKitOrRefuses() {
		assertTrue(run("Steve /kit create Archer Fast 5").startsWith("§aYou have saved"));
		assertEquals(5, Kit.config().getDouble("Kit.archer.Cost"), 0);
		assertEquals("§cInvalid permissions...", run("Alex /kit create Archer Fast 5"));
	}

	@Test
	public void kitOpensPagesOfKits() {
		run("join Bob", "Bob /kit create Empty E 0", "Steve /kit", "Steve click 1");
		// The last event, the click on empty slot 1, must be cancelled, and the page lists only
		// Warrior, not the kit Bob made with an empty inventory.
		assertTrue(events.get(events.size() - 1).isCancelled());
		assertEquals("§eKits - Page 1\n  0: ARROW \"§9Previous Page\"\n  4: PAPER \"§ePage 1\"\n  8: ARROW \"§9Next Page\"\n  9: DIAMOND_SWORD \"Warrior\" [Strong]", open());
		// Forty-five more kits spill onto a second page, whose last filled slot must be 9 with
		// Warrior, since Inventory text lists slots in ascending order.
		for (int i = 0; i < 45; i++) {
			run("Steve /kit create K" + i + " L 1");
		}
		run("Steve /kit", "Steve click 8");
		assertTrue(open().matches("(?s)§eKits - Page 2.*\n  9: DIAMOND_SWORD \"Warrior\" \\[Strong]"));
	}

	@Test
	public void pickGivesTheKit() {
		// Underscores show as spaces, and Alex gets exactly Steve's items and armour.
		assertEquals("§aYou now have selected the kit Bow kit", run("Steve give BOW", "Steve /kit create Bow_kit Far 5", "Alex /kit", "Alex click 9"));
		assertEquals(items("Steve"), items("Alex"));
	}

	@Test
	public void pickWithVaultChargesOnce() {
		run("vault");
		// Vault remains as a plugin but has no Economy provider, so this pick is free.
		Bukkit.getServer().services.clear();
		assertEquals("§aYou now have selected the kit Warrior", run("Alex /kit", "Alex click 9"));
		// A new Economy holds Alex's 10, under the cost of 20; the kept STONE shows that a refused
		// buy leaves the items alone.
		assertEquals("§cNot enough funds", run("vault", "Alex give STONE", "Alex money 10", "Alex /kit", "Alex click 9"));
		assertTrue(items("Alex").contains("STONE"));
		// 10 plus 15 is 25, less 20 is 5, and the repeat pick at 126 charges nothing.
		assertEquals("§aBought kit Warrior", run("Alex money 15", "Alex /kit", "Alex click 9"));
		assertEquals("§aYou now have selected the kit Warrior", run("Alex /kit", "Alex click 9"));
		assertEquals(5, Bukkit.getServer().getRegistration(Economy.class).getProvider().getBalance(Console.players.get("Alex")), 0);
		assertEquals(items("Steve"), items("Alex"));
	}

	@Test
	public void removeDropsTheKitOrRefuses() throws Exception {
		assertEquals("§aYou have removed the kit Example kit", run("Steve /kit create Example_kit Some_Lore 5", "Steve /kit remove Example_kit"));
		Console.load(folder.getRoot());
		assertEquals("[Warrior] null", Kit.config().getStringList("Kits") + " " + Kit.config().get("Kit.example_kit"));
		assertEquals("§cThat kit does not exist!", run("Steve /kit remove Nope"));
		assertTrue(run("Steve /kit remove").startsWith("§cThat command does not exist"));
	}

	@Test
	public void getGivesTheKitOrRefuses() {
		assertEquals("§aYou now have kit Warrior", run("join Bob", "Bob /kit get Warrior"));
		assertEquals(items("Steve"), items("Bob"));
		assertEquals("§cThat kit does not exist!", run("Bob /kit get Nope"));
	}

	@Test
	public void helpShowsWhatPermissionsAllow() {
		assertEquals("§b/kit §7|§3 Main kit command, run this to get a kit GUI", run("Alex /kit help"));
		// The counts cover every message since joining, so Steve's includes his setup reply.
		assertEquals(3, Console.players.get("Alex").seen.size());
		run("Steve /kit help");
		assertEquals(8, Console.players.get("Steve").seen.size());
	}

	@Test
	public void consoleAndOtherFormsAreRefused() {
		assertEquals("§cPlayer only command, don't do from console", run("console /kit"));
		assertTrue(run("Steve /kit make A B C").startsWith("§cDid you mean"));
	}

	@Test
	public void rightClickWithKitFiresEvent() throws Exception {
		run("join Bob", "Bob give STONE", "Bob /kit create Builder B 0");
		// Reloads from the saved config; players is static, so Bob stays joined.
		load();
		run("Bob rightclick", "Bob /kit", "Bob click 10", "Bob rightclick");
		// Only the right click after picking Builder fires the special event, just before the
		// cancelled interact event.
		SpecialRightClickEvent fired = (SpecialRightClickEvent) events.get(events.size() - 2);
		assertEquals("Bob builder", fired.getPlayer().getName() + " " + fired.getKit());
		assertTrue(events.get(events.size() - 1).isCancelled());
		assertEquals(1, events.stream().filter(e -> e instanceof SpecialRightClickEvent).count());
	}

	@Test
	public void joinQuitAndDeathResetTheKit() {
		// Rejoining under the same name keeps the same UUID, and so the same key.
		String kit = "Player.Kit." + Console.players.get("Steve").getUniqueId();
		for (String action : new String[] {"join Steve", "Steve die", "Steve quit"}) {
			run("Steve /kit", "Steve click 9");
			assertEquals("warrior", Kit.config().getString(kit));
			run(action);
			assertEquals("NO KIT", Kit.config().getString(kit));
		}
		// The death event is third from last, and its drops list must be empty.
		assertTrue(((PlayerDeathEvent) events.get(events.size() - 3)).getDrops().isEmpty());
	}

	@Test
	public void respawnTeleportsToSpawn() {
		run("Steve respawn");
		assertSame(Bukkit.getServer().world.getSpawnLocation(), Console.players.get("Steve").getLocation());
	}
}
