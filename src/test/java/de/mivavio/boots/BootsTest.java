/*
 * Each test starts a StandInServer: a separate JVM running org.bukkit.Server in a fresh temporary
 * folder whose plugins/ holds target/Boots-1.0.jar. The test types console lines into it (joins
 * with permissions, player commands, clicks, walks, hits) and gets back everything the server
 * printed. Assertions look for exact runs of lines in that transcript, so the order in which
 * messages, sounds and event results are printed is part of what is tested. A test can use await
 * to pause until some output has appeared, edit config.yml, and carry on with send before stop.
 */
package de.mivavio.boots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Each job of the plug-in, run on the stand-in server as players and the console would. */
class BootsTest {

	/**
	 * Every expected chat line is built on this prefix; NOPERM is the line players get when they
	 * lack a permission.
	 */
	static final String PREFIX = "§8[§5Boots§8] ";
	static final String NOPERM = PREFIX + "§cDazu hast du keine Rechte!";

	/** Slot, name, colour, permission and trail of the twelve boots. */
	static final String[][] BOOTS = {
		{ "2", "§3MusikBoots", "85,255,255", "Boots.musikboots", "NOTE" },
		{ "3", "§5EnderBoots", "170,0,170", "Boots.enderboots", "ENDER_SIGNAL" },
		{ "4", "§cAngryBoots", "0,0,0", "Boots.angryboots", "VILLAGER_THUNDERCLOUD" },
		{ "5", "§aEmeraldBoots", "85,255,85", "Boots.emeraldboots", "HAPPY_VILLAGER" },
		{ "6", "§eExplosionsBoots", "255,255,85", "Boots.explosionsboots", "EXPLOSION" },
		{ "10", "§7SmokeBoots", "170,170,170", "Boots.smokeboots", "SMOKE" },
		{ "11", "§6FeuerBoots", "255,170,0", "Boots.feuerboots", "FLAME" },
		{ "12", "§4HerzBoots", "170,0,0", "Boots.herzboots", "HEART" },
		{ "13", "§2SlimeBoots", "0,170,0", "Boots.slimeboots", "SLIME" },
		{ "14", "§fCloudBoots", "255,255,255", "Boots.cloudboots", "CLOUD" },
		{ "15", "§dCrazyBoots", "255,85,255", "Boots.crazyboots", "WITCH_MAGIC" },
		{ "16", "§1WasserBoots", "0,0,170", "Boots.wasserboots", "SPLASH" },
	};

	/** The menu as the stand-in prints it when it opens. */
	static String menu() {
		// Mirrors Human.openInventory's output, which the tests prefix with the player name: the
		// title line, then one line per filled slot. For example, slot 3 becomes LEATHER_BOOTS
		// §5EnderBoots 170,0,170, slot 22 the REDSTONE_BLOCK line, and slot 0 STAINED_GLASS_PANE:7
		// §0.
		StringBuilder menu = new StringBuilder("opens §5§lBoots\n");
		// All 27 slots are listed because openInventory prints only filled slots, so this expects
		// a menu with no empty slot.
		for (int slot = 0; slot < 27; slot++) {
			String item = slot == 22 ? "REDSTONE_BLOCK §cBoots löschen" : "STAINED_GLASS_PANE:7 §0";
			for (String[] boots : BOOTS) {
				// BOOTS holds slots as text, hence the string comparison; a slot that matches no
				// row keeps the default item.
				if (boots[0].equals("" + slot)) {
					item = "LEATHER_BOOTS " + boots[1] + " " + boots[2];
				}
			}
			menu.append("  ").append(slot).append(": ").append(item).append('\n');
		}
		return menu.toString();
	}

	@Test
	void enableWritesTheDefaultConfigAndGreetsAndDisableSaysGoodbye() throws Exception {
		StandInServer server = new StandInServer().await("Plugin Coded by");
		String out = server.stop();
		// startsWith makes the two greeting lines the very first output of the process.
		assertTrue(out.startsWith(PREFIX + "§aDas Plugin wurde geladen! Version: §e1.0\n" + PREFIX + "§aPlugin Coded by: §eSampleDev\n"), out);
		assertTrue(out.endsWith(PREFIX + "§cDas Plugin wurde gestoppt!\n"), out);
		// Comparing the parsed YAML instead of the text lets the dumped file differ in quoting and
		// layout; the cast picks the Object overload of assertEquals for load's generic result.
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml"); InputStream written = Files.newInputStream(server.folder.resolve("plugins/Boots/config.yml"))) {
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(written));
		}
	}

	@Test
	void bootsOpensTheMenuForPlayersWithBootsUse() throws Exception {
		// Bob joins with no permissions, and the bare "boots" line has no player name, so handle
		// runs it as a console command, which is refused as not a player.
		String out = new StandInServer("join Alex Boots.use", "join Bob", "Alex /boots", "Bob /boots", "boots").stop();
		assertTrue(out.contains("Alex " + menu()), out);
		assertTrue(out.contains("[Bob] " + NOPERM + "\nBob hears ANVIL_LAND (volume 10.0, pitch 100.0)\n" + PREFIX + "§cDu musst ein Spieler sein!\n"), out);
	}

	@Test
	void bootsClearEmptiesTheBootsSlotAndReloadRereadsTheConfig() throws Exception {
		// Alex may wear EnderBoots (slot 3) and reload; waiting for the first clear's output makes
		// sure these lines have run before config.yml is changed under the running server.
		StandInServer server = new StandInServer("join Alex Boots.use Boots.enderboots Boots.Reload", "join Bob Boots.use", "Alex /boots", "Alex click 3", "Alex /boots clear").await("boots: none");
		// The new text appears only after a permitted reload: the second clear prints it, while
		// Bob, lacking Boots.Reload, gets NOPERM.
		server.editConfig("Deine Boots wurden entfernt.", "Boots weg!");
		String out = server.send("Alex /boots reload", "Bob /boots reload", "Alex /boots clear").stop();
		assertTrue(out.contains("Alex's boots: none\n[Alex] " + PREFIX + "§7Deine Boots wurden entfernt.\n"), out);
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDas Plugin wurde neugeladen!\n[Bob] " + NOPERM + "\nAlex's boots: none\n[Alex] " + PREFIX + "§7Boots weg!\n"), out);
	}

	@Test
	void menuClicksPutOnOnlyPermittedBootsAndAreCancelled() throws Exception {
		// Trace: slot 4 is AngryBoots, refused for lack of Boots.angryboots; slot 0 is a pane;
		// slot 3 puts on EnderBoots and closes the menu. The later click 36 therefore lands in the
		// player's own Inventory and stays uncancelled. Each plugin line comes before its click
		// report because report prints after the event has run.
		String out = new StandInServer("join Alex Boots.use Boots.enderboots Boots.clear", "Alex /boots", "Alex click 4", "Alex click 0", "Alex click 3", "Alex click 36", "Alex /boots", "Alex click 22").stop();
		assertTrue(out.contains("[Alex] " + PREFIX + "§cDiese Boots darfst du nicht tragen!\nAlex clicks slot 4 of §5§lBoots: cancelled\n"
				+ "Alex clicks slot 0 of §5§lBoots: cancelled\nAlex's boots: LEATHER_BOOTS §5EnderBoots 170,0,170\nAlex closes §5§lBoots\n"
				+ "[Alex] " + PREFIX + "§aDu trägst jetzt die §5EnderBoots§a!\nAlex clicks slot 3 of §5§lBoots: cancelled\n"
				+ "Alex clicks slot 36 of Inventory: not cancelled\n"), out);
		// Slot 22, the redstone block, closes the menu and empties the boots slot.
		assertTrue(out.contains("Alex closes §5§lBoots\n[Alex] " + PREFIX + "§7Deine Boots wurden entfernt.\nAlex's boots: none\nAlex clicks slot 22 of §5§lBoots: cancelled\n"), out);
	}

	@Test
	void spawnVillagerPutsUpTheNamedVillagerForPlayersWithPermission() throws Exception {
		// The villager appears at 0 64 0 because every join places the player there; the console's
		// attempt ends with the not-a-player refusal.
		String out = new StandInServer("join Alex Boots.SpawnVillager", "join Bob", "Alex /SpawnVillager", "Bob /SpawnVillager", "SpawnVillager").stop();
		assertTrue(out.contains("VILLAGER spawned at 0.0 64.0 0.0\nVILLAGER named §5§lBoots-Händler\nVILLAGER shows its name\n"
				+ "Alex hears LEVEL_UP (volume 10.0, pitch 100.0)\n[Alex] " + PREFIX + "§aDer Boots-Händler wurde gesetzt!\n"
				+ "[Bob] " + NOPERM + "\n" + PREFIX + "§cDu musst ein Spieler sein!\n"), out);
	}

	@Test
	void rightClickingAVillagerIsCancelledAndOpensTheMenuOnlyWhenItHasTheName() throws Exception {
		// Waiting for the first right-click makes it happen before the villager name in config.yml
		// is edited.
		StandInServer server = new StandInServer("join Alex Boots.SpawnVillager Boots.use Boots.Reload", "Alex /SpawnVillager", "Alex rightclick").await("right-clicks");
		server.editConfig("&5&lBoots-Händler", "&5&lBauer");
		String out = server.send("Alex /boots reload", "Alex rightclick").stop();
		assertTrue(out.contains("Alex " + menu() + "Alex right-clicks VILLAGER: cancelled\n"), out);
		// After the reload the villager keeps the old name while the config names another, so the
		// right-click is still cancelled but no menu lines follow the reload message.
		assertTrue(out.contains("neugeladen!\nAlex right-clicks VILLAGER: cancelled\n"), out);
	}

	@Test
	void eachBootsLeavesItsOwnTrailAndNoBootsLeaveNone() throws Exception {
		// One join grants Boots.use plus all twelve boots permissions, space-separated as handle
		// expects.
		List<String> lines = new ArrayList<>(Arrays.asList("join Alex Boots.use " + Arrays.stream(BOOTS).map(boots -> boots[3]).collect(Collectors.joining(" "))));
		for (String[] boots : BOOTS) {
			// Each round opens the menu, puts on one pair and walks once, so one effect line per
			// pair is expected, in BOOTS order.
			lines.addAll(Arrays.asList("Alex /boots", "Alex click " + boots[0], "Alex walk"));
		}
		// Bob wears no boots, so his walk must add no effect line.
		lines.addAll(Arrays.asList("join Bob", "Bob walk"));
		String out = new StandInServer(lines.toArray(new String[0])).stop();
		// Effect lines read "effect NAME at x y z", so word 1 is the effect name.
		List<String> effects = Arrays.stream(out.split("\n")).filter(line -> line.startsWith("effect ")).map(line -> line.split(" ")[1]).collect(Collectors.toList());
		assertEquals(Arrays.stream(BOOTS).map(boots -> boots[4]).collect(Collectors.toList()), effects, out);
	}

	@Test
	void hitsOnVillagersAreCancelledAndHitsOnPlayersAreNot() throws Exception {
		// A bare hit targets the nearest villager; naming Bob targets that player instead.
		String out = new StandInServer("join Alex Boots.SpawnVillager", "join Bob", "Alex /SpawnVillager", "Alex hit", "Alex hit Bob").stop();
		assertTrue(out.contains("Alex hits VILLAGER: cancelled\nAlex hits Bob: not cancelled\nBob is hurt\n"), out);
	}

	/**
	 * Starts the stand-in server of stubs/ in its own process, in a new folder whose plugins/ holds the
	 * packaged plug-in, and types console lines into it.
	 */
	static class StandInServer {

		/**
		 * Tests read plugins/Boots/config.yml from here.
		 */
		final Path folder;
		private final Process process;
		private final Writer console;
		/**
		 * A StringBuffer, because the reader thread appends while await and stop read from the
		 * test thread.
		 */
		private final StringBuffer output = new StringBuffer();
		private final Thread reader;

		StandInServer(String... lines) throws IOException {
			// A fresh folder per server keeps one test's config.yml away from another.
			folder = Files.createTempDirectory("server");
			Files.createDirectories(folder.resolve("plugins"));
			// The jar must be built before the tests run; Files.copy throws if it is absent.
			Files.copy(Paths.get("target", "Boots-1.0.jar"), folder.resolve("plugins/Boots-1.0.jar"));
			// Only the jars: the plug-in's classes must come from plugins/, as on a real server.
			String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
					.filter(entry -> entry.endsWith(".jar")).collect(Collectors.joining(File.pathSeparator));
			// The child runs with the test's own java binary inside the new folder, so the
			// server's relative plugins path resolves there; merging stderr puts stack traces into
			// the transcript.
			process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath, "org.bukkit.Server")
					.directory(folder.toFile()).redirectErrorStream(true).start();
			// Draining the pipe continuously keeps the child from blocking on full output; the
			// stream ends when the process exits.
			reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines()
					.forEach(line -> output.append(line).append('\n')));
			reader.start();
			// UTF-8 on both sides keeps § and umlauts intact in typed lines.
			console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
			send(lines);
		}

		StandInServer send(String... lines) throws IOException {
			for (String line : lines) {
				console.write(line + "\n");
			}
			// Without the flush, the lines could stay buffered and never reach the server.
			console.flush();
			return this;
		}

		/** Waits, 20 seconds at most, until the server has printed the text. */
		StandInServer await(String text) throws InterruptedException {
			// 400 polls of 50 ms make the 20 seconds; on timeout it returns quietly, and the
			// test's later assertions then fail and show the transcript.
			for (int i = 0; i < 400 && !output.toString().contains(text); i++) {
				Thread.sleep(50);
			}
			return this;
		}

		void editConfig(String text, String replacement) throws IOException {
			Path config = folder.resolve("plugins/Boots/config.yml");
			// Replaces every occurrence as plain text across the whole file, which is read and
			// written as UTF-8.
			Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(text, replacement).getBytes(StandardCharsets.UTF_8));
		}

		/** Types stop and gives all that the server printed. */
		String stop() throws Exception {
			send("stop");
			process.waitFor();
			// Joining the reader after the process exits ensures the last lines are in output
			// before it is returned.
			reader.join();
			return output.toString();
		}
	}
}
