/*
 * Drives the waystone menu through console clicks, keys, wheel scrolls and drags, then checks the
 * screen's draw calls from Game.screen and the packets the host prints. The row and name helpers
 * turn a list index into click and text coordinates, with rows 36 px apart. start lays stone
 * floors in both dimensions once; reset clears the player's registered waystones, closes any
 * screen, returns the player to 0.5 64 0.5 and runs enough server ticks for earlier cooldowns to
 * pass. Some tests send packets straight through NetworkHandler.CHANNEL to check how the server
 * handles requests the menu never builds.
 */
package net.mcreator.diumstream;

import static net.mcreator.diumstream.WaystoneTest.data;
import static net.mcreator.diumstream.WaystoneTest.me;
import static net.mcreator.diumstream.WaystoneTest.register;
import static net.mcreator.diumstream.WaystoneTest.skip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneEntry;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneMenuScreen;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneRenamePacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystonesFonctions;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J15, J16 (through the menu, and to a target whose block is gone), J17, J18 and the list and teleport packets with and without an origin. */
class WaystoneMenuTest {
	/** The clicks on the buttons (y 233..251), on row i of the list (y 16 + 36 i .. 52 + 36 i), and the line of row i's name. */
	static final String CLOSE = "click 300 240", DELETE = "click 220 240", TELEPORT = "click 120 240";

	/**
	 * Aims 10 px into row i's band: row 0 at y 26, row 1 at 62, row 3 at 134.
	 */
	static String row(int i) {
		return "click 100 " + (26 + 36 * i);
	}

	/**
	 * For example, name("Waystone 2", 1, "FFDDDDDD") gives text "Waystone 2" 79 57 #FFDDDDDD; the
	 * origin row uses FF5CB8FF, other rows FFDDDDDD.
	 */
	static String name(String name, int i, String colour) {
		return "text \"" + name + "\" 79 " + (21 + 36 * i) + " #" + colour;
	}

	@BeforeAll
	static void start() throws Exception {
		Game.start();
		// Both floors are laid before any test registers or lands there, and the player ends up
		// back in the overworld.
		Game.run("fill -10 63 -10 10 63 20 minecraft:stone", "tp 0.5 64 0.5 minecraft:the_nether", "fill 0 63 0 10 63 10 minecraft:stone",
				"tp 0.5 64 0.5 minecraft:overworld");
	}

	/** Each test starts with no waystone registered, on the ground at 0.5 64 0.5, with no cooldown and no screen. */
	@BeforeEach
	void reset() throws Exception {
		// Walks a copy, so removing entries can't disturb the iteration.
		for (WaystoneEntry e : List.copyOf(data().getWaystones(me()))) data().removeWaystone(me(), e.waystoneId);
		// Passing null leaves no screen open, as the doc above requires.
		Minecraft.m_91087_().m_91152_(null);
		Game.run("tp 0.5 64 0.5 minecraft:overworld");
		// 80 game ticks outlast the 60 ticks of the default 3-second teleport cooldown.
		skip(80);
	}

	@Test
	void theMenuListsTheOwnWaystonesAndSelectsScrollsAndCloses() throws Exception {
		register(0, 64, 3);
		register(3, 70, 4);
		register(0, 64, 9);
		Game.run("tp 0.5 64 0.5 minecraft:the_nether");
		register(5, 64, 5);
		Game.run("tp 0.5 64 0.5 minecraft:overworld");
		// Six waystones in all, numbered in registration order, with the nether one as Waystone 4;
		// the menu lists them in that order, so Waystone 4 lands on row 3.
		register(-4, 64, 0);
		register(0, 64, -8);
		skip(20);
		assertTrue(Game.run("use 0 64 3").contains("screen opened: WaystoneMenuScreen"));

		List<String> s = Game.screen();
		// The counter is registered waystones over the configured limit, 20 by default.
		assertTrue(s.contains("text \"6 / 20\" 317 -11 #FF666666"), s.toString());
		// Row 0 is Waystone 1, the one that opened the menu, drawn in the origin colour.
		assertTrue(s.containsAll(List.of(name("Waystone 1", 0, "FF5CB8FF"), name("Waystone 2", 1, "FFDDDDDD"), name("Waystone 3", 2, "FFDDDDDD"),
				name("Waystone 4", 3, "FFDDDDDD"))), s.toString());
		assertTrue(s.containsAll(List.of("text \"Overworld\" 82 38 #FF88CC66", "text \"0, 64, 3\" 144 38 #FF666666", "text \"3m\" 329 21 #FF666666",
				"text \"3, 70, 4\" 144 74 #FF666666", "text \"5m\" 329 57 #FF666666", "text \"9m\" 329 93 #FF666666", "text \"Nether\" 82 146 #FF88CC66",
				"text \"5, 64, 5\" 126 146 #FF666666", "text \"other dimension\" 251 129 #FF666666")), s.toString());
		assertFalse(s.toString().contains("Waystone 5"), "4 rows fit");

		// y 170 lies between the end of row 3 (160) and the buttons (233), so no row is selected
		// and DELETE has nothing to send.
		assertFalse(Game.run("click 100 170", DELETE).contains("WaystoneDeletePacket"), "the strip below the 4th row selects nothing");
		Game.run(row(1));
		// The highlight covers the selected row's whole band: row 1 spans y 52 to 88.
		assertTrue(Game.screen().contains("fill 71 52 347 88 #FF1A2A3A"), "row 2 selected");
		// From row 1, three steps down reach the fifth entry, past the four visible rows, so the
		// view scrolls one row: Waystone 2 is on top and Waystone 5 is highlighted in view row 3
		// (124 to 160).
		Game.run("key down", "key down", "key down"); // row 5: scrolls one row
		s = Game.screen();
		assertTrue(s.contains(name("Waystone 2", 0, "FFDDDDDD")) && s.contains(name("Waystone 5", 3, "FFDDDDDD")), s.toString());
		assertTrue(s.contains("fill 71 124 347 160 #FF1A2A3A"), s.toString());
		Game.run("key up");
		// One step up selects Waystone 4 without scrolling; it sits in view row 2, y 88 to 124.
		assertTrue(Game.screen().contains("fill 71 88 347 124 #FF1A2A3A"), "row 4 selected");

		// Six entries with four visible allow at most two rows of scroll, so the second wheel step
		// down already ends with Waystone 6 in view row 3.
		Game.run("scroll 200 100 -1", "scroll 200 100 -1");
		assertTrue(Game.screen().contains(name("Waystone 6", 3, "FFDDDDDD")), "the wheel stops at the last row");
		Game.run("scroll 200 100 1", "scroll 200 100 1");
		assertTrue(Game.screen().contains(name("Waystone 1", 0, "FF5CB8FF")), "and at the first");
		// A 30 px drag on the bar at x 352 moves one of the two scrollable rows.
		Game.run("click 352 20", "drag 352 50", "release 352 50");
		assertTrue(Game.screen().contains(name("Waystone 2", 0, "FFDDDDDD")), "the scrollbar: 30 of 60 px is one row of two");
		// A drag far past the track stops at the last row.
		Game.run("click 352 50", "drag 352 200", "release 352 200");
		assertTrue(Game.screen().contains(name("Waystone 6", 3, "FFDDDDDD")));

		assertTrue(Game.run(CLOSE).contains("screen closed: WaystoneMenuScreen"));
		assertNull(Minecraft.m_91087_().f_91080_);
		Game.run("use 0 64 3");
		// Escape closes the menu in the same way as the close button.
		assertTrue(Game.run("key escape").contains("screen closed: WaystoneMenuScreen"));
		assertNull(Minecraft.m_91087_().f_91080_);
	}

	@Test
	void teleportFromTheMenuLandsBesideTheTargetFacingItThenCoolsDownAndReachesTheNether() throws Exception {
		UUID origin = register(0, 64, 3), target = register(0, 64, 9);
		Game.run("tp 0.5 64 0.5 minecraft:the_nether");
		register(5, 64, 5);
		Game.run("tp 0.5 64 0.5 minecraft:overworld");
		skip(20);

		Game.run("use 0 64 3", row(0));
		// Row 0 is the origin itself, so the teleport button sends nothing.
		assertFalse(Game.run(TELEPORT).contains("WaystoneTeleportPacket"), "not to the origin itself");
		String out = Game.run(row(1), TELEPORT, "pos");
		assertTrue(out.contains("packet WaystoneTeleportPacket{originWaystoneId=" + origin + ", targetWaystoneId=" + target + "}"), out);
		assertTrue(out.contains("sound minecraft:entity.enderman.teleport at 0 64 8 in minecraft:overworld")
				&& out.contains("sound minecraft:entity.enderman.teleport at 0 64 0 in minecraft:overworld"), out);
		// The target at 0 64 9 puts the player on the block north of it, 0.50 64 8.50; the second
		// sound plays at 0 64 0, the block the player left.
		assertTrue(out.contains("screen closed: WaystoneMenuScreen") && out.contains("Dev at 0.50 64.00 8.50"), out);
		assertEquals(0, Math.IEEEremainder(Host.player.m_146908_(), 360), 0.01, "faces south, toward the stone");
		Game.run("tick 5");
		// Five ticks in, the HUD counts down the default 3-second cooldown.
		assertTrue(Game.hud().contains("text \"Teleport ready in 3 s\""), Game.hud());

		skip(60);
		// Opened at the target; three steps down end on the nether entry, the last row, and the
		// player lands north of 5 64 5 at 5.50 64 4.50.
		out = Game.run("use 0 64 9", "key down", "key down", "key down", "key enter", "pos");
		assertTrue(out.contains("Dev enters minecraft:the_nether") && out.contains("Dev at 5.50 64.00 4.50"), out);
		assertTrue(out.contains("sound minecraft:entity.enderman.teleport at 5 64 4 in minecraft:the_nether")
				&& out.contains("sound minecraft:entity.enderman.teleport at 0 64 8 in minecraft:overworld"), out);
	}

	@Test
	void aTargetWhoseBlockIsGoneIsDroppedAndTheMenuOpensAgainWithTheRowsLeftWithoutTeleportOrCooldown() throws Exception {
		UUID origin = register(0, 64, 3), gone = register(0, 64, 9), kept = register(-4, 64, 0);
		// Both halves are cleared, so nothing of the target remains at 0 64 9.
		Game.run("setblock 0 64 9 minecraft:air", "setblock 0 65 9 minecraft:air");
		skip(20);

		String before = WaystoneTest.where();
		Game.run("use 0 64 3", row(1));
		String out = Game.run(TELEPORT);
		assertEquals(before, WaystoneTest.where());
		// Instead of teleporting, the server resends the list with the same origin, leaves out the
		// entry whose block is gone and plays no sound.
		assertTrue(out.contains("packet WaystoneListPacket{") && out.contains("originWaystoneId=" + origin + "}"), out);
		assertTrue(out.contains("waystoneId=" + kept) && !out.contains("waystoneId=" + gone) && !out.contains("sound"), out);
		assertTrue(data().getById(me(), gone).isEmpty());
		assertTrue(Minecraft.m_91087_().f_91080_ instanceof WaystoneMenuScreen, "the menu is open again: " + out);
		List<String> s = Game.screen();
		// With Waystone 2 dropped, Waystone 3 moves up to row 1.
		assertTrue(s.contains(name("Waystone 1", 0, "FF5CB8FF")) && s.contains(name("Waystone 3", 1, "FFDDDDDD")) && !s.toString().contains("Waystone 2"),
				s.toString());

		// The remaining entry still works: landing on the block north of -4 64 0, facing yaw 0.
		WaystoneTest.assertLanded(-4, 64, -1, 0, WaystoneTest.teleport(origin, kept));
	}

	@Test
	void doubleClickRenamesTrimmedAndCutTo32WhileEscapeAndBlankSendNothing() throws Exception {
		register(0, 64, 3);
		UUID second = register(0, 64, 9);
		skip(20);
		Game.run("use 0 64 3");
		// Twelve backspaces are more than enough to empty "Waystone 2", which has ten characters.
		String clear = "key backspace;".repeat(12);

		// Two clicks on the same row open the name field, drawn with a trailing underscore as the
		// cursor.
		Game.run(row(1), row(1));
		assertTrue(Game.screen().contains("text \"Waystone 2_\" 77 75 #FFE0E0E0"), Game.screen().toString());
		String out = Game.run((clear + "type Elsewhere;key escape").split(";"));
		assertFalse(out.contains("WaystoneRenamePacket"), out);
		assertTrue(Game.screen().contains(name("Waystone 2", 1, "FFDDDDDD")), "Escape cancels and keeps the menu");

		out = Game.run((row(1) + ";" + row(1) + ";" + clear + "type    ;key enter").split(";"));
		assertFalse(out.contains("WaystoneRenamePacket"), "a blank name sends nothing: " + out);
		assertEquals("Waystone 2", data().getById(me(), second).get().name);

		// Leading and trailing spaces are trimmed before the packet is sent, and the rename is
		// followed straight away by a fresh list.
		out = Game.run((row(1) + ";" + row(1) + ";" + clear + "type   Home base  ;key enter").split(";"));
		assertTrue(out.contains("packet WaystoneRenamePacket{waystoneId=" + second + ", newName=Home base}"), out);
		assertTrue(out.contains("newName=Home base}\npacket WaystoneListPacket{") && out.contains("name=Home base,"), "renamed, list resent: " + out);
		assertEquals("Home base", data().getById(me(), second).get().name);
		assertTrue(Game.screen().contains(name("Home base", 1, "FFDDDDDD")), Game.screen().toString());

		String long40 = "abcdefghijklmnopqrstuvwxyz0123456789ABCD";
		Game.run((row(1) + ";" + row(1) + ";" + clear + "type " + long40 + ";key enter").split(";"));
		// 40 characters typed, the first 32 kept.
		assertEquals(long40.substring(0, 32), data().getById(me(), second).get().name);

		// the server trims, cuts and checks again whatever arrives
		out = rename(second, "   ");
		// A blank name arriving at the server gets no list back.
		assertFalse(out.contains("WaystoneListPacket"), out);
		rename(second, "  Far away  ");
		assertEquals("Far away", data().getById(me(), second).get().name);
		rename(second, long40);
		assertEquals(long40.substring(0, 32), data().getById(me(), second).get().name);
	}

	/**
	 * Sends the rename packet the way the screen does, but with any name, and returns what the
	 * host printed.
	 */
	static String rename(UUID id, String name) throws Exception {
		return Game.printed(() -> NetworkHandler.CHANNEL.sendToServer(new WaystoneRenamePacket(id, name)));
	}

	@Test
	void deleteDropsTheSelectedRowAtOnceAndFromTheSavedList() throws Exception {
		UUID first = register(0, 64, 3), second = register(0, 64, 9), third = register(-4, 64, 0);
		skip(20);
		Game.run("use 0 64 3");
		String out = Game.run(row(1), DELETE);
		// The packet names the selected entry, Waystone 2.
		assertTrue(out.contains("packet WaystoneDeletePacket{waystoneId=" + second + "}"), out);
		List<String> s = Game.screen();
		assertTrue(s.contains("text \"2 / 20\" 317 -11 #FF666666") && s.contains(name("Waystone 3", 1, "FFDDDDDD")), s.toString());
		assertFalse(s.toString().contains("Waystone 2"), s.toString());
		// The saved list keeps the other two in their original order.
		assertEquals(List.of(first, third), data().getWaystones(me()).stream().map(e -> e.waystoneId).toList());
		// The selection is gone with the deleted row, so a second DELETE sends nothing.
		assertFalse(Game.run(DELETE).contains("WaystoneDeletePacket"), "nothing selected any more");
	}

	@Test
	void listAndTeleportPacketsWithoutAnOriginOfferAndDoNoTeleport() throws Exception {
		UUID origin = register(0, 64, 3), target = register(0, 64, 9);
		// Opens the menu from the server side with a null origin, so no row gets the origin
		// colour.
		String out = Game.printed(() -> WaystonesFonctions.sendWaystoneList(Host.player, null));
		assertTrue(out.contains("originWaystoneId=null}") && out.contains("screen opened: WaystoneMenuScreen"), out);
		assertTrue(Minecraft.m_91087_().f_91080_ instanceof WaystoneMenuScreen);
		List<String> s = Game.screen();
		assertTrue(s.contains(name("Waystone 1", 0, "FFDDDDDD")) && s.contains(name("Waystone 2", 1, "FFDDDDDD")), "no origin colour: " + s);
		// Without an origin, neither the button nor Enter sends a teleport.
		out = Game.run(row(1), TELEPORT, "key enter");
		assertFalse(out.contains("WaystoneTeleportPacket"), out);

		String before = WaystoneTest.where();
		out = WaystoneTest.teleport(null, target);
		assertTrue(out.contains("packet WaystoneTeleportPacket{originWaystoneId=null, targetWaystoneId=" + target + "}"), out);
		// A packet with a null origin reaches the server but the player stays put.
		assertEquals(before, WaystoneTest.where(), out);
		// The same target with an origin works, landing north of 0 64 9.
		WaystoneTest.assertLanded(0, 64, 8, 0, WaystoneTest.teleport(origin, target));
	}
}
