/*
 * An immutable value for one HUD message: a type, plus cooldown seconds and a waystone name that
 * only some types use. Types without a payload are shared constants. The private constructor
 * routes everything else through the three factories, which set the unused fields to 0 or "".
 */
package net.mcreator.diumstream.elements_custom.waystone;

/**
 * Lo stato corrente da mostrare nell'HUD del waystone.
 * Immutabile.
 */
public class WaystoneHudState {

    /**
     * This enum does not decide which types are temporary; WaystoneHudOverlay.isTemporary does.
     */
    public enum Type {
        NO_PAIR,
        WAYSTONE_ADDED,
        COOLDOWN,
        BLOCKED_FLY,
        BLOCKED_AIR,
        BLOCKED_VOID,
        WAYSTONE_REMOVED,
        LIMIT_REACHED,
        NEARBY_UNREGISTERED
    }

    /**
     * Shared instances reused for every message of these types. NO_PAIR is the state the overlay
     * treats as hidden.
     */
    public static final WaystoneHudState NO_PAIR    = new WaystoneHudState(Type.NO_PAIR,   0, "");
    public static final WaystoneHudState BLOCKED_FLY   = new WaystoneHudState(Type.BLOCKED_FLY,   0, "");
    public static final WaystoneHudState BLOCKED_AIR   = new WaystoneHudState(Type.BLOCKED_AIR,   0, "");
    public static final WaystoneHudState BLOCKED_VOID  = new WaystoneHudState(Type.BLOCKED_VOID,  0, "");
    public static final WaystoneHudState LIMIT_REACHED = new WaystoneHudState(Type.LIMIT_REACHED, 0, "");
    public static final WaystoneHudState NEARBY_UNREGISTERED = new WaystoneHudState(Type.NEARBY_UNREGISTERED, 0, "");

    public final Type type;
    public final int cooldownSeconds;
    public final String waystoneName;

    private WaystoneHudState(Type type, int cooldownSeconds, String waystoneName) {
        this.type            = type;
        this.cooldownSeconds = cooldownSeconds;
        this.waystoneName    = waystoneName;
    }

    public static WaystoneHudState cooldown(int secondsLeft) {
        return new WaystoneHudState(Type.COOLDOWN, secondsLeft, "");
    }

    /**
     * The name is stored as given, so a null passes through here. WaystoneHudPacket.encode writes
     * a null as "".
     */
    public static WaystoneHudState waystoneAdded(String name) {
        return new WaystoneHudState(Type.WAYSTONE_ADDED, 0, name);
    }

    public static WaystoneHudState waystoneRemoved(String name) {
        return new WaystoneHudState(Type.WAYSTONE_REMOVED, 0, name);
    }
}
