/*
 * Tests the waystone blocks and server rules: placement pairs a base with a top above it, a
 * periodic scan repairs lone halves near players, sneak plus right-click registers, breaking
 * either half removes both, teleports are refused in set cases, the safe-spot search follows a
 * fixed order, config values fall back to defaults, and entries survive a restart. Each test
 * builds in its own x region of the shared world. The static helpers are also used by
 * WaystoneMenuTest. The config and restart tests start fresh, config through a private class
 * loader and console through a new JVM on a temporary game dir.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneConfigManager;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneData;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneEntry;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneTeleportPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J13, J14, J16 (server rules), J19, J20, J21: waystones in the world and the teleport rules. */
class WaystoneTest {
	/**
	 * The HUD hint shown while an unregistered waystone is within two blocks.
	 */
	private static final String NEARBY = "Unregistered waystone nearby: sneak and right-click it";

	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	static WaystoneData data() {
		return WaystoneData.get(Host.server);
	}

	/**
	 * The player's id, which is the owner key every data() lookup here uses.
	 */
	static UUID me() {
		return Host.player.m_20148_();
	}

	/** Sets a waystone (both halves) in the player's dimension and registers it by sneak + right-click; returns its id. */
	static UUID register(int x, int y, int z) throws Exception {
		// setblock places only the given block, so both halves are set explicitly; sneak is
		// switched off again so later uses are plain clicks.
		Game.run("setblock " + x + " " + y + " " + z + " diumstream:waystones", "setblock " + x + " " + (y + 1) + " " + z + " diumstream:waystones_top",
				"sneak on", "use " + x + " " + y + " " + z, "sneak off");
		// If the click registered nothing, entryAt returns null and this line throws, failing the
		// calling test right here.
		return entryAt(x, y, z).waystoneId;
	}

	static WaystoneEntry entryAt(int x, int y, int z) {
		// Matches the dimension too, so waystones at the same coordinates in the overworld and the
		// nether are told apart.
		return data().getWaystones(me()).stream()
				.filter(e -> e.pos.equals(new BlockPos(x, y, z)) && e.dimension.equals(Host.player.m_9236_().m_46472_())).findFirst().orElse(null);
	}

	/** Runs server ticks at once (game time only; the waystone cooldowns count game ticks). */
	static void skip(int ticks) {
		// Calls tickServer directly, so cooldowns can run out without going through console
		// commands.
		for (int i = 0; i < ticks; i++) Host.server.tickServer();
	}

	/** Sends the menu's teleport request through the channel, as the client does. */
	static String teleport(UUID origin, UUID target) throws Exception {
		return Game.printed(() -> NetworkHandler.CHANNEL.sendToServer(new WaystoneTeleportPacket(origin, target)));
	}

	static String where() {
		// Dimension and position to two decimals, compared before and after to show that a
		// teleport moved nothing.
		return String.format("%s %.2f %.2f %.2f", Host.player.m_9236_().m_46472_().m_135782_(), Host.player.m_20185_(), Host.player.m_20186_(),
				Host.player.m_20189_());
	}

	/** The player stands on the centre of that block, facing the given yaw. */
	static void assertLanded(int x, int y, int z, double yaw, String out) {
		assertEquals(String.format("minecraft:overworld %.2f %.2f %.2f", x + 0.5, (double) y, z + 0.5), where(), out);
		// IEEEremainder lets yaws that differ by whole turns compare equal: a yaw of 360 against 0
		// leaves 0.
		assertEquals(0, Math.IEEEremainder(Host.player.m_146908_() - yaw, 360), 0.01, "yaw " + Host.player.m_146908_());
		assertTrue(out.contains("sound minecraft:entity.enderman.teleport at " + x + " " + y + " " + z + " in minecraft:overworld"), out);
	}

	static void assertRefused(UUID origin, UUID target) throws Exception {
		String before = where();
		String out = teleport(origin, target);
		// Refused means the position is unchanged and no sound is printed.
		assertEquals(before, where(), out);
		assertFalse(out.contains("sound"), out);
	}

	@Test
	void placingAWaystonePutsItsTopAboveAndTheScanRepairsHalvesNearPlayers() throws Exception {
		Game.run("fill -105 63 -5 -95 63 5 minecraft:stone", "tp -99.5 64 0.5", "clear", "give diumstream:waystones 3", "use -100 63 -3");
		// Using the item on top of stone at y 63 puts the base at 64 and adds the top at 65.
		assertEquals("diumstream:waystones\ndiumstream:waystones_top\n", Game.run("block -100 64 -3", "block -100 65 -3"));

		var top = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("diumstream:waystones_top")).m_49966_();
		// post returns true when a handler cancelled the event.
		assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(Host.player.m_9236_(), new BlockPos(-99, 64, 2), top, Host.player)),
				"a top placed by a player is cancelled");

		// within 2 blocks of the player: a lone base and a lone top; 4 blocks away: a lone base
		// and a base under stone, whose top waits for air
		Game.run("setblock -98 64 1 diumstream:waystones", "setblock -102 65 -1 diumstream:waystones_top", "setblock -96 64 0 diumstream:waystones",
				"setblock -98 64 -1 diumstream:waystones", "setblock -98 65 -1 minecraft:stone", "tick 20");
		// After the 20 ticks, the lone base next to the player has its top, the lone top is
		// cleared, the far base stays bare, and the stone above the last base is left alone.
		assertEquals("diumstream:waystones_top\nminecraft:air\nminecraft:air\nminecraft:stone\n",
				Game.run("block -98 65 1", "block -102 65 -1", "block -96 65 0", "block -98 65 -1"));
	}

	@Test
	void sneakRightClickRegistersTheNextNumberedWaystoneAndTheHudFlagsUnregisteredOnesWithinTwoBlocks() throws Exception {
		// The item use on 102 63 0 puts the base at 102 64 0; standing at 99.5 the player is
		// outside the hint's reach.
		Game.run("fill 95 63 -5 105 63 5 minecraft:stone", "clear", "give diumstream:waystones", "use 102 63 0", "tp 99.5 64 0.5", "tick 5");
		assertFalse(Game.hud().contains(NEARBY), "3 blocks away: " + Game.hud());
		Game.run("tp 100.5 64 0.5", "tick 5");
		assertTrue(Game.hud().contains(NEARBY), Game.hud());

		// n is the number the next registration should take.
		int n = data().count(me()) + 1;
		String plain = Game.run("use 102 64 0");
		assertFalse(plain.contains("WAYSTONE_ADDED"), plain);
		assertEquals(n - 1, data().count(me()), "a plain right-click registers nothing");

		// The click lands on the top half at y 65, but the entry is stored for the base below.
		String out = Game.run("sneak on", "use 102 65 0", "sneak off");
		assertTrue(out.contains("packet WaystoneHudPacket{type=WAYSTONE_ADDED, cooldownSeconds=0, waystoneName=Waystone " + n + "}"), out);
		assertEquals("Waystone " + n, entryAt(102, 64, 0).name, "the click on the top registers its base");
		Game.run("tick 5");
		// Once registered, the waystone no longer triggers the hint.
		assertFalse(Game.hud().contains(NEARBY), Game.hud());
		assertTrue(Game.hud().contains("Waystone added: Waystone " + n), Game.hud());
	}

	@Test
	void teleportIsRefusedWhileFlyingAirborneCoolingDownOrAwayFromTheOrigin() throws Exception {
		Game.run("fill 195 63 -5 235 63 10 minecraft:stone", "tp 200.5 64 2.5");
		UUID origin = register(200, 64, 0), target = register(230, 64, 0);
		// 60 ticks clear any cooldown left from earlier tests before the refusal checks start.
		skip(60);

		Game.run("fly on");
		assertRefused(origin, target);
		Game.run("fly off");
		skip(1);
		// A single tick after the jump leaves the player in the air.
		Game.run("jump", "tick 1");
		assertFalse(Host.player.m_20096_());
		assertRefused(origin, target);
		skip(20);
		Game.run("tp 200.5 64 7.5"); // eyes 7.1 from the origin's centre, past reach 4.5 + 1.5
		assertRefused(origin, target);

		Game.run("tp 200.5 64 5.5"); // 5.1 away: within reach + 1.5
		// From 5.1 blocks away the teleport goes through, landing north of 230 64 0.
		assertLanded(230, 64, -1, 0, teleport(origin, target));

		// Right after landing the return trip is refused; it stays refused at 59 ticks and is
		// accepted at 60, the default 3 seconds.
		assertRefused(target, origin);
		skip(59);
		assertRefused(target, origin);
		skip(1);
		assertLanded(200, 64, -1, 0, teleport(target, origin));
	}

	@Test
	void safeSpotSearchRefusesHazardsAndBlockedSpotsInItsOrderThenReportsBlocked() throws Exception {
		Game.run("fill 295 63 -5 315 63 5 minecraft:stone", "tp 300.5 64 2.5");
		UUID origin = register(300, 64, 0), target = register(310, 64, 0);
		// each step spoils the spot the previous one landed on; then the player lands on the next spot in order
		Object[][] steps = {
				{"", 310, 64, -1, 0}, // north
				{"setblock 310 64 -1 minecraft:fire", 310, 64, 1, 180}, // south
				{"setblock 310 64 1 minecraft:soul_fire", 311, 64, 0, 90}, // east
				{"setblock 311 64 0 minecraft:sweet_berry_bush", 309, 64, 0, -90}, // west
				{"setblock 309 64 0 minecraft:wither_rose", 311, 64, 1, 135}, // diagonals
				{"setblock 311 64 1 minecraft:cactus", 309, 64, 1, -135},
				{"setblock 309 63 1 minecraft:magma_block", 311, 64, -1, 45},
				{"setblock 311 65 -1 minecraft:stone", 309, 64, -1, -45}, // solid at the head
				// solid at the feet: the ring below stands in the floor; above, the grounds of fire, soul fire, bush, rose,
				// cactus (not sturdy) and air are refused, and the stone just set is the first sturdy ground
				{"setblock 309 64 -1 minecraft:stone", 309, 65, -1, -45},
				// the ring below comes before the ring above
				{"setblock 310 64 -1 minecraft:air;setblock 310 63 -1 minecraft:air;setblock 310 62 -1 minecraft:stone", 310, 63, -1, 0}};
		for (Object[] step : steps) {
			// Each step clears the cooldown and returns the player within reach of the origin
			// before trying again.
			skip(60);
			Game.run("tp 300.5 64 2.5");
			// A step can hold several commands separated by ";".
			if (!step[0].equals("")) Game.run(((String) step[0]).split(";"));
			assertLanded((int) step[1], (int) step[2], (int) step[3], (int) step[4], teleport(origin, target));
		}

		skip(60);
		// Removing the ground below the lowered spot and blocking the head of the raised one
		// leaves no spot in any ring.
		Game.run("tp 300.5 64 2.5", "setblock 310 62 -1 minecraft:air", "setblock 309 66 -1 minecraft:stone");
		String before = where(), out = teleport(origin, target);
		assertEquals(before, where());
		// With no spot found, the server sends a BLOCKED_VOID HUD packet instead of moving the
		// player.
		assertTrue(out.contains("packet WaystoneHudPacket{type=BLOCKED_VOID") && !out.contains("sound"), out);
		Game.run("tick 1");
		assertTrue(Game.hud().contains("Teleport blocked: no safe spot at the destination"), Game.hud());
	}

	@Test
	void breakingEitherHalfRemovesBothDropsOneItemInSurvivalAndTellsTheOwner() throws Exception {
		Game.run("fill 495 63 -5 505 63 5 minecraft:stone", "tp 500.5 64 3.5");
		// Every half paired with every game mode, four rounds in all, each placing and registering
		// the waystone again.
		for (String half : new String[] {"64", "65"})
			for (String mode : new String[] {"survival", "creative"}) {
				Game.run("gamemode " + mode, "clear", "give diumstream:waystones", "use 500 63 0", "sneak on", "use 500 64 0", "sneak off");
				String name = entryAt(500, 64, 0).name;
				UUID other = UUID.randomUUID();
				// Another owner's entry at the same position; its count must drop to 0, so a break
				// removes every owner's entry there.
				data().addWaystone(other, new WaystoneEntry(UUID.randomUUID(), other, "Theirs", Level.f_46428_, new BlockPos(500, 64, 0)));
				Game.run("tp 500.5 64 0.5 minecraft:the_nether");
				// The same coordinates in the nether, registered to check that only the broken
				// dimension's entry goes.
				UUID nether = register(500, 64, 0);
				Game.run("tp 500.5 64 3.5 minecraft:overworld");

				String out = Game.run("break 500 " + half + " 0");
				String at = half + " " + mode + ": " + out;
				assertEquals("minecraft:air\nminecraft:air\n", Game.run("block 500 64 0", "block 500 65 0"), at);
				// Counts the spawn lines for waystone items: one drop in survival, none in
				// creative.
				long drops = out.lines().filter(l -> l.startsWith("+ ") && l.contains("diumstream:waystones")).count();
				assertEquals(mode.equals("survival") ? 1 : 0, drops, at);
				assertTrue(out.contains("packet WaystoneHudPacket{type=WAYSTONE_REMOVED, cooldownSeconds=0, waystoneName=" + name + "}"), at);
				assertEquals(null, entryAt(500, 64, 0), at);
				assertEquals(0, data().count(other), at);
				assertTrue(data().getById(me(), nether).isPresent(), "the same coordinates in the nether stay: " + at);
				Game.run("tick 1");
				assertTrue(Game.hud().contains("Waystone removed: " + name), Game.hud());
			}
		// The loop ends in creative, so survival is restored for the tests that follow.
		Game.run("gamemode survival");
	}

	/** Loads a fresh WaystoneConfigManager (and FMLPaths) on a game dir holding that config (none when null). */
	static List<Integer> config(Path gameDir, String json) throws Exception {
		Path file = gameDir.resolve("config/diumstream/waystone_config.json");
		Files.createDirectories(file.getParent());
		if (json == null) Files.deleteIfExists(file);
		else Files.writeString(file, json);
		// Only these two classes are defined again by the new loader; every other name goes to the
		// parent, so the manager starts with fresh static state on gameDir.
		Set<String> fresh = Set.of(FMLPaths.class.getName(), WaystoneConfigManager.class.getName());
		URL classes = WaystoneConfigManager.class.getProtectionDomain().getCodeSource().getLocation();
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, WaystoneTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					if (!fresh.contains(name)) return super.loadClass(name, resolve);
					// A second request for the same name reuses the class this loader already
					// defined, since defining it twice would throw a LinkageError.
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		}) {
			// FMLPaths is pointed at gameDir before the manager class is initialised; the two
			// getters then report what it read. Closing the loader after each call means the next
			// call loads both classes again.
			loader.loadClass(FMLPaths.class.getName()).getMethod("loadAbsolutePaths", Path.class).invoke(null, gameDir);
			Class<?> manager = Class.forName(WaystoneConfigManager.class.getName(), true, loader);
			return List.of((Integer) manager.getMethod("getMaxWaystones").invoke(null), (Integer) manager.getMethod("getTpCooldownSeconds").invoke(null));
		}
	}

	@Test
	void configIsCreatedWithDefaultsAndEachMissingNonNumericOrOutOfRangeValueFallsBack() throws Exception {
		Path dir = Files.createTempDirectory("waystone-config");
		// With no file, the defaults are 20 and 3, and they are written to a new file.
		assertEquals(List.of(20, 3), config(dir, null));
		String created = Files.readString(dir.resolve("config/diumstream/waystone_config.json"));
		assertTrue(created.contains("\"maxWaystones\": 20") && created.contains("\"tpCooldownSeconds\": 3"), created);

		// Each bad or missing value falls back on its own while the other value is kept.
		assertEquals(List.of(1, 0), config(dir, "{\"maxWaystones\": 1, \"tpCooldownSeconds\": 0}"), "lowest allowed values");
		assertEquals(List.of(20, 7), config(dir, "{\"tpCooldownSeconds\": 7}"), "missing maxWaystones");
		assertEquals(List.of(6, 3), config(dir, "{\"maxWaystones\": 6}"), "missing tpCooldownSeconds");
		assertEquals(List.of(20, 5), config(dir, "{\"maxWaystones\": 0, \"tpCooldownSeconds\": 5}"), "maxWaystones out of range");
		assertEquals(List.of(6, 3), config(dir, "{\"maxWaystones\": 6, \"tpCooldownSeconds\": -1}"), "tpCooldownSeconds out of range");
		assertEquals(20, config(dir, "{\"maxWaystones\": \"many\", \"tpCooldownSeconds\": 3}").get(0), "non-numeric maxWaystones");
		assertEquals(3, config(dir, "{\"maxWaystones\": 20, \"tpCooldownSeconds\": \"soon\"}").get(1), "non-numeric tpCooldownSeconds");
	}

	@Test
	void theConfiguredLimitAndCooldownAreReadAtStartAndApplied() throws Exception {
		Path dir = Files.createTempDirectory("waystone-limit");
		Files.createDirectories(dir.resolve("config/diumstream"));
		Files.writeString(dir.resolve("config/diumstream/waystone_config.json"), "{\"maxWaystones\": 2, \"tpCooldownSeconds\": 1}");
		// Runs in a new JVM so the limit of 2 and the 1-second cooldown are read at start. The
		// third registration hits the limit, "click 100 62" picks row 1, and after 5 + 15 ticks,
		// 20 ticks or 1 s, the return trip through row 0 is allowed.
		String out = Game.console(dir, String.join("\n", "fill -5 63 -5 5 63 12 minecraft:stone", "setblock 0 64 3 diumstream:waystones",
				"setblock 0 64 9 diumstream:waystones", "setblock 3 64 3 diumstream:waystones", "tick 1", "sneak on", "use 0 64 3", "use 0 64 9",
				"use 3 64 3", "sneak off", "tick 20", "use 0 64 3", "screen", "click 100 62", "click 120 240", "tick 5", "hud", "pos", "tick 15",
				"use 0 64 9", "click 100 26", "click 120 240", "pos"));
		assertTrue(out.contains("waystoneName=Waystone 2}") && out.contains("packet WaystoneHudPacket{type=LIMIT_REACHED") && !out.contains("Waystone 3"),
				out);
		assertTrue(out.contains("text \"2 / 2\""), out);
		assertTrue(out.contains("Dev at 0.50 64.00 8.50") && out.contains("text \"Teleport ready in 1 s\""), out);
		// The return lands north of 0 64 3.
		assertTrue(out.contains("Dev at 0.50 64.00 2.50"), "back after 1 s: " + out);
	}

	@Test
	void registeredWaystonesSurviveASaveAndARestart() throws Exception {
		Path dir = Files.createTempDirectory("waystone-world");
		// Both runs replay the same building script on the same dir before their own commands;
		// "tick 1" runs before any click.
		String world = String.join("\n", "tp 10.5 70 12.5 minecraft:the_nether", "fill 5 69 5 15 69 15 minecraft:stone",
				"setblock 10 70 10 diumstream:waystones", "tp 0.5 64 0.5 minecraft:overworld", "fill -5 63 -5 5 63 5 minecraft:stone",
				"setblock 3 64 0 diumstream:waystones", "tick 1", "");
		// The first run registers the overworld waystone, then the nether one.
		Game.console(dir, world + "sneak on\nuse 3 64 0\ntp 10.5 70 12.5 minecraft:the_nether\nuse 10 70 10\n");

		// In the second run, two steps down end on the nether entry, which puts the player north
		// of 10 70 10.
		String out = Game.console(dir, world + "use 3 64 0\nkey down\nkey down\nkey enter\npos\n");
		assertTrue(out.contains("name=Waystone 1, dimension=ResourceKey[minecraft:dimension / minecraft:overworld], pos=3 64 0}"), out);
		assertTrue(out.contains("name=Waystone 2, dimension=ResourceKey[minecraft:dimension / minecraft:the_nether], pos=10 70 10}"), out);
		assertTrue(out.contains("Dev enters minecraft:the_nether") && out.contains("Dev at 10.50 70.00 9.50"), out);
	}
}
