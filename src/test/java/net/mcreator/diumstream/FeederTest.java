/*
 * Drives the feeder through player commands in a started game on a shared stone floor laid once.
 * It checks DidierHudPacket types in the command echo, HUD text, the block's stock state and
 * FeederManager's stored food. Before every test the player is cleared, moved to 0.5 64 -8.5 and
 * held for 21 ticks so any cooldown from the previous test has run out. Direct FeederManager calls
 * cover the stock thresholds, the cap and the per-player emptying cooldown.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.UUID;

import net.mcreator.diumstream.elements_custom.feeder.FeederManager;
import net.mcreator.diumstream.init.DiumstreamModBlocks;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J8-J12: the feeder filled, emptied, broken, hinted at and saved, and the rules they rest on. */
class FeederTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
		// A 25 by 25 stone floor, x and z from -12 to 12, shared by every test.
		Game.run("fill -12 63 -12 12 63 12 minecraft:stone");
	}

	/** Each player action starts a 1 s cooldown: every test begins past it, on its own feeder. */
	@BeforeEach
	void waitForTheCooldown() throws Exception {
		// Twenty-one ticks are one more than the 20-tick cooldown.
		Game.run("sneak off", "clear", "tp 0.5 64 -8.5", "tick 21");
	}

	private static String place(int x, int z, int food) throws Exception {
		Game.run("give diumstream:feeder", "use " + x + " 63 " + z);
		// With no food the feeder is only placed, and no fill cooldown is started.
		if (food == 0) return "";
		// The feeder stands at y 64 on the floor; the 21 ticks let the fill's cooldown end before
		// the test acts.
		return Game.run("give minecraft:obsidian " + food, "use " + x + " 64 " + z, "tick 21");
	}

	private static String block(int x, int z) throws Exception {
		return Game.run("block " + x + " 64 " + z).trim();
	}

	@Test
	void fillMovesObsidianInUpToTheCapAndAnsweringTooSoonSaysWait() throws Exception {
		// Forty food falls in the 22 to 43 band, mostly_full, and the whole stack leaves the hand.
		assertTrue(place(0, 0, 40).contains("DidierHudPacket{type=MANGEORE_FILLED, count=40"));
		assertEquals("diumstream:feeder[stock=mostly_full]", block(0, 0));
		assertTrue(Host.player.m_21205_().m_41619_());
		Game.run("tick 1");
		assertTrue(Game.hud().contains("Feeder filled with 40 obsidian"), Game.hud());

		// Only 24 of the 30 fit on top of 40 before the cap of 64, leaving 6 in hand.
		assertTrue(Game.run("give minecraft:obsidian 30", "use 0 64 0").contains("type=MANGEORE_FULL"));
		assertEquals("diumstream:feeder[stock=full]", block(0, 0));
		assertEquals(6, Host.player.m_21205_().m_41613_());
		// Six ticks after the last fill is still inside the 1 s cooldown.
		assertTrue(Game.run("tick 6", "use 0 64 0", "tick 1").contains("type=MANGEORE_WAIT_COOLDOWN"));
		assertTrue(Game.hud().contains("Wait a moment"), Game.hud());
	}

	@Test
	void sneakingEmptiesAllFoodBackAsObsidianOnce() throws Exception {
		place(3, 0, 20);
		// Sneak-use returns all 20 food to the hand as a stack of 20.
		assertTrue(Game.run("sneak on", "use 3 64 0").contains("type=MANGEORE_EMPTIED, count=20"));
		assertEquals("diumstream:feeder[stock=empty]", block(3, 0));
		assertTrue(Host.player.m_21205_().m_150930_(Items.f_41999_) && Host.player.m_21205_().m_41613_() == 20);
		// After the cooldown the now-empty feeder answers already empty.
		assertTrue(Game.run("tick 21", "use 3 64 0", "tick 1").contains("type=MANGEORE_ALREADY_EMPTY"));
		assertTrue(Game.hud().contains("The feeder is already empty"), Game.hud());
	}

	@Test
	void aFeederHoldingFoodCantBeBrokenAndAnEmptyOneBreaksWithoutADrop() throws Exception {
		place(6, 0, 10);
		// Breaking is refused while 10 food is stored, and the block stays.
		assertTrue(Game.run("break 6 64 0").contains("refused"));
		assertEquals("diumstream:feeder[stock=half]", block(6, 0));
		Game.run("sneak on", "use 6 64 0", "sneak off", "clear");
		// Once emptied and the hand cleared, breaking leaves air and drops no item.
		assertFalse(Game.run("break 6 64 0").contains("minecraft:item"), "no item dropped");
		assertEquals("minecraft:air", block(6, 0));
	}

	@Test
	void standingBesideAFeederWithoutObsidianShowsALastingHint() throws Exception {
		place(-6, 0, 0);
		// Two blocks from the feeder with empty hands, the hint stays after 40 ticks.
		Game.run("tp -4.5 64 0.5", "tick 40");
		assertTrue(Game.hud().contains("Feeder nearby: hold obsidian to fill it"), Game.hud());
		// Holding any obsidian hides the hint; clearing the hand brings it back.
		Game.run("give minecraft:obsidian 1", "tick 2");
		assertFalse(Game.hud().contains("Feeder nearby"), Game.hud());
		Game.run("clear", "tick 2");
		assertTrue(Game.hud().contains("Feeder nearby"), Game.hud());
		// Moving away sends a NO_PAIR packet that removes the hint.
		assertTrue(Game.run("tp -10.5 64 8.5", "tick 2").contains("DidierHudPacket{type=NO_PAIR"));
		assertFalse(Game.hud().contains("Feeder nearby"), Game.hud());
	}

	@Test
	void storedFoodSurvivesASaveAndARestartAndStaysInItsWorld() throws Exception {
		Path dir = Files.createTempDirectory("feeder");
		// Each console call runs a separate game saved in dir; this one stores 30 food.
		Game.console(dir, "fill -3 63 -3 3 63 3 minecraft:stone\ngive diumstream:feeder\nuse 1 63 1\ngive minecraft:obsidian 30\nuse 1 64 1\n");
		// A second game over the same directory still empties 30, so the food came back from the
		// save.
		String again = Game.console(dir, "setblock 1 64 1 diumstream:feeder\nsneak on\nuse 1 64 1\n");
		assertTrue(again.contains("type=MANGEORE_EMPTIED, count=30"), again);

		// another world opened in the same game: its feeder at the same place holds nothing
		place(0, 3, 30);
		// The player is moved into a level of a new server on another directory, where a feeder at
		// the same place holds nothing.
		Host.teleport(0.5, 64, -8.5, new MinecraftServer(Files.createTempDirectory("other")).m_129880_(Level.f_46428_));
		String other = Game.run("setblock 0 63 3 minecraft:stone", "setblock 0 64 3 diumstream:feeder", "sneak on", "use 0 64 3");
		Host.teleport(0.5, 64, -8.5, Host.server.m_129880_(Level.f_46428_));
		assertTrue(other.contains("type=MANGEORE_ALREADY_EMPTY"), other);
	}

	@Test
	void stockLevelFollowsTheThresholdsAndIsCappedAt64() {
		Level level = Host.player.m_9236_();
		BlockPos pos = new BlockPos(9, 64, 0);
		level.m_7731_(pos, DiumstreamModBlocks.FEEDER.get().m_49966_(), 3);
		// Thresholds: 1 to 21 half, 22 to 43 mostly_full, 44 to 64 full, 0 empty.
		int[] food = {1, 21, 22, 43, 44, 64, 0};
		String[] stock = {"half", "half", "mostly_full", "mostly_full", "full", "full", "empty"};
		for (int i = 0; i < food.length; i++) {
			FeederManager.setFood(level, pos, food[i]);
			assertEquals("diumstream:feeder[stock=" + stock[i] + "]", level.m_8055_(pos).toString(), food[i] + " food");
		}
		// Adding 50 twice would make 100, but the stock stops at 64.
		FeederManager.addFood(level, pos, 50);
		FeederManager.addFood(level, pos, 50);
		assertEquals(64, FeederManager.getFood(level, pos));
		// Taking 70 from 64 stops at 0 rather than going negative.
		FeederManager.consumeFood(level, pos, 70);
		assertEquals(0, FeederManager.getFood(level, pos));
	}

	@Test
	void theSamePlayerWaitsFiveSecondsToEmptyAFeederAgainAndOthersDoNot() throws Exception {
		place(-9, 0, 10);
		// Empty, wait, refill 10, wait: only 42 ticks since emptying, so a second empty by the
		// same player must wait.
		Game.run("sneak on", "use -9 64 0", "sneak off", "tick 21", "give minecraft:obsidian 10", "use -9 64 0", "tick 21");
		assertTrue(Game.run("sneak on", "use -9 64 0", "sneak off").contains("type=MANGEORE_WAIT_COOLDOWN"));
		Level level = Host.player.m_9236_();
		// A different player is not held by that cooldown and gets the 10 obsidian in the first
		// inventory slot.
		ServerPlayer other = new ServerPlayer(Host.server, (ServerLevel) level, "Other", UUID.randomUUID());
		FeederManager.empty(other, level, new BlockPos(-9, 64, 0));
		assertEquals(10, other.m_150109_().f_35974_.get(0).m_41613_());
		// These ticks bring the time since the first empty to 21 + 21 + 5 + 56 = 103 ticks, past 5
		// s (100 ticks).
		Game.run("tick 5", "give minecraft:obsidian 10", "use -9 64 0", "tick 56");
		assertTrue(Game.run("sneak on", "use -9 64 0").contains("type=MANGEORE_EMPTIED, count=10"));
	}

	@Test
	void whatDoesNotFitInTheInventoryIsDropped() throws Exception {
		place(9, 3, 10);
		// Every main inventory slot is filled with 64 didier items, so no obsidian fits and all 10
		// must drop as an item entity.
		Collections.fill(Host.player.m_150109_().f_35974_, new ItemStack(DiumstreamModItems.DIDIERITEM.get(), 64));
		String out = Game.run("sneak on", "use 9 64 3");
		assertTrue(out.contains("+ ") && out.contains("minecraft:item minecraft:obsidian x10"), out);
	}
}
