/*
 * Immutable snapshot of what the elevator HUD shows: the directions that are available, the ones
 * that are blocked, and the positions of the targets found. NO_PAIR is the shared empty state,
 * which draws nothing.
 */
package net.mcreator.diumstream.elements_custom.elevator;

import net.minecraft.core.BlockPos;

public class ElevatorHudState {

    public final HintType hint;
    public final boolean blockedUp;
    public final boolean blockedDown;
    public final BlockPos posUp;
    public final BlockPos posDown;

    public enum HintType {
        NONE, UP, DOWN, BOTH
    }

    public static final ElevatorHudState NO_PAIR = new ElevatorHudState(HintType.NONE, false, false, null, null);

    public ElevatorHudState(HintType hint, boolean blockedUp, boolean blockedDown, BlockPos posUp, BlockPos posDown) {
        this.hint = hint;
        this.blockedUp = blockedUp;
        this.blockedDown = blockedDown;
        this.posUp = posUp;
        this.posDown = posDown;
    }

    /** Hint seul — aucun message de blocage */
    public static ElevatorHudState hints(HintType hint) {
        return new ElevatorHudState(hint, false, false, null, null);
    }

    /** État complet avec hint et blocages éventuels */
    public static ElevatorHudState blocked(HintType hint, boolean blockedUp, BlockPos posUp, boolean blockedDown,
            BlockPos posDown) {
        // Here each position follows its blocked flag, unlike the constructor, which takes both
        // flags first.
        return new ElevatorHudState(hint, blockedUp, blockedDown, posUp, posDown);
    }
}
