/*
 * Tests the hoverboard through console commands run by Game on the one host shared by every test
 * in the class: summoning, mounting with interact, steering with look and move, then reading the
 * board's motion, the HUD speed line and the static speed fields of HoverboardConduire. All tests
 * share one world and player, so each summons its board at its own spot and getOff dismounts after
 * every test, leaving the next one on foot.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J23-J26: the hoverboard item spawns a board; riding it drives it from the rider's input; the speed HUD; its drop. */
class HoverboardTest {
	/**
	 * Captures the entity id from the line the host prints when a hoverboard appears; the
	 * coordinates after "at " are left unmatched.
	 */
	private static final Pattern SPAWNED = Pattern.compile("\\+ #(\\d+) diumstream:hoverboard at ");

	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	/**
	 * Clears the input and sneaks for one tick, which leaves the board (the HUD test shows
	 * sneaking ends the ride), then releases sneak so the next test doesn't start crouched.
	 */
	@AfterEach
	void getOff() throws Exception {
		Game.run("move 0 0", "sneak on", "tick", "sneak off", "tick");
	}

	private static int summonAndRide(String at) throws Exception {
		// find, not matches, because the output can hold other lines around the spawn line.
		Matcher m = SPAWNED.matcher(Game.run("summon diumstream:hoverboard " + at));
		assertTrue(m.find());
		String id = m.group(1);
		// The "riding #id" text from pos proves the player mounted this board, not another one
		// nearby.
		assertTrue(Game.run("interact " + id, "pos").contains("riding #" + id + " diumstream:hoverboard"));
		return Integer.parseInt(id);
	}

	private static Vec3 motionAfterTick(int board) throws Exception {
		Game.run("tick");
		return Host.entity(board).m_20184_();
	}

	private static void assertMotion(double x, double z, Vec3 motion) {
		assertEquals(x, motion.f_82479_, 1e-9, motion::toString);
		assertEquals(0.0, motion.f_82480_, motion::toString);
		assertEquals(z, motion.f_82481_, 1e-9, motion::toString);
	}

	/**
	 * Returns "" when no line holds "km/b"; the HUD test relies on this to see the readout gone
	 * after dismounting.
	 */
	private static String speedText() {
		return Arrays.stream(Game.hud().split("\n")).filter(l -> l.contains("km/b")).findFirst().orElse("");
	}

	@Test
	void itemSpawnsABoardAboveTheClickedCornerKeepsTheItemAndCoolsDown20Ticks() throws Exception {
		Game.run("fill -5 63 -5 5 63 5 minecraft:stone", "give diumstream:hoverboarditem");
		String out = Game.run("use 3 63 -2");
		// A click on 3 63 -2 gives 3.00 64.50 -2.00: the block's x and z unchanged, y raised by
		// 1.5.
		assertTrue(out.matches("(?s)\\+ #\\d+ diumstream:hoverboard at 3\\.00 64\\.50 -2\\.00 .*"), out);
		assertTrue(Game.run("inv").contains("main hand: diumstream:hoverboarditem x1"));

		// replaceAll drops every line that doesn't start with "+ #", so only spawn lines remain;
		// 19 ticks after the first use that leaves "", and the next assertion adds the 20th tick.
		assertEquals("", Game.run("tick 19", "use 3 63 -2").replaceAll("(?m)^(?!\\+ #).*\n", ""), "a click within 20 ticks spawns nothing");
		assertTrue(SPAWNED.matcher(Game.run("tick", "use 3 63 -2")).find(), "after 20 ticks the item works again");
	}

	@Test
	void speedHudShowsGreenForwardRedBackwardAndGoesOffTheBoard() throws Exception {
		ServerLevel level = (ServerLevel) Host.player.m_9236_();
		ServerPlayer walker = new ServerPlayer(Host.server, level, "Walker", UUID.randomUUID());
		level.addPlayer(walker); // another player on foot: their ticks leave the rider's readout alone
		summonAndRide("0 100 0");
		Game.run("look 0", "move 1 0", "tick 20");
		// After 20 ticks the value is still 0.0; the first sample lands on tick 21 and shows 6.0
		// in the forward colour.
		assertEquals("text \"0.0 km/b\" 369 210 #0000FF00", speedText(), "no sample in the first second");
		Game.run("tick");
		assertEquals("text \"6.0 km/b\" 369 210 #0000FF00", speedText());

		Game.run("sneak on", "tick", "sneak off");
		assertEquals("", speedText());
		assertEquals(0.0, HoverboardConduire.currentSpeed);

		// A new ride starts the sampling again, so the first value again comes on tick 21,
		// negative, in the backward colour and at a different x.
		summonAndRide("0 110 0");
		Game.run("move -1 0", "tick 21");
		assertEquals("text \"-2.0 km/b\" 363 210 #00FF0000", speedText());
		// Takes the walker back out of the shared level so later tests see only the host's player.
		level.m_6907_().remove(walker);
	}

	@Test
	void aDyingBoardDropsExactlyOneHoverboardItem() throws Exception {
		Matcher m = SPAWNED.matcher(Game.run("summon diumstream:hoverboard 5 70 5"));
		assertTrue(m.find());
		String appeared = Game.run("kill " + m.group(1)).replaceAll("(?m)^(?!\\+ #).*\n", "");
		assertTrue(appeared.matches("\\+ #\\d+ minecraft:item diumstream:hoverboarditem x1 at 5\\.00 70\\.50 5\\.00 [^\n]*\n"), appeared);
	}

	@Test
	void speedStepsUpBy005ToTheCapsAndDownBy003() throws Exception {
		int board = summonAndRide("0 120 0");
		Game.run("look 0", "move 1 0");
		// Forward speed grows 0.05 per tick and is capped at 0.6, reached on tick 12; ticks 13 and
		// 14 check that it stays there.
		for (int t = 1; t <= 14; t++) assertMotion(0, Math.min(0.05 * t, 0.6), motionAfterTick(board));
		Game.run("move 0 0");
		// Without input it drops 0.03 per tick: 0.6 reaches 0 on tick 20, and tick 21 checks that
		// it stays at 0.
		for (int t = 1; t <= 21; t++) assertMotion(0, Math.max(0.6 - 0.03 * t, 0), motionAfterTick(board));
		Game.run("move -1 0");
		// Backward uses the same 0.05 step but a 0.2 cap, reached on tick 4; easing off, 0.2 −
		// 0.03 × 7 is below 0 and clamps to 0.
		for (int t = 1; t <= 6; t++) assertMotion(0, -Math.min(0.05 * t, 0.2), motionAfterTick(board));
		Game.run("move 0 0");
		for (int t = 1; t <= 7; t++) assertMotion(0, -Math.max(0.2 - 0.03 * t, 0), motionAfterTick(board));
		Game.run("move 0 1");
		for (int t = 1; t <= 3; t++) assertMotion(0.3, 0, motionAfterTick(board)); // strafe alone adds no forward speed

		// Starts the turned case from rest, so the expected vector holds a single tick's step.
		Host.entity(board).m_20334_(0, 0, 0);
		Game.run("look 90", "move 1 1");
		// At yaw 90 the axes turn a quarter: the first forward step 0.05 shows as −0.05 in x, and
		// the 0.3 strafe moves from x to z.
		assertMotion(-0.05, 0.3, motionAfterTick(board));
		assertEquals(90f, Host.entity(board).m_146908_(), "the board turns to the rider's yaw");
	}

	@Test
	void displayedSpeedIsSampledEachSecondEased20PercentSnappedAndCapped() throws Exception {
		int board = summonAndRide("0 130 0");
		// Starts the board at the 0.6 forward cap so the sampled speed is already at its top.
		Host.entity(board).m_20334_(0, 0, 0.6);
		Game.run("look 0", "move 1 0");
		double[] shown = new double[62];
		for (int t = 1; t <= 61; t++) {
			Game.run("tick");
			shown[t] = HoverboardConduire.currentSpeed;
			// Right after the tick-21 sample, the display is pushed to 29.95; the tick-41 sample
			// then reads exactly 30.0.
			if (t == 21) HoverboardConduire.currentDisplaySpeed = 29.95;
			// Reversing right after the tick-41 check leaves the tick-61 sample to move from 30.0
			// down to 22.0.
			if (t == 41) Game.run("move -1 0");
		}
		for (int t = 1; t <= 61; t++) {
			// The shown value changes only on ticks 21, 41 and 61, one sample per 20 ticks, and
			// holds in between.
			double expected = t < 21 ? 0 : t < 41 ? 6.0 : t < 61 ? 30.0 : 22.0;
			assertEquals(expected, shown[t], 1e-9, "tick " + t);
		}
	}
}
