/*
 * Checks elevator blocks by building one column per test at its own x, standing the player on one
 * and driving jump and sneak through Game.run. Results come from the player's feet height through
 * Host.player and from the HUD dump through Game.hud. elevatorHud reduces that dump to its green
 * hint and red blocked lines, so assertions compare plain strings. releaseSneak runs after each
 * test so a held sneak cannot carry into the next.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J22: elevators take the player up on a jump and down on a sneak; the HUD shows the hints and blocked targets. */
class ElevatorTest {
	/**
	 * Only HUD text lines in one of these two colours match; other HUD lines are ignored.
	 */
	private static final Pattern TEXT = Pattern.compile("text \"(.*)\" \\d+ \\d+ #(FF66DD88|FFFF6666)");

	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	@AfterEach
	void releaseSneak() throws Exception {
		// The tick lets the release take effect before the next test moves the player.
		Game.run("sneak off", "tick");
	}

	/** The elevator HUD's lines after the next packets: hints (green) and blocked lines (red, marked "!"). */
	private static String elevatorHud() throws Exception {
		// Six ticks let the next HUD packets reach the client.
		Game.run("tick 6");
		StringBuilder lines = new StringBuilder();
		for (String line : Game.hud().split("\n")) {
			Matcher m = TEXT.matcher(line);
			// Red lines get a leading "!", so a blocked line reads "!Way up blocked at …".
			if (m.matches()) lines.append(m.group(2).equals("FFFF6666") ? "!" : "").append(m.group(1)).append('\n');
		}
		return lines.toString().trim();
	}

	private static void elevators(int x, int... ys) throws Exception {
		for (int y : ys) Game.run("setblock " + x + " " + y + " 0 diumstream:elevator");
	}

	private static void standOn(int x, int y) throws Exception {
		// Feet go to y + 0.125, the height the tests later read back when the player rests on an
		// elevator.
		Game.run("tp " + (x + 0.5) + " " + (y + 0.125) + " 0.5", "tick 2");
	}

	/** Feet height after the player has had time to land. */
	private static double feetAfter(String... commands) throws Exception {
		Game.run(commands);
		// Fourteen ticks give a teleported or jumping player time to land before the height is
		// read.
		Game.run("tick 14");
		return Host.player.m_20186_();
	}

	@Test
	void jumpGoesUpAndSneakGoesDownOneElevatorAtATime() throws Exception {
		elevators(0, 60, 64, 70);
		standOn(0, 64);
		assertEquals("Jump to go up, sneak to go down", elevatorHud());

		// From 64 the next elevator up is 70.
		assertEquals(70.125, feetAfter("jump"));
		assertEquals(true, Host.player.m_20096_());
		assertEquals("Sneak to go down", elevatorHud());

		// The 6 extra ticks with sneak still held must not start a second descent.
		assertEquals(64.125, feetAfter("sneak on"));
		assertEquals(64.125, feetAfter("tick 6"), "holding sneak does not chain a second descent");

		// Sneak has to be released and pressed again to go down once more, from 64 to 60.
		assertEquals(60.125, feetAfter("sneak off", "tick", "sneak on"));
		assertEquals("Jump to go up", elevatorHud());

		Game.run("sneak off", "tick");
		Host.player.m_20334_(0, 0.92, 0); // a jump that lifts the feet out of the elevator's block on its first tick
		Game.run("tick");
		assertEquals(65.0, Host.player.m_20186_());
	}

	@Test
	void targetsWithoutTwoAirBlocksAboveAreSkippedAndShownBlocked() throws Exception {
		elevators(10, 64, 70, 76, 82);
		Game.run("setblock 10 71 0 minecraft:stone", "setblock 10 78 0 minecraft:stone");
		standOn(10, 64);
		// 70 is blocked by stone right above it; only the first blocked target up is shown.
		assertEquals("!Way up blocked at 10, 70, 0", elevatorHud());

		assertEquals(82.125, feetAfter("jump"), "the jump passes 70 (stone right above) and 76 (stone two above)");
		assertEquals("!Way down blocked at 10, 76, 0", elevatorHud());
		assertEquals(64.125, feetAfter("sneak on"));
	}

	@Test
	void elevatorsReachFortyBlocksNotFortyOne() throws Exception {
		// 105 is 41 blocks above 64, out of reach, so neither hint nor blocked line shows.
		elevators(20, 64, 105);
		standOn(20, 64);
		assertEquals("", elevatorHud());
		assertEquals(64.125, feetAfter("jump"), "41 blocks up is out of reach");

		// The elevator at 105 is removed and one placed at 104, exactly 40 above.
		Game.run("setblock 20 105 0 minecraft:air");
		elevators(20, 104);
		assertEquals("Jump to go up", elevatorHud());
		assertEquals(104.125, feetAfter("jump"));
		assertEquals(64.125, feetAfter("sneak on"), "40 blocks down is in reach");

		Game.run("sneak off", "setblock 20 104 0 minecraft:air");
		elevators(20, 105);
		standOn(20, 105);
		assertEquals(105.125, feetAfter("sneak on"), "41 blocks down is out of reach");
	}

	@Test
	void hudPairsHintsWithBlockedLinesAndHidesWithoutElevator() throws Exception {
		elevators(30, 58, 64, 70);
		Game.run("setblock 30 71 0 minecraft:stone");
		standOn(30, 64);
		// A hint and a blocked line for the other direction are shown as separate lines.
		assertEquals("Sneak to go down\n!Way up blocked at 30, 70, 0", elevatorHud());

		Game.run("setblock 30 60 0 minecraft:stone");
		// When both ways are blocked the two red messages share one line, joined by " | ".
		assertEquals("!Way up blocked at 30, 70, 0 | Way down blocked at 30, 58, 0", elevatorHud());

		Game.run("setblock 30 71 0 minecraft:air", "setblock 30 60 0 minecraft:air");
		assertEquals("Jump to go up, sneak to go down", elevatorHud());
		// A stone row at z 1 lets the player stand off the elevator, feet at a plain 64.0.
		Game.run("fill 29 63 1 31 63 1 minecraft:stone", "tp 30.5 64 1.5", "tick 2");
		assertEquals(64.0, Host.player.m_20186_());
		assertEquals("", elevatorHud(), "off the elevator the HUD goes");
	}
}
