/*
 * Keeps the client-side waystone HUD state and draws it as a centered box above the hotbar. A
 * persistent state stays until it is replaced. Added, removed, void and limit messages instead go
 * into a temporary slot that counts down 200 hotbar render passes. updateState fills the two
 * slots. The render handler steps the countdown, picks up to two lines, and lifts its box above
 * the elevator box while that one is active. isActive and getLineCount apply the same visibility
 * rules for other overlays.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import net.mcreator.diumstream.elements_custom.elevator.ElevatorHudOverlay;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "diumstream", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WaystoneHudOverlay {

    /**
     * The persistent line. NO_PAIR means there is nothing to show, so the HUD starts hidden.
     */
    private static WaystoneHudState currentState = WaystoneHudState.NO_PAIR;
    private static WaystoneHudState tempState    = null;
    private static int tempTicks     = 0;
    /**
     * Counted in hotbar render events rather than game ticks, so how long a message stays on
     * screen depends on frame rate.
     */
    private static final int TEMP_DURATION = 200;

    /**
     * A temporary type replaces any pending temporary message and restarts its countdown. Any
     * other type, including NO_PAIR, overwrites the persistent state and leaves the temporary slot
     * alone.
     */
    public static void updateState(WaystoneHudState state) {
        if (isTemporary(state.type)) {
            tempState = state;
            tempTicks = TEMP_DURATION;
        } else {
            currentState = state;
        }
    }

    private static boolean isTemporary(WaystoneHudState.Type type) {
        return type == WaystoneHudState.Type.WAYSTONE_REMOVED
            || type == WaystoneHudState.Type.WAYSTONE_ADDED
            || type == WaystoneHudState.Type.BLOCKED_VOID
            || type == WaystoneHudState.Type.LIMIT_REACHED;
    }

    /**
     * Uses the same visibility test as the early return in onRenderOverlay, so another overlay can
     * tell whether this box is drawn.
     */
    public static boolean isActive() {
        return currentState.type != WaystoneHudState.Type.NO_PAIR
            || (tempState != null && tempTicks > 0);
    }

    /**
     * Counts lines the way the renderer does. For example, with a persistent NO_PAIR and a
     * temporary WAYSTONE_ADDED, perm is "" and temp is not, so the count is 1. A temporary text
     * equal to the persistent one adds nothing.
     */
    public static int getLineCount() {
        int count = 0;
        if (currentState.type != WaystoneHudState.Type.NO_PAIR) count++;
        if (tempState != null && tempTicks > 0) {
            String perm = getTranslatedText(currentState);
            String temp = getTranslatedText(tempState);
            if (!temp.equals(perm)) count++;
        }
        return count;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawing only after the hotbar pass means one event per frame, so the countdown below
        // steps once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int screenWidth  = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // The slot is cleared one pass after the counter reaches zero. With 1 tick left, this pass
        // drops the counter to 0 and hides the message; the next pass nulls tempState.
        if (tempState != null) {
            if (tempTicks > 0) {
                tempTicks--;
            } else {
                tempState = null;
            }
        }

        if (currentState.type == WaystoneHudState.Type.NO_PAIR
            && (tempState == null || tempTicks <= 0)) return;

        String line1 = "";
        String line2 = "";
        int    color1 = 0xFFFFFFFF;
        int    color2 = 0xFFFFFFFF;

        // With no persistent state, the temporary message takes the first line, so a second line
        // is never needed in that case.
        if (currentState.type != WaystoneHudState.Type.NO_PAIR) {
            line1  = getTranslatedText(currentState);
            color1 = getColor(currentState);
        } else if (tempState != null && tempTicks > 0) {
            line1  = getTranslatedText(tempState);
            color1 = getColor(tempState);
        }

        // A second line appears only when both slots are live and their texts differ, so identical
        // messages are shown once.
        if (tempState != null && tempTicks > 0 && currentState.type != WaystoneHudState.Type.NO_PAIR) {
            String tempLine = getTranslatedText(tempState);
            if (!tempLine.equals(line1)) {
                line2  = tempLine;
                color2 = getColor(tempState);
            }
        }

        // Stops drawing an empty box when the chosen state's text resolves to an empty string.
        if (line1.isEmpty()) return;

        int paddingX  = 10;
        int paddingY  = 6;
        int lineHeight= font.f_92710_ + 2;
        int lines     = line2.isEmpty() ? 1 : 2;
        int maxWidth  = Math.max(font.m_92895_(line1), font.m_92895_(line2));
        int boxWidth  = maxWidth + paddingX * 2;
        // Example: two lines with lineHeight 11 give boxHeight 2*11 + 6*2 = 34. A widest line of
        // 100 gives boxWidth 120, centered horizontally.
        int boxHeight = lines * lineHeight + paddingY * 2;
        int boxX      = screenWidth / 2 - boxWidth / 2;
        // The box's bottom edge sits 48 pixels above the screen bottom.
        int boxY      = screenHeight - 48 - boxHeight;

        // Stack above the elevator HUD when it is visible
        if (ElevatorHudOverlay.isActive()) {
            // The elevator box height is rebuilt from its line count using this overlay's
            // lineHeight and paddingY, and this box moves up by that amount.
            int elevatorHeight = ElevatorHudOverlay.getLineCount() * lineHeight + paddingY * 2;
            boxY -= elevatorHeight;
        }

        int bgColor     = 0xCC000000;
        int borderColor = 0xFF444444;
        // The whole box is filled with the background color first, then four one-pixel edges are
        // laid over it in the border color.
        graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);
        graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + 1,         borderColor);
        graphics.m_280509_(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, borderColor);
        graphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxHeight, borderColor);
        graphics.m_280509_(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, borderColor);

        int yOffset = boxY + paddingY;
        if (!line1.isEmpty()) {
            // Each line is centered in the box by adding half the leftover width to boxX.
            graphics.m_280056_(font, line1,
                boxX + (boxWidth - font.m_92895_(line1)) / 2, yOffset, color1, false);
            yOffset += lineHeight;
        }
        if (!line2.isEmpty()) {
            graphics.m_280056_(font, line2,
                boxX + (boxWidth - font.m_92895_(line2)) / 2, yOffset, color2, false);
        }
    }

    /**
     * Every type except NO_PAIR has its own key, so a NO_PAIR state yields "". getLineCount relies
     * on that when comparing texts.
     */
    private static String getTranslatedText(WaystoneHudState state) {
        return switch (state.type) {
            case NEARBY_UNREGISTERED -> Component.m_237115_("waystone.hud.nearby_unregistered").getString();
            case COOLDOWN            -> Component.m_237110_("waystone.hud.cooldown", state.cooldownSeconds).getString();
            case BLOCKED_FLY         -> Component.m_237115_("waystone.hud.blocked_fly").getString();
            case BLOCKED_AIR         -> Component.m_237115_("waystone.hud.blocked_air").getString();
            case BLOCKED_VOID        -> Component.m_237115_("waystone.hud.blocked_void").getString();
            case LIMIT_REACHED       -> Component.m_237115_("waystone.hud.limit_reached").getString();
            case WAYSTONE_ADDED      -> Component.m_237110_("waystone.hud.added", state.waystoneName).getString();
            case WAYSTONE_REMOVED    -> Component.m_237110_("waystone.hud.removed", state.waystoneName).getString();
            default                  -> "";
        };
    }

    /**
     * The three blocked types and LIMIT_REACHED share one red. Anything unmatched falls back to
     * opaque white.
     */
    private static int getColor(WaystoneHudState state) {
        return switch (state.type) {
            case NEARBY_UNREGISTERED              -> 0xFF4A9ECC;
            case COOLDOWN                         -> 0xFFE67E22;
            case BLOCKED_FLY,
                 BLOCKED_AIR,
                 BLOCKED_VOID,
                 LIMIT_REACHED                    -> 0xFFFF6666;
            case WAYSTONE_ADDED                   -> 0xFF2ECC71; // verde
            case WAYSTONE_REMOVED                 -> 0xFFFF5555; // rosso
            default                               -> 0xFFFFFFFF;
        };
    }
}
