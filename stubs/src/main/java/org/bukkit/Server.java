// Stand-in for the Minecraft 1.8.8 server: loads each jar in plugins/ as a real server does, ticks 20 times a
// second and takes players' actions as console lines (listed in the README). It prints what players would see
// and hear; there is no world beyond villagers, no renderer and no network.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> System.out.println(message);
	private final World world = new World();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Human> players = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		new Server().run();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	private void run() throws Exception {
		Bukkit.setServer(this);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar);
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// Each tick takes the console lines that have come in, then runs the tasks that are due.
		while (true) {
			for (String line; (line = lines.poll()) != null; ) {
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("stop")) {
					// On stop only onDisable is called; a Bukkit server also cancels the plugins'
					// tasks and unregisters their listeners.
					plugins.forEach(JavaPlugin::onDisable);
					return;
				}
				try {
					handle(words);
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
			scheduler.tick();
			Thread.sleep(50);
		}
	}

	/** Reads the jar's plugin.yml, declares its commands, creates its main class and enables it. */
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(yml);
		}
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, loader);
		plugins.add(plugin);
		// An exception from onEnable propagates out of run and ends this server, unlike a Bukkit
		// server, which logs it and carries on.
		plugin.onEnable();
	}

	private void handle(String[] words) {
		Human player = players.get(words[0]);
		if (words[0].equals("join") && words.length > 1) {
			players.put(words[1], new Human(words[1], new Location(world, 0, 64, 0), Arrays.asList(words).subList(2, words.length)));
			System.out.println(words[1] + " joined at 0.0 64.0 0.0");
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			dispatch(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (player != null && words.length > 1) {
			act(player, words);
		} else if (!words[0].isEmpty()) {
			dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
		} else {
			command.execute(sender, label, args);
		}
	}

	private void act(Human player, String[] words) {
		if (words[1].equals("click")) {
			Inventory inventory = player.open != null ? player.open : player.getInventory();
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player, inventory, inventory.getItem(slot));
			pluginManager.callEvent(click);
			report(player, "clicks slot " + slot + " of " + inventory.getName(), click);
		} else if (words[1].equals("walk")) {
			System.out.println(player + " walks one block");
			// The event carries only the player and is fired before the move; Bukkit's
			// PlayerMoveEvent also holds the from and to locations.
			PlayerMoveEvent move = new PlayerMoveEvent(player);
			pluginManager.callEvent(move);
			Location at = player.getLocation();
			if (!move.isCancelled()) {
				player.teleport(new Location(world, at.getX() + 1, at.getY(), at.getZ()));
			}
		} else if (words[1].equals("rightclick") || words[1].equals("hit")) {
			// "hit" takes a player's name as its target too, so that a hit on a player can be tried.
			Entity target = words.length > 2 ? players.get(words[2]) : world.nearestVillager(player.getLocation());
			if (target == null) {
				System.out.println(player + " finds nothing to " + words[1]);
			} else if (words[1].equals("rightclick")) {
				PlayerInteractEntityEvent interact = new PlayerInteractEntityEvent(player, target);
				pluginManager.callEvent(interact);
				report(player, "right-clicks " + target, interact);
			} else {
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, target);
				pluginManager.callEvent(hit);
				report(player, "hits " + target, hit);
				if (!hit.isCancelled()) {
					System.out.println(target + " is hurt");
				}
			}
		} else {
			System.out.println("Unknown action: " + words[1]);
		}
	}

	private static void report(Player player, String action, Event event) {
		System.out.println(player + " " + action + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
	}

	/** A player who joined at the console, holding just the permissions named there. */
	private static class Human extends World.Thing implements Player {

		private final String name;
		private final List<String> permissions;
		private final PlayerInventory inventory;
		private Inventory open;

		Human(String name, Location location, List<String> permissions) {
			super(location);
			this.name = name;
			this.permissions = permissions;
			inventory = new PlayerInventory(name);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.stream().anyMatch(permission::equalsIgnoreCase);
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			System.out.println(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
		}

		@Override
		public void openInventory(Inventory menu) {
			// No InventoryOpenEvent is fired here, unlike a Bukkit server, where a listener can
			// cancel the opening.
			open = menu;
			System.out.println(name + " opens " + menu.getName());
			for (int slot = 0; slot < menu.getSize(); slot++) {
				if (menu.getItem(slot) != null) {
					System.out.println("  " + slot + ": " + menu.getItem(slot));
				}
			}
		}

		@Override
		public void closeInventory() {
			// No InventoryCloseEvent is fired here, unlike a Bukkit server.
			if (open != null) {
				System.out.println(name + " closes " + open.getName());
			}
			open = null;
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
