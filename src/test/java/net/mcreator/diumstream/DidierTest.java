/*
 * Plays the Didier end to end by sending text commands to a started game through Game.run and
 * checking the echoed output, the HUD dump from Game.hud and live entity state reached through
 * Host. Each test lays its own floor at a separate x through at, so tests stay apart, and
 * removeEntities discards every entity afterward. summon reads the new entity's number from the
 * echo, and helpers such as toPlayer, held and tickUntil turn that number and the player into
 * values to assert on.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.diumstream.elements_custom.didier.DidierHungerManager;
import net.mcreator.diumstream.elements_custom.didier.DidierMemoryManager;
import net.mcreator.diumstream.elements_custom.feeder.FeederManager;
import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J2-J7: the Didier spawns, heals, follows obsidian, gets hungry and eats from feeders, wanders and drops its item. */
class DidierTest {
	/**
	 * The trailing space stops this from matching longer ids that begin with diumstream:didier,
	 * such as the item id diumstream:didieritem.
	 */
	private static final Pattern SPAWNED = Pattern.compile("\\+ #(\\d+) diumstream:didier ");

	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	/** Didiers left alive would follow, eat or talk in the next test. */
	@AfterEach
	void removeEntities() {
		Host.server.levels().forEach(l -> l.entities().forEach(Entity::discard));
	}

	/** Each test plays on its own stone floor around x (feeders 100 blocks apart), the player there with empty hands, in survival. */
	private static void at(int x) throws Exception {
		// For at(700) this fills 675 63 -25 to 725 63 25, a 51 by 51 stone floor, then puts the
		// player on the block centre 700.5 64 0.5.
		Game.run("fill " + (x - 25) + " 63 -25 " + (x + 25) + " 63 25 minecraft:stone", "tp " + x + ".5 64 0.5", "clear", "gamemode survival");
	}

	private static int summon(double x, double y, double z) throws Exception {
		// The find assertion fails the test with a clear message before group(1) would throw on a
		// missing spawn line.
		Matcher m = SPAWNED.matcher(Game.run("summon diumstream:didier " + x + " " + y + " " + z));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	private static DidierEntity didier(int id) {
		return (DidierEntity) Host.entity(id);
	}

	private static double toPlayer(int id) {
		return didier(id).m_20270_(Host.player);
	}

	private static Level level() {
		return Host.player.m_9236_();
	}

	private static int held() {
		return Host.player.m_21205_().m_41613_();
	}

	private static int count(String text, String part) {
		// The -1 limit keeps trailing empty parts, so a match at the very end still counts: "a,b,"
		// split on "," gives 3 parts, so 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/** Ticks until the feeder holds at most `food`, returning the wall-clock time it was seen. */
	private static long tickUntil(BlockPos feeder, int food, int maxTicks, StringBuilder out) throws Exception {
		// Each tick's output is appended to out so callers can later count packet types across the
		// whole wait.
		for (int i = 0; i < maxTicks; i++) {
			out.append(Game.run("tick 1"));
			if (FeederManager.getFood(level(), feeder) <= food) return System.currentTimeMillis();
		}
		// fail always throws; the return only satisfies the long return type.
		return fail("feeder at " + feeder + " still holds " + FeederManager.getFood(level(), feeder));
	}

	@Test
	void j2UsingTheItemOnABlockSpawnsADidierCentredAboveItUsingOneItemOnlyInSurvival() throws Exception {
		at(700);
		// The 20 ticks first get past the item's use cooldown; in creative mode the item is not
		// used up, so both items remain.
		Game.run("tick 20", "gamemode creative", "give diumstream:didieritem 2");
		// Using the stone top at 703 63 2 must place the Didier at the block's centre, 703.50
		// 64.50 2.50.
		String out = Game.run("use 703 63 2", "tick 1");
		assertTrue(out.contains("diumstream:didier at 703.50 64.50 2.50") && out.contains("type=DIDIER_SPAWNED"), out);
		assertTrue(Game.hud().contains("text \"Didier appeared\""), Game.hud());
		assertEquals(2, held());

		// Another 20 ticks clear the cooldown left by the first use; in survival one item is used,
		// leaving 1.
		out = Game.run("tick 20", "gamemode survival", "use 697 63 -3");
		assertTrue(out.contains("diumstream:didier at 697.50 64.50 -2.50"), out);
		assertEquals(1, held());
	}

	@Test
	void aSecondClickWithinTheTwentyTickCooldownSpawnsNothing() throws Exception {
		at(600);
		Game.run("tick 20", "give diumstream:didieritem 5");
		assertTrue(Game.run("use 600 63 0").contains("diumstream:didier at"));
		assertFalse(Game.run("use 602 63 0").contains("diumstream:didier at"));
		// Nineteen ticks after the last spawn the cooldown still holds; the next single tick,
		// making 20, lets the spawn through.
		assertFalse(Game.run("tick 19", "use 602 63 0").contains("diumstream:didier at"));
		assertTrue(Game.run("tick 1", "use 602 63 0").contains("diumstream:didier at 602.50 64.50 0.50"));
		// Five items less the two spawns that went through.
		assertEquals(3, held());
	}

	@Test
	void j3ObsidianHealsAHurtDidierByFiveAndIsKeptAtFullHealthOrAsked() throws Exception {
		at(800);
		// Hurting by 7 leaves 3 of 10 health; one obsidian heals 5 to reach 8 and leaves 2 of the
		// 3 in hand.
		int hurt = summon(802.5, 64, 0.5), full = summon(798.5, 64, 0.5);
		Game.run("hurt " + hurt + " 7", "give minecraft:obsidian 3", "interact " + hurt, "tick 1");
		assertEquals(8.0F, didier(hurt).m_21223_());
		assertEquals(2, held());
		assertTrue(Game.hud().contains("text \"Didier was healed\""), Game.hud());

		// A Didier at full health takes no obsidian, so the hand still holds 2.
		Game.run("interact " + full, "tick 1");
		assertEquals(2, held());
		assertTrue(Game.hud().contains("text \"Didier is already in full health\""), Game.hud());

		// With empty hands nothing is healed and exactly one HUD packet, the hint, is sent.
		String out = Game.run("clear", "interact " + hurt, "tick 1");
		assertEquals(8.0F, didier(hurt).m_21223_());
		assertEquals(1, out.split("packet DidierHudPacket").length - 1, out);
		assertTrue(Game.hud().contains("text \"Hold obsidian to heal Didier\""), Game.hud());
	}

	@Test
	void j4ADidierFollowsAnObsidianHolderWithinTwentyBlocksOutsideThreeAndStopsBy() throws Exception {
		at(900);
		// near starts 8 blocks from the player and far 30, outside the 20-block following range.
		int near = summon(908.5, 64, 0.5), far = summon(930.5, 64, 0.5);
		// Obsidian in the off hand is enough to be followed.
		Game.run("offhand minecraft:obsidian", "tick 26");
		assertTrue(toPlayer(near) < 1.5, "near Didier " + toPlayer(near) + " from the player");
		assertTrue(toPlayer(far) > 20, "far Didier came to " + toPlayer(far)); // wandering alone brings it no nearer than 22.9

		Vec3 stay = didier(near).position();
		// Obsidian moves to the main hand and the player steps to 2.5 blocks from the Didier,
		// inside 3, so it must stay put.
		Game.run("clear", "give minecraft:obsidian", "tp 903 64 0.5", "tick 10");
		assertEquals(stay.toString(), didier(near).position().toString(), "moved while 2.5 blocks away");

		// From 909 the player is again farther than 3 blocks, so following resumes.
		Game.run("tp 909 64 0.5", "tick 26");
		assertTrue(toPlayer(near) < 1.5, "near Didier " + toPlayer(near) + " from the player");

		// Checked before the obsidian is cleared, so any movement over the next 24 ticks comes
		// from a fresh decision, not a leftover path.
		assertFalse(didier(near).m_21573_().m_26572_(), "still walking");
		Game.run("clear", "tp 901 64 0.5", "tick 24");
		assertTrue(toPlayer(near) > 2.5, "followed a player without obsidian: " + toPlayer(near)); // a wander ends at least 3 away
	}

	@Test
	void j5AHungryDidierWalksToTheFeederAndEatsOneFoodEveryTwoSeconds() throws Exception {
		at(100);
		BlockPos feeder = new BlockPos(104, 64, 0);
		Game.run("give diumstream:feeder", "use 104 63 0", "give minecraft:obsidian 22", "use 104 64 0");
		// The feeder placed on the stone at 104 63 0 stands at 104 64 0, and using 22 obsidian on
		// it stores all 22.
		assertEquals(22, FeederManager.getFood(level(), feeder));
		int id = summon(108.5, 64, 0.5), far = summon(100.5, 64, -40.5); // far: 40 from the player, out of the feeder's 20
		Game.run("tick 1");
		// After one tick a new Didier reads as fully fed, 100.
		assertEquals(100F, DidierHungerManager.getHunger(didier(id)), 0.01F);

		// Hunger 40 is below the threshold of 50, so both Didiers turn hungry, but only id is near
		// enough to the feeder to reach it.
		StringBuilder out = new StringBuilder(Game.run("data " + id + " DidierHunger 40", "data " + far + " DidierHunger 40", "tick 1"));
		assertTrue(Game.hud().contains("text \"Didier is hungry!\""), Game.hud());
		// The first meal takes the feeder from 22 to 21 within 80 ticks.
		long first = tickUntil(feeder, 21, 80, out);
		out.append(Game.run("tick 1"));
		assertTrue(Game.hud().contains("text \"Didier ate from the feeder\""), Game.hud());
		assertTrue(Game.run("block 104 64 0").contains("stock=half"));
		// The window only passes if one meal raised 40 to about 45, allowing at most 0.1 lost
		// since.
		float hunger = DidierHungerManager.getHunger(didier(id));
		assertTrue(hunger > 44.9F && hunger <= 45F, "hunger " + hunger);
		// One meal is enough for this feeder to be remembered as the most visited.
		assertEquals(feeder, DidierMemoryManager.getMostVisitedFeeder(didier(id)));

		// The second meal takes the stock to 20.
		long second = tickUntil(feeder, 20, 60, out);
		// Times are wall-clock milliseconds taken as each tick returns, so the two-second gap is
		// checked with 100 ms slack below and 300 above.
		assertTrue(second - first >= 1900 && second - first <= 2300, "ate again after " + (second - first) + " ms");
		assertEquals(20, FeederManager.getFood(level(), feeder));
		// Counted over every tick's output: one hungry message, and two successful meals.
		assertEquals(1, count(out.toString(), "type=HUNGRY"), out.toString());
		assertEquals(2, count(out.toString(), "type=FEED_SUCCESS"), out.toString());
		assertEquals(10F, didier(id).m_21223_());
	}

	@Test
	void hungryBelowFiftyNotAtFiftyFeedingCapsAtHundredAndStarvingHurts() throws Exception {
		at(400);
		int id = summon(400.5, 64, 5.5);
		DidierEntity d = didier(id);
		// The tick first lets the Didier's hunger data exist; at exactly 50 it is not hungry.
		Game.run("tick 1", "data " + id + " DidierHunger 50");
		assertFalse(DidierHungerManager.isHungry(d));
		// So hungry means strictly below 50.
		Game.run("data " + id + " DidierHunger 49.99");
		assertTrue(DidierHungerManager.isHungry(d));

		// Feeding from 98 stops at 100 rather than going over.
		Game.run("data " + id + " DidierHunger 98");
		DidierHungerManager.feed(d);
		assertEquals(100F, DidierHungerManager.getHunger(d));

		// One tick at hunger 0 must already cost health.
		Game.run("data " + id + " DidierHunger 0", "tick 1");
		assertTrue(d.m_21223_() < 10F, "health " + d.m_21223_());
	}

	@Test
	void theMostVisitedFeederIsTriedBeforeTheNearestAndForgottenOnceEmptied() throws Exception {
		at(300);
		// The nearest feeder sits 2 above, the visited one 8 below: a wander (same height) passes by neither.
		BlockPos nearest = new BlockPos(301, 66, 0), visited = new BlockPos(301, 56, 0);
		for (BlockPos pos : new BlockPos[] {nearest, visited}) Game.run("setblock " + pos + " diumstream:feeder");
		// The visited feeder holds a single food, so one meal empties it and shows which feeder
		// was chosen.
		FeederManager.setFood(level(), nearest, 10);
		FeederManager.setFood(level(), visited, 1);
		int id = summon(301.5, 64, 0.5);
		Game.run("tick 1");
		// Three remembered visits make the lower feeder the most visited one.
		for (int i = 0; i < 3; i++) DidierMemoryManager.rememberFeeder(didier(id), visited);

		Game.run("data " + id + " DidierHunger 40");
		// Ticks stop as soon as either feeder loses food, so only the first choice is judged.
		for (int i = 0; i < 80 && FeederManager.getFood(level(), visited) == 1 && FeederManager.getFood(level(), nearest) == 10; i++) Game.run("tick 1");
		assertEquals(0, FeederManager.getFood(level(), visited));
		assertEquals(10, FeederManager.getFood(level(), nearest));
		// Emptying the remembered feeder must remove it as the most visited.
		assertNotEquals(visited, DidierMemoryManager.getMostVisitedFeeder(didier(id)));
	}

	private static Set<Integer> visitCounts(DidierEntity d) {
		// Visit counts sit under DidierMemory then DidierVisits, one key ending in _count per
		// feeder; the TreeSet compares them as a sorted set.
		CompoundTag visits = d.getPersistentData().m_128469_("DidierMemory").m_128469_("DidierVisits");
		Set<Integer> counts = new TreeSet<>();
		for (String key : visits.m_128431_()) if (key.endsWith("_count")) counts.add(visits.m_128451_(key));
		return counts;
	}

	@Test
	void memoryPastTwentyFeedersKeepsTheFifteenMostVisited() throws Exception {
		at(500);
		int id = summon(500.5, 64, 0.5);
		DidierEntity d = didier(id);
		Set<Integer> all = new TreeSet<>();
		// Feeder n, at x 480 + n, is remembered n times, so the 21 feeders hold distinct counts 1
		// to 21.
		for (int n = 1; n <= 21; n++) {
			for (int i = 0; i < n; i++) DidierMemoryManager.rememberFeeder(d, new BlockPos(480 + n, 70, 30));
			all.add(n);
			// Ticks only start once 20 feeders are stored, where memory trimming could first
			// matter.
			if (n < 20) continue;
			Game.run("tick 1");
			// At 20 feeders nothing is dropped.
			if (n == 20) assertEquals(all, visitCounts(d));
		}
		// The 21st feeder passes the limit of 20 and memory keeps the 15 highest counts, 7 to 21
		// (21 − 7 + 1 = 15).
		assertEquals(all.stream().filter(n -> n >= 7).collect(java.util.stream.Collectors.toCollection(TreeSet::new)), visitCounts(d));
	}

	@Test
	void j6ADidierWithNothingToDoWalksToARandomPointWithinFiveBlocksEveryThreeSeconds() throws Exception {
		at(1000);
		int id = summon(1005.5, 64, 0.5);
		Game.run("tick 35"); // a wander is at most 7.1 blocks long at 0.24 a tick
		Vec3 first = didier(id).position();
		// The Didier must have left its spawn point to count as having wandered.
		assertTrue(first.m_82554_(new Vec3(1005.5, 64, 0.5)) > 0.01, "did not wander");
		// A wander stays within 5 blocks in x and z and at the same height.
		assertTrue(Math.abs(first.f_82479_ - 1005.5) <= 5 && Math.abs(first.f_82481_ - 0.5) <= 5 && first.f_82480_ == 64, first.toString());
		Game.run("tick 15"); // 2.5 s after the first wander
		// Between wanders the Didier stands still.
		assertEquals(first.toString(), didier(id).position().toString());
		Game.run("tick 25"); // 3.75 s
		assertNotEquals(first.toString(), didier(id).position().toString());
	}

	@Test
	void j7ADyingDidierDropsOneDidierItemAndNothingElse() throws Exception {
		at(1100);
		int id = summon(1102.5, 64, 0.5);
		// The tick first lets the Didier settle before it is killed.
		String out = Game.run("tick 1", "kill " + id);
		assertTrue(out.contains("#" + id + " diumstream:didier died"), out);
		// Keeps only spawn lines, leaving obsidian out of the check.
		String drops = out.lines().filter(l -> l.startsWith("+ ") && !l.contains("minecraft:obsidian")).reduce("", (a, b) -> a + b + "\n");
		// Exactly one line must remain, a single didieritem item entity.
		assertTrue(drops.matches("\\+ #\\d+ minecraft:item diumstream:didieritem x1 at [^\n]*\n"), drops);
	}
}
