/*
 * Holds the client-side Didier HUD message and draws it as a bordered box above the hotbar.
 * updateState stores the state pushed to it. NO_PAIR hides the box. MANGEORE_NEAR_NEED_OBSIDIAN
 * stays visible until another state replaces it. Every other state counts down tempTicks once per
 * hotbar render pass. The box is raised by the heights of the elevator and waystone overlays when
 * they are active, and isActive and getLineCount expose this overlay's own state in the same way.
 */
package net.mcreator.diumstream.elements_custom.didier;

import net.mcreator.diumstream.elements_custom.elevator.ElevatorHudOverlay;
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
public class DidierHudOverlay {

    // État actuel du HUD
    private static DidierHudState currentState = DidierHudState.NO_PAIR;

    // Timer pour les messages temporaires
    private static int tempTicks = 0;
    /**
     * This counts render passes, not game ticks, so how long a message lasts depends on frame
     * rate: 120 passes is about two seconds at 60 frames per second.
     */
    private static final int TEMP_DURATION = 120;

    /**
     * Met à jour l'état du HUD et gère l'état temporaire.
     */
    public static void updateState(DidierHudState newState) {
        // L'état mangeoireNearNeedObsidian n'est pas temporaire, il reste actif
        if (newState.type == DidierHudState.Type.MANGEORE_NEAR_NEED_OBSIDIAN) {
            // isActive never looks at tempTicks for this type, so zeroing it only clears a
            // leftover countdown.
            currentState = newState;
            tempTicks = 0; // Pas de temporisation
        } else {
            currentState = newState;
            // Each new temporary state restarts the full countdown, even when it has the same type
            // as the current one.
            tempTicks = TEMP_DURATION; // Temporisation pour les autres types
        }
    }

    /**
     * Vérifie si le HUD doit être affiché (si état actif et pas temporisé à 0).
     */
    public static boolean isActive() {
        // NO_PAIR hides the box whatever tempTicks still holds.
        if (currentState.type == DidierHudState.Type.NO_PAIR) {
            return false;
        }

        // Messages permanents (n'expirent jamais)
        if (currentState.type == DidierHudState.Type.MANGEORE_NEAR_NEED_OBSIDIAN) {
            return true;
        }

        // Messages temporaires
        return tempTicks > 0;
    }

    /**
     * Récupère le nombre de lignes à afficher (1 si actif, 0 sinon).
     */
    public static int getLineCount() {
        // The box is always a single line, so this returns 0 or 1.
        return isActive() ? 1 : 0;
    }

    /**
     * Rendu du HUD de Didier.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Filtering to the hotbar overlay means the code runs once per frame. Without this filter,
        // the countdown would drop once for every overlay drawn.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        if (!isActive()) {
            return;
        }

        // Décrémenter le timer si c'est un message temporaire
        if (currentState.type != DidierHudState.Type.MANGEORE_NEAR_NEED_OBSIDIAN && tempTicks > 0) {
            // The countdown drops before drawing. Starting from 120, the box is drawn on exactly
            // 120 frames: the frame that takes tempTicks from 1 to 0 still draws, and the next
            // frame fails isActive.
            tempTicks--;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no local player, drawing is skipped, but the countdown has already advanced on this
        // frame.
        if (mc.f_91074_ == null) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Récupérer le texte à afficher
        String text = getTranslatedText(currentState);
        int color = getColor(currentState.type);

        // Worked example: a text width of 80 gives boxW 100, a font height of 9 gives boxH 21, and
        // on a 480-pixel-high screen boxY is 480 - 48 - 21 = 411. The box bottom therefore sits 48
        // pixels above the screen edge.
        int w = font.m_92895_(text);
        int padX = 10;
        int padY = 6;
        int boxW = w + padX * 2;
        int boxH = font.f_92710_ + padY * 2;
        int boxX = sw / 2 - boxW / 2;
        int boxY = sh - 48 - boxH;

        // Décalage pour ne pas chevaucher avec l'ascenseur ou le HUD Waystone
        int stackOffset = 0;
        if (ElevatorHudOverlay.isActive()) {
            // Each active overlay adds its line count times (line height + 2), plus its vertical
            // padding. For example, one elevator line with a font height of 9 adds 11 + 12 = 23
            // pixels.
            stackOffset += ElevatorHudOverlay.getLineCount() * (font.f_92710_ + 2) + padY * 2;
        }
        if (WaystoneHudOverlay.isActive()) {
            stackOffset += WaystoneHudOverlay.getLineCount() * (font.f_92710_ + 2) + padY * 2;
        }
        // Screen y grows downward, so subtracting the offset moves the box up above the other
        // overlays.
        boxY -= stackOffset;

        // Fond semi-transparent
        int bg = 0xCC000000;
        int border = 0xFF444444;
        // The background is filled first, then the four one-pixel border edges (top, bottom, left,
        // right) are drawn over it.
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, bg);
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + 1, border);
        g.m_280509_(boxX, boxY + boxH - 1, boxX + boxW, boxY + boxH, border);
        g.m_280509_(boxX, boxY, boxX + 1, boxY + boxH, border);
        g.m_280509_(boxX + boxW - 1, boxY, boxX + boxW, boxY + boxH, border);

        // The final false draws the text without a drop shadow.
        g.m_280056_(font, text, boxX + padX, boxY + padY, color, false);
    }

    /**
     * Récupère le texte traduit selon le type d'état.
     */
    private static String getTranslatedText(DidierHudState state) {
        // Keys are resolved through translation on every frame. The two mangeoire count states
        // pass state.count as the format argument.
        switch (state.type) {
            case NO_PAIR:
                return "";
            case FEED_SUCCESS:
                return Component.m_237115_("didier.hud.feed_success").getString();
            case FEED_COOLDOWN:
                return Component.m_237115_("didier.hud.feed_cooldown").getString();
            case HUNGRY:
                return Component.m_237115_("didier.hud.hungry").getString();
            case HEALED:
                return Component.m_237115_("didier.hud.healed").getString();
            case ALREADY_HEALTHY:
                return Component.m_237115_("didier.hud.already_healthy").getString();
            case MANGEORE_FULL:
                return Component.m_237115_("didier.hud.mangeoire_full").getString();
            case MANGEORE_EMPTIED:
                return Component.m_237110_("didier.hud.mangeoire_emptied", state.count).getString();
            case MANGEORE_FILLED:
                return Component.m_237110_("didier.hud.mangeoire_filled", state.count).getString();
            case MANGEORE_NEED_OBSIDIAN:
                return Component.m_237115_("didier.hud.mangeoire_need_obsidian").getString();
            case MANGEORE_WAIT_COOLDOWN:
                return Component.m_237115_("didier.hud.mangeoire_wait_cooldown").getString();
            case MANGEORE_NOT_MANGOIRE:
                return Component.m_237115_("didier.hud.mangeoire_not_mangeoire").getString();
            case DIDIER_SPAWNED:
                return Component.m_237115_("didier.hud.didier_spawned").getString();
            case MANGEORE_ALREADY_EMPTY:
                return Component.m_237115_("didier.hud.mangeoire_already_empty").getString();
            case HEAL_NEED_OBSIDIAN:
                return Component.m_237115_("didier.hud.heal_need_obsidian").getString();
            case MANGEORE_NEAR_NEED_OBSIDIAN:
                return Component.m_237115_("didier.hud.mangeoire_near_need_obsidian").getString();
            default:
                return "";
        }
    }

    /**
     * Récupère la couleur selon le type d'état.
     */
    private static int getColor(DidierHudState.Type type) {
        // All colours are opaque ARGB. Types not listed here, such as NO_PAIR, fall back to white.
        switch (type) {
            case FEED_SUCCESS:
            case HEALED:
            case MANGEORE_FILLED:
            case DIDIER_SPAWNED:
                return 0xFF2ECC71; // Vert - succès
            case HUNGRY:
            case MANGEORE_NEED_OBSIDIAN:
                return 0xFFFFCC00; // Jaune - avertissement
            case FEED_COOLDOWN:
            case MANGEORE_WAIT_COOLDOWN:
            case HEAL_NEED_OBSIDIAN:
            case MANGEORE_NEAR_NEED_OBSIDIAN:
                return 0xFFE67E22; // Orange - attente
            case ALREADY_HEALTHY:
            case MANGEORE_FULL:
            case MANGEORE_NOT_MANGOIRE:
            case MANGEORE_ALREADY_EMPTY:
                return 0xFFFF6666; // Rouge clair - info
            case MANGEORE_EMPTIED:
                return 0xFF66CCFF; // Bleu - vidage
            default:
                return 0xFFFFFFFF; // Blanc
        }
    }
}
