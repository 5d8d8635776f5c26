/*
 * Bukkit plugin that lets players pick one of twelve dyed leather boots, or clear their boots,
 * from one shared 27-slot chest menu. onEnable loads the config, wires the two commands and the
 * boot listeners, then fills the menu once through Inv. Players reach the menu through /boots or
 * by right-clicking a villager whose custom name matches the configured one. onClick recognises
 * the menu by its title, cancels every click in it, and equips a newly built pair after a per-boot
 * permission check. Every player-facing text is read from the config, with '&' turned into the '§'
 * formatting sign, and villagers are shielded from direct player damage.
 */
package de.mivavio.boots;

import de.mivavio.bootslist.AngryBoots;
import de.mivavio.bootslist.CloudBoots;
import de.mivavio.bootslist.CrazyBoots;
import de.mivavio.bootslist.EmeraldBoots;
import de.mivavio.bootslist.EnderBoots;
import de.mivavio.bootslist.ExplosionsBoots;
import de.mivavio.bootslist.FeuerBoots;
import de.mivavio.bootslist.HerzBoots;
import de.mivavio.bootslist.MusikBoots;
import de.mivavio.bootslist.SlimeBoots;
import de.mivavio.bootslist.SmokeBoots;
import de.mivavio.bootslist.WasserBoots;
import de.mivavio.cmd.SpawnVillager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the plugin entry point, the /boots command executor and a listener for menu clicks,
 * villager damage and villager right-clicks.
 */
public class Main extends JavaPlugin implements CommandExecutor, Listener {
	
	/**
	 * Set in onEnable and read through getplugin; it stays null until the plugin has been enabled.
	 */
	public static Main instance;
	
	/**
	 * One inventory object shared by every viewer, built when the class loads and filled by Inv.
	 * Its 27 slots are three rows of nine. onClick finds it again only through this title string,
	 * so any change here must also be made in the title checks of onClick.
	 */
	public static Inventory BootsInv = Bukkit.createInventory(null, 27, "§5§lBoots");
	
	public void onEnable() {
		// Runs first because the console message below already reads Message.Prefix from the
		// config.
		createFile();
		// Must be set before the delayed task below, which passes instance as its owning plugin.
		instance = this;
		// Both commands must be declared in the plugin description, since getCommand returns null
		// for undeclared names and setExecutor would then throw.
		getCommand("boots").setExecutor(this);
		getCommand("SpawnVillager").setExecutor(new SpawnVillager());
		// Each boot type's in-game effect lives in its own listener class, registered here with
		// this plugin as owner.
		getServer().getPluginManager().registerEvents(new MusikBoots(), this);
		getServer().getPluginManager().registerEvents(new EnderBoots(), this);
		getServer().getPluginManager().registerEvents(new AngryBoots(), this);
		getServer().getPluginManager().registerEvents(new EmeraldBoots(), this);
		getServer().getPluginManager().registerEvents(new ExplosionsBoots(), this);
		getServer().getPluginManager().registerEvents(new SmokeBoots(), this);
		getServer().getPluginManager().registerEvents(new FeuerBoots(), this);
		getServer().getPluginManager().registerEvents(new HerzBoots(), this);
		getServer().getPluginManager().registerEvents(new SlimeBoots(), this);
		getServer().getPluginManager().registerEvents(new CloudBoots(), this);
		getServer().getPluginManager().registerEvents(new CrazyBoots(), this);
		getServer().getPluginManager().registerEvents(new WasserBoots(), this);
		// Registers this class so that onClick, onDamage and onInteract receive events.
		getServer().getPluginManager().registerEvents(this, this);
		// Fills the shared menu once per enable. The stacks stay in their slots because onClick
		// cancels every click made in the menu.
		Inv();
		
		Bukkit.getConsoleSender().sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " §aDas Plugin wurde geladen! Version: §e" + getDescription().getVersion());
		// A delay of 5 ticks, about a quarter second at the normal 20 ticks per second, so this
		// line prints shortly after the load message, on the main server thread.
		Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
			
			public void run() {
				Bukkit.getConsoleSender().sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " §aPlugin Coded by: §eSampleDev");
			}
		}, 5L);
	}
	
	/**
	 * Static access to the enabled plugin for code that holds no reference to it. It returns null
	 * before onEnable has run.
	 */
	public static Main getplugin() {
		return instance;
	}
	
	/**
	 * copyDefaults(true) merges the bundled default config into the loaded one, and saveConfig
	 * writes the result to disk, so keys missing from the file are added.
	 */
	public void createFile(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable() {

		// Still reads the prefix from the config at shutdown, so the Message.Prefix key must exist
		// then too.
		Bukkit.getConsoleSender().sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " §cDas Plugin wurde gestoppt!");
		}
	
	/**
	 * Handles /boots. Every path returns true, so Bukkit never prints the command's usage text,
	 * and unknown or extra arguments are ignored without reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// The sender check comes before the command name check, so the cast to Player further down
		// can't fail.
		if(!(sender instanceof Player)) {
			sender.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " §cDu musst ein Spieler sein!");
			return true;
			}
			
		if(cmd.getName().equalsIgnoreCase("boots")) {
			Player p = (Player)sender;
				if(p.hasPermission("Boots.use")) {
					// With no arguments, opens the shared menu, the same one the named villager
					// opens.
					if(args.length == 0) {
						p.openInventory(BootsInv);
					}
					else if(args.length == 1) {
						// Empties the boots slot. Boots.use, checked above, is the only permission
						// this path needs.
						if(args[0].equalsIgnoreCase("clear")) {
							p.getInventory().setBoots(null);
							p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.Clear").replace("&", "§"));
						}
						else if(args[0].equalsIgnoreCase("reload")) {
							// Reloading needs Boots.Reload in addition to Boots.use.
							if(p.hasPermission("Boots.Reload")) {
								// Rereads the file, so later getConfig calls see the new messages
								// and the new villager name.
								reloadConfig();
								p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " §aDas Plugin wurde neugeladen!");
							}
							else {
								p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noperm").replace("&", "§"));
							}
						}
					}
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noperm").replace("&", "§"));
					// Plays the anvil sound at the player's own position as an audible cue that
					// the command was refused.
					p.playSound(p.getLocation(), Sound.ANVIL_LAND, 10.0f, 100.0f);
				}		
		}
		return true;
	}
	
	/**
	 * Lays out the menu. Row 0 holds glass in slots 0, 1, 7 and 8 and five boots in slots 2 to 6.
	 * Row 1 has glass at 9 and 17 and seven boots in slots 10 to 16. Row 2 is glass except slot
	 * 22, which holds the clear item. For example, slot 22 lies in row 22 / 9 = 2 and column 22 %
	 * 9 = 4, the middle of nine columns.
	 */
	public static void Inv(){
		
		// The damage value picks the pane's colour variant, and a count of 1 is enough since it is
		// only a filler.
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
		ItemMeta glassMeta = glass.getItemMeta();
		// The name is only a colour code, so the pane shows an empty-looking name. Because it has
		// a display name, a click on it skips onClick's early return, is cancelled by the title
		// checks and matches no boot name.
		glassMeta.setDisplayName("§0");
		glass.setItemMeta(glassMeta);
		
		// Each boot entry is a dyed leather boot whose display name, colour code included, is also
		// the key onClick compares against. Renaming one here without changing onClick makes that
		// entry unselectable.
		ItemStack MusikBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta MusikMeta = (LeatherArmorMeta) MusikBoots.getItemMeta();
		// These RGB values are repeated in onClick when the worn pair is built, so the menu icon
		// and the equipped boots look alike.
		MusikMeta.setColor(Color.fromRGB(85, 255, 255));
		MusikMeta.setDisplayName("§3MusikBoots");
		MusikBoots.setItemMeta(MusikMeta);
		
		ItemStack EnderBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta EnderMeta = (LeatherArmorMeta) EnderBoots.getItemMeta();
		EnderMeta.setColor(Color.fromRGB(170, 0, 170));
		EnderMeta.setDisplayName("§5EnderBoots");
		EnderBoots.setItemMeta(EnderMeta);

		ItemStack AngryBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta AngryMeta = (LeatherArmorMeta) AngryBoots.getItemMeta();
		AngryMeta.setColor(Color.fromRGB(0, 0, 0));
		AngryMeta.setDisplayName("§cAngryBoots");
		AngryBoots.setItemMeta(AngryMeta);
		
		ItemStack EmeraldBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta EmeraldMeta = (LeatherArmorMeta) EmeraldBoots.getItemMeta();
		EmeraldMeta.setColor(Color.fromRGB(85, 255, 85));
		EmeraldMeta.setDisplayName("§aEmeraldBoots");
		EmeraldBoots.setItemMeta(EmeraldMeta);
		
		ItemStack ExplosionsBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta ExplosionsMeta = (LeatherArmorMeta) ExplosionsBoots.getItemMeta();
		ExplosionsMeta.setColor(Color.fromRGB(255, 255, 85));
		ExplosionsMeta.setDisplayName("§eExplosionsBoots");
		ExplosionsBoots.setItemMeta(ExplosionsMeta);
		
		ItemStack SmokeBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta SmokeMeta = (LeatherArmorMeta) SmokeBoots.getItemMeta();
		SmokeMeta.setColor(Color.fromRGB(170, 170, 170)); 
		SmokeMeta.setDisplayName("§7SmokeBoots");
		SmokeBoots.setItemMeta(SmokeMeta);
		
		ItemStack FeuerBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta FeuerMeta = (LeatherArmorMeta) FeuerBoots.getItemMeta();
		FeuerMeta.setColor(Color.fromRGB(255, 170, 0));
		FeuerMeta.setDisplayName("§6FeuerBoots");
		FeuerBoots.setItemMeta(FeuerMeta);
		
		ItemStack HerzBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta HerzMeta = (LeatherArmorMeta) HerzBoots.getItemMeta();
		HerzMeta.setColor(Color.fromRGB(170, 0, 0));
		HerzMeta.setDisplayName("§4HerzBoots");
		HerzBoots.setItemMeta(HerzMeta);
		
		ItemStack SlimeBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta SlimeMeta = (LeatherArmorMeta) SlimeBoots.getItemMeta();
		SlimeMeta.setColor(Color.fromRGB(0, 170, 0));
		SlimeMeta.setDisplayName("§2SlimeBoots");
		SlimeBoots.setItemMeta(SlimeMeta);
		
		ItemStack CloudBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta CloudMeta = (LeatherArmorMeta) CloudBoots.getItemMeta();
		CloudMeta.setColor(Color.fromRGB(255, 255, 255));
		CloudMeta.setDisplayName("§fCloudBoots");
		CloudBoots.setItemMeta(CloudMeta);
		
		ItemStack CrazyBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta CrazyMeta = (LeatherArmorMeta) CrazyBoots.getItemMeta();
		CrazyMeta.setColor(Color.fromRGB(255, 85, 255));
		CrazyMeta.setDisplayName("§dCrazyBoots");
		CrazyBoots.setItemMeta(CrazyMeta);

		ItemStack WasserBoots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta WasserMeta = (LeatherArmorMeta) WasserBoots.getItemMeta();
		WasserMeta.setColor(Color.fromRGB(0, 0, 170));
		WasserMeta.setDisplayName("§1WasserBoots");
		WasserBoots.setItemMeta(WasserMeta);
		
		// The clear entry. onClick matches its display name, including the umlaut, to empty the
		// boots slot.
		ItemStack Clear = new ItemStack(Material.REDSTONE_BLOCK, 1);
		ItemMeta ClearMeta = Clear.getItemMeta();
		ClearMeta.setDisplayName("§cBoots löschen");
		Clear.setItemMeta(ClearMeta);
		
		BootsInv.setItem(0, glass);
		BootsInv.setItem(1, glass);
		BootsInv.setItem(2, MusikBoots);
		BootsInv.setItem(3, EnderBoots);
		BootsInv.setItem(4, AngryBoots);
		BootsInv.setItem(5, EmeraldBoots);
		BootsInv.setItem(6, ExplosionsBoots);
		BootsInv.setItem(7, glass);
		BootsInv.setItem(8, glass);
		BootsInv.setItem(9, glass);
		BootsInv.setItem(10, SmokeBoots);
		BootsInv.setItem(11, FeuerBoots);
		BootsInv.setItem(12, HerzBoots);
		BootsInv.setItem(13, SlimeBoots);
		BootsInv.setItem(14, CloudBoots);
		BootsInv.setItem(15, CrazyBoots);
		BootsInv.setItem(16, WasserBoots);
		BootsInv.setItem(17, glass);
		BootsInv.setItem(18, glass);
		BootsInv.setItem(19, glass);
		BootsInv.setItem(20, glass);
		BootsInv.setItem(21, glass);
		BootsInv.setItem(22, Clear);
		BootsInv.setItem(23, glass);
		BootsInv.setItem(24, glass);
		BootsInv.setItem(25, glass);
		BootsInv.setItem(26, glass);
		
	}
	
	/**
	 * Receives every inventory click on the server and keeps only those in an inventory titled
	 * like the menu. After the guard, a chain of independent blocks each checks the title again,
	 * cancels the click and compares the clicked item's display name with one boot name. Because
	 * the names differ, at most one block acts. A matching block builds a new stack instead of
	 * handing out the menu's own item, so the menu keeps its contents.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		// Clicks on empty slots or items without a display name can't select any boots
		if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
			// Cancelling even here keeps players from dropping their own items into the menu's
			// empty slots.
			if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
				e.setCancelled(true);
			}
			return;
		}
		// The click is cancelled before the name is compared, so clicks on glass panes and refused
		// selections also leave the menu unchanged.
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			// This comparison, like the AngryBoots one, is case-sensitive, while the later blocks
			// ignore case.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§5EnderBoots")) {
				// Each boot has its own lower-case permission node. A refused player keeps the
				// menu open and receives Message.Noboot.
				if(p.hasPermission("Boots.enderboots")) {
					
					ItemStack EnderBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta EnderMeta = (LeatherArmorMeta) EnderBoots.getItemMeta();
					EnderMeta.setColor(Color.fromRGB(170, 0, 170));
					EnderMeta.setDisplayName("§5EnderBoots");
					EnderBoots.setItemMeta(EnderMeta);
					
					// setBoots replaces whatever is in the boots slot. The earlier pair is
					// overwritten, not moved into the inventory.
					p.getInventory().setBoots(EnderBoots);
					// The menu closes only on success, and the confirmation text comes from this
					// boot's own key under Boots.
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.EnderBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
			}
		// Same pattern as the EnderBoots block: a new black pair is equipped after the
		// Boots.angryboots check.
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cAngryBoots")) {
				if(p.hasPermission("Boots.angryboots")) {

					ItemStack AngryBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta AngryMeta = (LeatherArmorMeta) AngryBoots.getItemMeta();
					AngryMeta.setColor(Color.fromRGB(0, 0, 0));
					AngryMeta.setDisplayName("§cAngryBoots");
					AngryBoots.setItemMeta(AngryMeta);

	                p.getInventory().setBoots(AngryBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.AngryBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			// From here on, names are compared ignoring case. The RGB values and the name below
			// must stay equal to those in Inv.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aEmeraldBoots")) {
				if(p.hasPermission("Boots.emeraldboots")) {

					ItemStack EmeraldBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta EmeraldMeta = (LeatherArmorMeta) EmeraldBoots.getItemMeta();
					EmeraldMeta.setColor(Color.fromRGB(85, 255, 85));
					EmeraldMeta.setDisplayName("§aEmeraldBoots");
					EmeraldBoots.setItemMeta(EmeraldMeta);

	                p.getInventory().setBoots(EmeraldBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.EmeraldBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			// Smoke, Feuer, Herz, Slime, Cloud, Crazy, Wasser, Musik and Explosions blocks follow
			// the same steps, each with its own permission node and message key under Boots.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§7SmokeBoots")) {
				if(p.hasPermission("Boots.smokeboots")) {

				 	ItemStack SmokeBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta SmokeMeta = (LeatherArmorMeta) SmokeBoots.getItemMeta();
					SmokeMeta.setColor(Color.fromRGB(170, 170, 170));
					SmokeMeta.setDisplayName("§7SmokeBoots");
					SmokeBoots.setItemMeta(SmokeMeta);
					
	                p.getInventory().setBoots(SmokeBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.SmokeBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6FeuerBoots")) {
				if(p.hasPermission("Boots.feuerboots")) {

				 	ItemStack FeuerBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta FeuerMeta = (LeatherArmorMeta) FeuerBoots.getItemMeta();
					FeuerMeta.setColor(Color.fromRGB(255, 170, 0));
					FeuerMeta.setDisplayName("§6FeuerBoots");
					FeuerBoots.setItemMeta(FeuerMeta);
					
					p.getInventory().setBoots(FeuerBoots);
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.FeuerBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4HerzBoots")) {
				if(p.hasPermission("Boots.herzboots")) {
					
				 	ItemStack HerzBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta HerzMeta = (LeatherArmorMeta) HerzBoots.getItemMeta();
					HerzMeta.setColor(Color.fromRGB(170, 0, 0));
					HerzMeta.setDisplayName("§4HerzBoots");
					HerzBoots.setItemMeta(HerzMeta);

	                p.getInventory().setBoots(HerzBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.HerzBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§2SlimeBoots")) {
				if(p.hasPermission("Boots.slimeboots")) {
					
				 	ItemStack SlimeBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta SlimeMeta = (LeatherArmorMeta) SlimeBoots.getItemMeta();
					SlimeMeta.setColor(Color.fromRGB(0, 170, 0));
					SlimeMeta.setDisplayName("§2SlimeBoots");
					SlimeBoots.setItemMeta(SlimeMeta);

	                p.getInventory().setBoots(SlimeBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.SlimeBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§fCloudBoots")) {
				if(p.hasPermission("Boots.cloudboots")) {
					
				 	ItemStack CloudBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta CloudMeta = (LeatherArmorMeta) CloudBoots.getItemMeta();
					CloudMeta.setColor(Color.fromRGB(255, 255, 255));
					CloudMeta.setDisplayName("§fCloudBoots");
					CloudBoots.setItemMeta(CloudMeta);

	                p.getInventory().setBoots(CloudBoots);
	                p.closeInventory();
	                p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.CloudBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§dCrazyBoots")) {
				if(p.hasPermission("Boots.crazyboots")) {
					
					ItemStack CrazyBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta CrazyMeta = (LeatherArmorMeta) CrazyBoots.getItemMeta();
					CrazyMeta.setColor(Color.fromRGB(255, 85, 255));
					CrazyMeta.setDisplayName("§dCrazyBoots");
					CrazyBoots.setItemMeta(CrazyMeta);
					
					p.getInventory().setBoots(CrazyBoots);
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.CrazyBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§1WasserBoots")) {
				if(p.hasPermission("Boots.wasserboots")) {
					
					ItemStack WasserBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta WasserMeta = (LeatherArmorMeta) WasserBoots.getItemMeta();
					WasserMeta.setColor(Color.fromRGB(0, 0, 170));
					WasserMeta.setDisplayName("§1WasserBoots");
					WasserBoots.setItemMeta(WasserMeta);
					
					p.getInventory().setBoots(WasserBoots);
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.WasserBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			// MusikBoots is checked near the end of the chain even though it sits first in the
			// menu. The order of the blocks has no effect because only one name can match.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§3MusikBoots")) {
				if(p.hasPermission("Boots.musikboots")) {
					ItemStack MusikBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta MusikMeta = (LeatherArmorMeta) MusikBoots.getItemMeta();
					MusikMeta.setColor(Color.fromRGB(85, 255, 255));
					MusikMeta.setDisplayName("§3MusikBoots");
					MusikBoots.setItemMeta(MusikMeta);
					
					p.getInventory().setBoots(MusikBoots);
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.MusikBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eExplosionsBoots")) {
				if(p.hasPermission("Boots.explosionsboots")) {
					ItemStack ExplosionsBoots = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta ExplosionsMeta = (LeatherArmorMeta) ExplosionsBoots.getItemMeta();
					ExplosionsMeta.setColor(Color.fromRGB(255, 255, 85));
					ExplosionsMeta.setDisplayName("§eExplosionsBoots");
					ExplosionsBoots.setItemMeta(ExplosionsMeta);

					p.getInventory().setBoots(ExplosionsBoots);
		            p.closeInventory();		
		            p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.ExplosionsBoots").replace("&", "§"));
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§5§lBoots")) {
			e.setCancelled(true);
			// Clearing from the menu requires Boots.clear, unlike the /boots clear command.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBoots löschen")) {
				if(p.hasPermission("Boots.clear")) {
					
					// The message is sent before the slot is emptied. All three calls run in the
					// same tick, so the player sees no difference in order.
					p.closeInventory();
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Boots.Clear").replace("&", "§"));
					p.getInventory().setBoots(null);
				}
				else {
					p.sendMessage(getConfig().getString("Message.Prefix").replace("&", "§") + " " + getConfig().getString("Message.Noboot").replace("&", "§"));
				}
			}
		}
	}
	/**
	 * Cancels damage to any villager when the direct damager is a player. With a projectile, the
	 * damager is the projectile entity, so that damage passes through.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		 if(!(e.getDamager() instanceof Player)) {
			return;
		 }
		 // Applies to every villager, not only the one named after the menu.
		 if(e.getEntity() instanceof Villager) {
			e.setCancelled(true);
		}
	}

	/**
	 * Cancels every right-click on a villager, so no villager's own screen opens. Only a villager
	 * whose custom name equals the configured name opens the boots menu.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		if(e.getRightClicked() instanceof Villager) {
			Villager v = (Villager) e.getRightClicked();
			e.setCancelled(true);
			
			// The null check comes first because unnamed villagers have no custom name. The
			// configured name gets its '&' turned into '§' and is compared ignoring case. For
			// example, a config value of "&6Boots" matches a villager named "§6Boots".
			if(v.getCustomName() != null && v.getCustomName().equalsIgnoreCase(getplugin().getConfig().getString("Villager.VillagerName").replace("&", "§"))) {
				
				// Opens the same shared inventory object that /boots opens.
				p.openInventory(BootsInv);
			}
			
		}
	}
}
