/*
 * Keeps the last elevator HUD state received from the server and draws it on the client as a
 * centred box above the hotbar. ElevatorHudPacket replaces the state through updateState.
 * onRenderOverlay runs after the hotbar overlay each frame and turns the state into a green hint
 * line and a red blocked line, taking the text from translation keys. The box moves down when
 * WaystoneHudOverlay reports itself active, and getLineCount counts the same lines the renderer
 * draws.
 */
package net.mcreator.diumstream.elements_custom.elevator;

import net.mcreator.diumstream.elements_custom.waystone.WaystoneHudOverlay;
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
public class ElevatorHudOverlay {

    /**
     * Starts as NO_PAIR, so nothing is drawn before the first packet; it is replaced whole, never
     * changed in place.
     */
    private static ElevatorHudState currentState = ElevatorHudState.NO_PAIR;

    public static void updateState(ElevatorHudState state) {
        currentState = state;
    }

    /**
     * ✅ Vérifie si l'HUD doit être affiché
     */
    public static boolean isActive() {
        // ✅ Affiche si hint OU si un blocage existe (même si l'autre n'existe pas)
        return currentState.hint != ElevatorHudState.HintType.NONE
                || currentState.blockedUp
                || currentState.blockedDown;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawing only after the hotbar overlay gives one box per frame, layered over the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type())
            return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null)
            return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.f_91062_;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // ✅ Vérifie si l'HUD doit s'afficher
        if (!isActive())
            return;

        // ✅ Hint principal
        String hintText = "";
        // NONE has no case and leaves the hint empty.
        switch (currentState.hint) {
            case UP ->
                hintText = Component.m_237115_("elevator.hint.up").getString();
            case DOWN ->
                hintText = Component.m_237115_("elevator.hint.down").getString();
            case BOTH ->
                hintText = Component.m_237115_("elevator.hint.both").getString();
        }

        // ✅ Messages de blocage avec coordonnées
        String blockingText = "";

        // The blocked flags need the matching positions to be non-null, which sendHudPacket
        // ensures because it marks a side blocked only when that side's target was found. When
        // both sides are blocked, the two messages share one line joined by a bar.
        if (currentState.blockedUp && currentState.blockedDown) {
            String upMsg = Component.m_237110_(
                    "elevator.blocked.up.format",
                    currentState.posUp.m_123341_(),
                    currentState.posUp.m_123342_(),
                    currentState.posUp.m_123343_()).getString();

            String downMsg = Component.m_237110_(
                    "elevator.blocked.down.format",
                    currentState.posDown.m_123341_(),
                    currentState.posDown.m_123342_(),
                    currentState.posDown.m_123343_()).getString();

            blockingText = upMsg + " | " + downMsg;
        } else if (currentState.blockedUp) {
            blockingText = Component.m_237110_(
                    "elevator.blocked.up.format",
                    currentState.posUp.m_123341_(),
                    currentState.posUp.m_123342_(),
                    currentState.posUp.m_123343_()).getString();
        } else if (currentState.blockedDown) {
            blockingText = Component.m_237110_(
                    "elevator.blocked.down.format",
                    currentState.posDown.m_123341_(),
                    currentState.posDown.m_123342_(),
                    currentState.posDown.m_123343_()).getString();
        }

        // ✅ Conditions d'affichage
        boolean hasHint = !hintText.isEmpty();
        boolean hasBlocking = !blockingText.isEmpty();

        if (!hasHint && !hasBlocking)
            return;

        // Worked layout: hint width 80 and blocked width 120 give boxW 140. With font height 9,
        // lineHeight is 11 and two lines give boxH 34. On a 320 by 240 screen the box spans x 90
        // to 230, with its top at 240 - 48 - 34 = 158.
        int hintW = hasHint ? font.m_92895_(hintText) : 0;
        int blockW = hasBlocking ? font.m_92895_(blockingText) : 0;

        int maxW = Math.max(hintW, blockW);
        int padX = 10;
        int padY = 6;
        int boxW = maxW + padX * 2;
        int lineHeight = font.f_92710_ + 2;
        int lines = (hasHint ? 1 : 0) + (hasBlocking ? 1 : 0);
        int boxH = lines * lineHeight + padY * 2;

        int boxX = screenWidth / 2 - boxW / 2;
        int boxY = screenHeight - 48 - boxH;

        // The waystone HUD's height is computed with this overlay's line height and padding, and
        // this box moves down by that amount.
        if (WaystoneHudOverlay.isActive()) {
            int waystoneHeight = WaystoneHudOverlay.getLineCount() * lineHeight + padY * 2;
            boxY += waystoneHeight;
        }

        int bg = 0xCC000000;
        int border = 0xFF444444;

        // The fill is drawn first, then four 1-pixel border strips over its edges; colours are
        // ARGB, with the fill at 0xCC alpha.
        graphics.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, bg);
        graphics.m_280509_(boxX, boxY, boxX + boxW, boxY + 1, border);
        graphics.m_280509_(boxX, boxY + boxH - 1, boxX + boxW, boxY + boxH, border);
        graphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxH, border);
        graphics.m_280509_(boxX + boxW - 1, boxY, boxX + boxW, boxY + boxH, border);

        int yOffset = boxY + padY;

        if (hasHint) {
            // Each line is centred in the box using its own width.
            graphics.m_280056_(font, hintText, boxX + (boxW - hintW) / 2, yOffset, 0xFF66DD88, false);
            yOffset += lineHeight;
        }

        if (hasBlocking) {
            graphics.m_280056_(font, blockingText, boxX + (boxW - blockW) / 2, yOffset, 0xFFFF6666, false);
        }
    }

    /**
     * ✅ Nombre de lignes affichées par ce HUD
     */
    public static int getLineCount() {
        // One line for a hint other than NONE, plus one if either side is blocked.
        int count = 0;
        if (currentState.hint != ElevatorHudState.HintType.NONE)
            count++;
        if (currentState.blockedUp || currentState.blockedDown)
            count++;
        return count;
    }
}
