/*
 * Immutable value describing one HUD message as a Type plus a count and a name. The constructor is
 * private, so instances come only from the static factories and the shared NO_PAIR constant, and
 * each factory fixes which fields carry meaning. DidierHudPacket copies these fields onto the wire
 * and, on arrival, rebuilds a state by calling the factory that matches the type.
 */
package net.mcreator.diumstream.elements_custom.didier;

public class DidierHudState {

	/**
	 * Each constant needs its own case in DidierHudPacket.handle; a constant without one reaches
	 * the default branch and shows up on the client as NO_PAIR.
	 */
	public enum Type {
		NO_PAIR,
		FEED_SUCCESS,
		FEED_COOLDOWN,
		HUNGRY,
		HEALED,
		ALREADY_HEALTHY,
		MANGEORE_FULL,
		MANGEORE_EMPTIED,
		MANGEORE_FILLED,
		MANGEORE_NEED_OBSIDIAN,
		MANGEORE_WAIT_COOLDOWN,
		MANGEORE_NOT_MANGOIRE,
		DIDIER_SPAWNED,
		MANGEORE_ALREADY_EMPTY,
		HEAL_NEED_OBSIDIAN,
		MANGEORE_NEAR_NEED_OBSIDIAN
	}

	public final Type type;
	public final int count;
	public final String name;

	/**
	 * One shared instance serves the no-pair case instead of a new object each time.
	 */
	public static final DidierHudState NO_PAIR = new DidierHudState(Type.NO_PAIR, 0, "");

	private DidierHudState(Type type, int count, String name) {
		this.type = type;
		this.count = count;
		this.name = name;
	}

	public static DidierHudState feedSuccess() { return new DidierHudState(Type.FEED_SUCCESS, 0, ""); }
	public static DidierHudState feedCooldown() { return new DidierHudState(Type.FEED_COOLDOWN, 0, ""); }
	public static DidierHudState hungry() { return new DidierHudState(Type.HUNGRY, 0, ""); }
	public static DidierHudState healed() { return new DidierHudState(Type.HEALED, 0, ""); }
	public static DidierHudState alreadyHealthy() { return new DidierHudState(Type.ALREADY_HEALTHY, 0, ""); }
	public static DidierHudState mangeoireFull() { return new DidierHudState(Type.MANGEORE_FULL, 0, ""); }
	/**
	 * Only this factory and mangeoireFilled carry a count; all the others store 0, and every
	 * factory stores "" as the name.
	 */
	public static DidierHudState mangeoireEmptied(int count) { return new DidierHudState(Type.MANGEORE_EMPTIED, count, ""); }
	public static DidierHudState mangeoireFilled(int count) { return new DidierHudState(Type.MANGEORE_FILLED, count, ""); }
	public static DidierHudState mangeoireNeedObsidian() { return new DidierHudState(Type.MANGEORE_NEED_OBSIDIAN, 0, ""); }
	public static DidierHudState mangeoireWaitCooldown() { return new DidierHudState(Type.MANGEORE_WAIT_COOLDOWN, 0, ""); }
	public static DidierHudState mangeoireNotMangeoire() { return new DidierHudState(Type.MANGEORE_NOT_MANGOIRE, 0, ""); }
	public static DidierHudState didierSpawned() { return new DidierHudState(Type.DIDIER_SPAWNED, 0, ""); }
	public static DidierHudState mangeoireAlreadyEmpty() { return new DidierHudState(Type.MANGEORE_ALREADY_EMPTY, 0, ""); }
	public static DidierHudState healNeedObsidian() { return new DidierHudState(Type.HEAL_NEED_OBSIDIAN, 0, ""); }
	public static DidierHudState mangeoireNearNeedObsidian() { return new DidierHudState(Type.MANGEORE_NEAR_NEED_OBSIDIAN, 0, ""); }
}
