/*
 * Runs a kits plugin. Players save their current inventory as a named kit through /kit create, and
 * /kit remove and /kit get work on those saved kits. The kits are browsed in paged chest GUIs,
 * where clicking an icon equips the kit, charging its cost through Vault when an economy provider
 * is registered. Kit definitions, each player's selected kit and purchases all live in config.yml,
 * which registerConfig writes to disk after most changes. The selected kit is reset to "NO KIT" on
 * join, death and quit, and while a player holds a kit their interactions fire
 * SpecialRightClickEvent.
 */
package ellelor.kits.main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import calvezo.kits.util.Util;

import ellelor.kits.events.SpecialRightClickEvent;

public class Kit extends JavaPlugin implements Listener{
	/**
	 * Set in onEnable and cleared in onDisable, so getInstance returns null while the plugin is
	 * disabled.
	 */
	static Kit instance;
	/**
	 * Maps each Material constant name to its Material, so Icon strings stored by create (from
	 * getType().name()) can be turned back into materials.
	 */
	private HashMap<String,Material> map = new HashMap<String,Material>();
	/**
	 * GUI pages built lazily by loadPages, where index i holds "Kits - Page i+1"; onInventoryClick
	 * recognises kit pages by membership in this list and navigates by list index.
	 */
	private ArrayList<Inventory> pages = new ArrayList<Inventory>();
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		for(Material m : Material.values()){
			map.put(m.name(), m);
		}
		instance = this;
		// Both branches end in registerConfig, which copies defaults and writes config.yml; the
		// missing-file branch only adds a log line.
		File f = new File(this.getDataFolder(),"config.yml");
		if(!f.exists()){
			getLogger().info(ChatColor.DARK_RED + "Kits: There's an error. Please re-install the plugin");
			this.registerConfig();
		}
		else{
			this.registerConfig();
		}	
	}
	public void onDisable()
	{
	 instance = null;
	}
	public static Kit getInstance()
	{
	return instance;	
	}

	public 	boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("kit")){
			if(s instanceof Player) {
				Player p = (Player) s;
				if(args.length == 0){
					if(s.hasPermission("kits.use")){
						// Rebuilds pages from the Kits list on every open, so kits created or
						// removed since the last open are shown.
						loadPages();
						if(!pages.isEmpty()) p.openInventory(pages.get(0));
					}
				}
				else if(args.length == 4){
					if(args[0].equalsIgnoreCase("create")){
						if(s.hasPermission("kits.create")) {
							// The config key has '&' turned into the section sign and is
							// lowercased, while the Kits list entry keeps '&' and turns
							// underscores into spaces. Example: "/kit create &bFast_One Quick_lore
							// 20" stores section "Kit.§bfast_one" and list entry "&bFast One";
							// loadPages rebuilds the same key by lowercasing, swapping '&' for '§'
							// and spaces for underscores.
							String name = args[1].replace('&', '§');
							String displayName = args[1].replace('_', ' ');
							String lore = args[2].replace('_', ' ');

							// The new kit goes at the head of the Kits list, so it is shown first
							// in the GUI.
							ArrayList<String> kits = new ArrayList<String>();
							kits.add(displayName);
							kits.addAll(this.getConfig().getStringList("Kits"));
							this.getConfig().set("Kits",kits);
							// Armor and inventory are stored as lists of ItemStack, which Bukkit
							// serialises; get and the GUI cast them back to List<ItemStack>.
							this.getConfig().set("Kit." + name.toLowerCase() + ".ArmorItems",Arrays.asList(p.getInventory().getArmorContents()));
							this.getConfig().set("Kit." + name.toLowerCase() + ".InventoryItems",Arrays.asList(p.getInventory().getContents()));
							this.getConfig().set("Kit." + name.toLowerCase() + ".Lore", lore);

							// The held item's material name becomes the icon; loadPages leaves a
							// kit with an AIR icon (empty hand) out of the GUI.
							this.getConfig().set("Kit." + name.toLowerCase() + ".Icon", p.getItemInHand().getType().name());
							// args[3] must be numeric; Double.parseDouble throws
							// NumberFormatException otherwise.
							this.getConfig().set("Kit." + name.toLowerCase() + ".Cost", Double.parseDouble(args[3]));
							this.registerConfig();

							Util.sendMsg(s, "&aYou have saved your current inventory to the kit \"" + displayName+"§a"+ "\" using the icon \"" + p.getItemInHand().getType().name() +"\"");
						}
						else{
							Util.sendMsg(s,"&cInvalid permissions...");
						}
					}
					else{
						Util.sendMsg(s,"&cDid you mean /kit create [name] [lore] [cost] or /kit remove [name]?");
					}
				}
				else{
					Util.sendMsg(s, "&cThat command does not exist, type /kit help");
				}
				// Runs independently of the branch above and handles remove and get when at least
				// two arguments are given.
				if(args.length>1) {
					if (args[0].equalsIgnoreCase("remove")) {
						if (s.hasPermission("kits.remove")) {
							// The section is looked up by args[1] lowercased with underscores
							// kept, the form create wrote; the Kits list entry is matched ignoring
							// case after underscores become spaces.
							if(this.getConfig().get("Kit."+args[1].toLowerCase())!=null){
								this.getConfig().set("Kit."+args[1].toLowerCase(), null);
								ArrayList<String> kits = new ArrayList<String>();
								for(String currentKit : this.getConfig().getStringList("Kits")){
									if(!currentKit.equalsIgnoreCase(args[1].replace('_', ' '))){
										kits.add(currentKit);
									}
									else{
										Util.sendMsg(s, "&aYou have removed the kit "+currentKit);
									}
								}
								this.getConfig().set("Kits", kits);
								this.registerConfig();
							}else{
								Util.sendMsg(s,"&cThat kit does not exist!");
							}
						}else{
							Util.sendMsg(s,"&cInvalid permissions...");
						}
					} else if(args[0].equalsIgnoreCase("get")){
						if (s.hasPermission("kits.get")) {
							if(this.getConfig().getString("Kit."+args[1].toLowerCase())!=null) {
								p.getInventory().clear();
								// The inventory is cleared first so nothing outside the kit
								// remains, then contents and armor are restored from the stored
								// lists.
								ItemStack[] content = ((List<ItemStack>) this.getConfig().get("Kit."+args[1].toLowerCase()+".ArmorItems")).toArray(new ItemStack[0]);
								p.getInventory().setContents(((List<ItemStack>) this.getConfig().get("Kit."+args[1].toLowerCase()+".InventoryItems")).toArray(new ItemStack[0]));
								p.getInventory().setArmorContents(content);
								Util.sendMsg(s, "&aYou now have kit "+args[1]);
							}else{
								Util.sendMsg(s,"&cThat kit does not exist!");
							}
						}else{
							Util.sendMsg(s,"&cInvalid permissions...");
						}
					}
				}
				if(args.length>0){
					// Each usage line is shown only when the sender holds that command's
					// permission.
					if(args[0].equalsIgnoreCase("help")&&s.hasPermission("kits.help")){
						Util.sendMsg(s,"&2Commands available to you:");
						if (s.hasPermission("kits.use")) {
							Util.sendMsg(s, "&b/kit &7|&3 Main kit command, run this to get a kit GUI");
						}
						if (s.hasPermission("kits.create")) {
							Util.sendMsg(s, "&b/kit create <name> <lore> <cost> &7|&3 Create a kit with your current inventory, your inventory gets cleared, example usage:");
							Util.sendMsg(s, "&6\"&6/kit create Example_kit Some_Lore 20 \"&3, this creates a kit with the name \"Example kit\", with the lore of \"Some Lore\", with the GUI icon of the item in your hand, GUI icons are still in development.");
						}
						if (s.hasPermission("kits.remove")) {
							Util.sendMsg(s, "&b/kit remove <name> &7|&3 Remove the kit from the configuration, example usage:");
							Util.sendMsg(s, "&6\"&6/kit remove Example_kit\"&3, this removes the kit \"Example kit\"");
						}
					}
				}
			} else {
				Util.sendMsg(s, "&cPlayer only command, don't do from console");
			}	
		}
	return true;
	}

	/**
	 * The display name is set from name as passed; lore is colour-translated and stored as a
	 * single lore line before the item is placed in the given slot.
	 */
	public static void createDisplay(ItemStack item, Inventory inv, int Slot, String name, String lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<String>();
		lore = ChatColor.translateAlternateColorCodes('&', lore);
		name = ChatColor.translateAlternateColorCodes('&', name);
		Lore.add(lore);
		meta.setLore(Lore);
		item.setItemMeta(meta);
		inv.setItem(Slot, item);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		if(clicked == null) {
			System.out.println("ERROR CLICKED IS NULL!!!!");
		}

		// Incremented once per loop pass, so it always equals the index in pages of the inventory
		// being compared.
		int currentPage = 0;

		for(Inventory inv : this.pages) {
			// Any click while a kit page is the top inventory is cancelled, including clicks in
			// the player's own inventory, so items can't be moved in or out.
			if(player.getOpenInventory().getTopInventory().equals(inv)){
				event.setCancelled(true);
			}
			if(inventory.equals(inv)) {
				// Slots 0, 4 and 8 hold the previous, current and next page buttons
				if (event.getSlot() == 0 || event.getSlot() == 4 || event.getSlot() ==8) {
					event.setCancelled(true);
					// On page 0, currentPage - 1 is -1 and pages.get throws, which is caught to
					// send the message; slot 8 on the last page throws and is caught the same way.
					if (event.getSlot() == 0) {
						try {
							player.closeInventory();
							player.openInventory(pages.get(currentPage -1));
						}catch(Exception e)
						{
							player.sendMessage("§cErr... Wait, you tryna go to page -1?? LMAO!");

						}
					}
					if (event.getSlot() ==4) {
						event.setCancelled(true);
					}
					if (event.getSlot() ==8) {
						try {
							player.closeInventory();
							player.openInventory(pages.get(currentPage +1));
						}catch(Exception e)
						{
							player.sendMessage("§eSo.... ur at the last page, and you want to go to the next page....");

						}
					}
				}
				// Navigation items have names but no Kit section, so icon below is null and the
				// type check fails.
				if(clicked == null || clicked.getItemMeta() == null || clicked.getItemMeta().getDisplayName() == null) return;
				// Derives the key from the display name, for example "§bFast One" gives
				// "Kit.§bfast_one.Icon".
				Material icon = map.get(this.getConfig().getString("Kit."+ clicked.getItemMeta().getDisplayName().toLowerCase().replace(' ', '_') +".Icon"));
				if(clicked.getType().equals(icon)) {
					event.setCancelled(true);
					player.closeInventory();
					RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
					// With Vault present and an Economy provider registered, kits cost money;
					// otherwise the else branch hands them out free.
					if(Bukkit.getPluginManager().getPlugin("Vault")!=null && rsp!=null) {
						Economy econ = rsp.getProvider();
						// "Not enough funds" is sent only when the player can't afford the cost
						// and hasn't bought this kit before; purchases are recorded as the display
						// name with spaces turned to underscores, case kept.
						if (!econ.has(player, this.getConfig().getDouble("Kit." + clicked.getItemMeta().getDisplayName().toLowerCase().replace(' ', '_') + ".Cost"))
								&& !this.getConfig().getStringList("Player.BoughtKits." + player.getUniqueId()).contains((clicked.getItemMeta().getDisplayName()).replace(' ', '_'))) {
							Util.sendMsg(player, "&cNot enough funds");
						} else {
							player.getInventory().clear();
							ItemStack[] Armorcontent = ((List<ItemStack>) this.getConfig().get("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".ArmorItems")).toArray(new ItemStack[0]);
							ItemStack[] contents = ((List<ItemStack>) this.getConfig().get("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".InventoryItems")).toArray(new ItemStack[0]);
							player.getInventory().setContents(contents);
							player.getInventory().setArmorContents(Armorcontent);
							Util.sendMsg(player, "&aYou now have selected the kit " + clicked.getItemMeta().getDisplayName());
							// The selected kit is stored lowercased with '§' turned back into '&';
							// onPlayerUse passes this string to SpecialRightClickEvent.
							this.getConfig().set("Player.Kit." + player.getUniqueId(), (clicked.getItemMeta().getDisplayName()).toLowerCase().replace('§', '&').replace(' ', '_'));
							this.registerConfig();

							// Bukkit's getStringList returns an empty list for a missing path, so
							// a first purchase also takes this branch.
							if (this.getConfig().getStringList("Player.BoughtKits." + player.getUniqueId()) != null) {
								if (!this.getConfig().getStringList("Player.BoughtKits." + player.getUniqueId()).contains((clicked.getItemMeta().getDisplayName()).replace(' ', '_'))) {
									List<String> kits = this.getConfig().getStringList("Player.BoughtKits." + player.getUniqueId());
									kits.add((clicked.getItemMeta().getDisplayName()).replace(' ', '_'));
									this.getConfig().set("Player.BoughtKits." + player.getUniqueId(), kits);
									// The purchase is saved before the withdrawal, and money is
									// taken only when the kit was not already listed, so
									// re-selecting a bought kit is free.
									this.saveConfig();
									econ.withdrawPlayer(player, this.getConfig().getDouble("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".Cost"));
									Util.sendMsg(player, "&aBought kit " + clicked.getItemMeta().getDisplayName());
								}
							} else {
								List<String> kits = new ArrayList<String>();
								kits.add((clicked.getItemMeta().getDisplayName()).replace(' ', '_'));
								this.getConfig().set("Player.BoughtKits." + player.getUniqueId(), kits);
								this.saveConfig();
								econ.withdrawPlayer(player, this.getConfig().getDouble("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".Cost"));
								Util.sendMsg(player, "&aBought kit " + clicked.getItemMeta().getDisplayName());
							}
						}
					}else{
						player.getInventory().clear();
						ItemStack[] Armorcontent = ((List<ItemStack>) this.getConfig().get("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".ArmorItems")).toArray(new ItemStack[0]);
						ItemStack[] contents = ((List<ItemStack>) this.getConfig().get("Kit." + (clicked.getItemMeta().getDisplayName()).toLowerCase().replace(' ', '_') + ".InventoryItems")).toArray(new ItemStack[0]);
						player.getInventory().setContents(contents);
						player.getInventory().setArmorContents(Armorcontent);
						Util.sendMsg(player, "&aYou now have selected the kit " + clicked.getItemMeta().getDisplayName());
						// The free path stores the lowercased display name without converting '§'.
						this.getConfig().set("Player.Kit." + player.getUniqueId(), (clicked.getItemMeta().getDisplayName()).toLowerCase());
						this.registerConfig();
					}
				}
			}
			currentPage++;
		}
	}
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent event){
		Player p = event.getPlayer();
		// "NO KIT" is the value written on join, death and quit.
		if(this.getKit(p)!=null && !this.getKit(p).equals("NO KIT")){
			// The custom event fires for events with no hand, off-hand events and any action whose
			// name contains RIGHT; cancelling when a block is held stops that interaction for kit
			// players.
			if(event.getHand()==null||event.getHand().equals(EquipmentSlot.OFF_HAND)||event.getAction().toString().contains("RIGHT")){

				SpecialRightClickEvent e = new SpecialRightClickEvent(p, this.getKit(p));
				Bukkit.getServer().getPluginManager().callEvent(e);
				if(event.getPlayer().getItemInHand().getType().isBlock()){
					event.setCancelled(true);
				}
			}
		}
	}
	private String getKit(Player player)
	{
		return this.getConfig().getString("Player.Kit."+player.getUniqueId());
	}
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		// Resets the selection so a kit chosen in an earlier session has no effect after
		// rejoining.
		this.getConfig().set("Player.Kit."+player.getUniqueId(), "NO KIT");
		this.registerConfig();
	}

	@EventHandler
	public void AutoRemoveKit(PlayerDeathEvent event)
	{
		Player player = event.getEntity();

		this.getConfig().set("Player.Kit."+player.getUniqueId(), "NO KIT");
		this.registerConfig();
		// Clearing drops keeps kit items from falling on the ground at death.
		event.getDrops().clear();
	}
	public static FileConfiguration config()
	{
		return JavaPlugin.getPlugin(Kit.class).getConfig();
	}
	@EventHandler
	public void AutoRemoveKitOnPlayerLeave(PlayerQuitEvent e){
		Player player = e.getPlayer();

		this.getConfig().set("Player.Kit."+player.getUniqueId(), "NO KIT");
		this.registerConfig();
	}
	private void registerConfig()
	{
		// copyDefaults(true) merges default values into the config, and saveConfig writes the
		// in-memory config to config.yml, so each change reaches disk at once.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event){
		// Respawns always go to the spawn location of the world the player is in.
		event.getPlayer().teleport(event.getPlayer().getWorld().getSpawnLocation());
	}
	public void loadPages(){
		Inventory currentInventory;
		int currentPage = 0;
		// Row 0 holds the navigation items, so kits fill slots 9 to 53, giving 45 per page.
		int currentSlot = 9;
		for(String currentKit : this.getConfig().getStringList("Kits")){
			try{
				// pages.get throws when the page doesn't exist yet, and the catch creates it;
				// existing pages are reused and their slots overwritten in the same order.
				currentInventory = this.pages.get(currentPage);
			}catch(Exception e){
				this.pages.add(currentPage,Bukkit.createInventory(null,54,"§eKits - Page "+ (currentPage + 1)));
				currentInventory = this.pages.get(currentPage);

				ItemStack nextPage = new ItemStack(Material.ARROW);
				ItemMeta nextPageMeta = nextPage.getItemMeta();
				nextPageMeta.setDisplayName("§9Next Page");
				nextPage.setItemMeta(nextPageMeta);

				ItemStack prevPage = new ItemStack(Material.ARROW);
				ItemMeta prevPageMeta = prevPage.getItemMeta();
				prevPageMeta.setDisplayName("§9Previous Page");
				prevPage.setItemMeta(prevPageMeta);

				ItemStack thisPage = new ItemStack(Material.PAPER);
				ItemMeta thisPageMeta = thisPage.getItemMeta();
				thisPageMeta.setDisplayName("§ePage " + (currentPage+1));
				thisPage.setItemMeta(thisPageMeta);


				currentInventory.setItem(0, prevPage);
				currentInventory.setItem(8, nextPage);
				currentInventory.setItem(4,thisPage);
			}

			Material icon = this.map.get(this.getConfig().getString("Kit." + currentKit.toLowerCase().replace('&','§').replace(' ','_') + ".Icon"));
			// Skipped kits don't consume a slot.
			if(icon == null || icon == Material.AIR) continue;
			ItemStack item = new ItemStack(icon);
			createDisplay(item, currentInventory, currentSlot, currentKit.replace('&', '§'), this.getConfig().getString("Kit." + currentKit.toLowerCase().replace('&', '§').replace(' ','_')+".Lore").replace('&', '§'));

			currentSlot++;
			// After slot 53 is filled currentSlot becomes 54, so it wraps to 9 and the 46th shown
			// kit lands in slot 9 of page 2.
			if(currentSlot > 53){
				currentSlot = 9;
				currentPage++;
			}
		}
	}
}
