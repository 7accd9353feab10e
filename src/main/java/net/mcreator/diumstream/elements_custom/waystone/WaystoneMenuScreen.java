/*
 * Client-side screen that lists waystone entries in a scrollable panel, where the player can
 * select, teleport to, delete or rename a waystone. The constructor copies the given list; init
 * lays out the panel geometry and buttons from the screen size; render draws the panel, rows,
 * scrollbar and hint strip before the widgets. The mouse and keyboard handlers share the
 * selectedIndex, scrollOffset, drag and renaming state, and refreshButtons must run after any
 * change to the selection or the list so the buttons' active flags stay in step. Each action sends
 * a packet to the server, and only deletion also edits the local list.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WaystoneMenuScreen extends Screen {

    // ── Palette ───────────────────────────────────────────────────────────
    private static final int C_BG         = 0xF0_080808; // fond panneau
    private static final int C_PANEL      = 0xFF_101010; // fond liste
    private static final int C_ROW_SEL    = 0xFF_1A2A3A; // entrée sélectionnée
    private static final int C_ROW_HOVER  = 0xFF_141E28; // entrée hover
    private static final int C_ACCENT     = 0xFF_4A9ECC; // accent bleu
    private static final int C_ACCENT_DIM = 0xFF_2A5E7C; // accent atténué
    private static final int C_TEXT       = 0xFF_DDDDDD; // texte principal
    private static final int C_TEXT_DIM   = 0xFF_666666; // texte secondaire
    private static final int C_TEXT_ORIGIN= 0xFF_5CB8FF; // nom waystone d'origine
    private static final int C_DIM_TAG    = 0xFF_2A3A28; // tag dimension
    private static final int C_DIM_TEXT   = 0xFF_88CC66; // texte dimension
    private static final int C_SEP        = 0xFF_1E1E1E; // séparateur liste
    private static final int C_SCROLLBAR  = 0xFF_2A2A2A; // fond scrollbar
    private static final int C_THUMB      = 0xFF_3A5A7A; // thumb
    private static final int C_THUMB_H    = 0xFF_4A7AAA; // thumb hover
    private static final int C_HINT       = 0xFF_FF_FF_FF; // texte des indications

    // ── Dimensions ────────────────────────────────────────────────────────
    private static final int PANEL_W      = 300;
    private static final int PANEL_H      = 280;
    private static final int HEADER_H     = 28;
    private static final int FOOTER_H     = 36;
    private static final int HINT_H       = 22;
    /**
     * The list height is PANEL_H minus HEADER_H, FOOTER_H, HINT_H and two PADs: 280 - 28 - 36 - 22
     * - 16 = 178. That fits 4 whole rows of 36 px and leaves 34 px empty below them.
     */
    private static final int ROW_H        = 36;
    private static final int PAD          = 8;
    private static final int SCROLL_W     = 5;

    // ── Données ───────────────────────────────────────────────────────────
    private final UUID originWaystoneId;
    /**
     * The constructor makes a private copy, so deletions here never touch the caller's list.
     * selectedIndex, renamingIndex and lastClickIndex are all indexes into this copy.
     */
    private final List<WaystoneEntry> entries;

    // ── État ──────────────────────────────────────────────────────────────
    private int selectedIndex = -1;
    /**
     * Index of the entry drawn at the top of the list. Every writer clamps it to 0..max(0,
     * entries.size() - visibleRows).
     */
    private int scrollOffset  = 0;
    /**
     * Set when a press lands on the scrollbar column and cleared on any mouse release. While it is
     * set, drag events move scrollOffset and the thumb uses the hover colour.
     */
    private boolean dragging  = false;
    /**
     * Mouse Y and scrollOffset are captured at the press, so a drag derives the offset from the
     * total movement since then rather than summing per-event deltas.
     */
    private int dragStartY    = 0;
    private int dragStartOff  = 0;

    /**
     * Index of the entry whose row shows the edit box instead of its text, or -1 when no rename is
     * in progress. Only startRenaming sets it, and only cancelRename resets it.
     */
    private int renamingIndex = -1;
    private EditBox renameBox;

    // ── Positions ─────────────────────────────────────────────────────────
    private int px, py;
    /**
     * List rectangle in screen coordinates, computed in init from the panel origin, so it is only
     * valid after init has run.
     */
    private int lx, ly, lw, lh;
    private int sx;
    /**
     * Number of whole rows that fit in lh; every scroll clamp and visibility check depends on it.
     */
    private int visibleRows;

    // ── Boutons ───────────────────────────────────────────────────────────
    private Button btnTP, btnDel, btnClose;

    // ─────────────────────────────────────────────────────────────────────
    public WaystoneMenuScreen(UUID originWaystoneId, List<WaystoneEntry> entries) {
        // The same translation key is drawn again as the header text.
        super(Component.m_237115_("waystone.menu.title"));
        this.originWaystoneId = originWaystoneId;
        this.entries          = new ArrayList<>(entries);
    }

    public static void open(UUID originWaystoneId, List<WaystoneEntry> entries) {
        // Replaces the client's current screen with a new menu built from the given entries.
        Minecraft.m_91087_().m_91152_(new WaystoneMenuScreen(originWaystoneId, entries));
    }

    // ─────────────────────────────────────────────────────────────────────
    // Init
    // ─────────────────────────────────────────────────────────────────────
    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centres the panel in the screen, using the screen's width and height fields.
        px = (this.f_96543_ - PANEL_W) / 2;
        py = (this.f_96544_ - PANEL_H) / 2;

        lx   = px + PAD;
        ly   = py + HEADER_H + PAD;
        // lw = 300 - 16 - 5 - 3 = 276, which leaves a 3 px gap before the scrollbar column
        // starting at sx.
        lw   = PANEL_W - PAD * 2 - SCROLL_W - 3;
        lh   = PANEL_H - HEADER_H - FOOTER_H - HINT_H - PAD * 2;
        sx   = lx + lw + 3;

        // Integer division drops the partial row, so lh = 178 gives 4 rows.
        visibleRows = lh / ROW_H;

        // Centres the 18 px buttons vertically in the 36 px footer: py + 280 - 36 + 9 = py + 253.
        int btnY = py + PANEL_H - FOOTER_H + (FOOTER_H - 18) / 2;
        int btnH = 18;
        int btnTP_W  = 90;
        int btnD_W   = 76;
        int btnC_W   = 60;
        int gap      = 6;
        int totalW   = btnTP_W + btnD_W + btnC_W + gap * 2;
        // The three buttons plus two 6 px gaps span 238 px, so the row starts 31 px in from the
        // panel's left edge.
        int bx       = px + (PANEL_W - totalW) / 2;

        // The teleport button only fires while refreshButtons has left it active.
        btnTP = Button.m_253074_(Component.m_237115_("waystone.menu.button.teleport"), b -> doTeleport())
                .m_252987_(bx, btnY, btnTP_W, btnH).m_253136_();
        m_142416_(btnTP);

        btnDel = Button.m_253074_(Component.m_237115_("waystone.menu.button.delete"), b -> doDelete())
                .m_252987_(bx + btnTP_W + gap, btnY, btnD_W, btnH).m_253136_();
        m_142416_(btnDel);

        // Close runs the same close call that doTeleport makes after sending its packet.
        btnClose = Button.m_253074_(Component.m_237115_("waystone.menu.button.close"), b -> m_7379_())
                .m_252987_(bx + btnTP_W + btnD_W + gap * 2, btnY, btnC_W, btnH).m_253136_();
        m_142416_(btnClose);

        // ── Rename EditBox ────────────────────────────────────────────────
        renameBox = new EditBox(f_96547_, lx + 2, ly, lw - 4, 14 * 2 + 6, Component.m_237113_(""));
        renameBox.m_94199_(32);
        renameBox.m_94194_(false);
        renameBox.m_93692_(false);
        m_142416_(renameBox);

        // Sets the active flags from the current selection; on the first init nothing is selected,
        // so teleport and delete start inactive.
        refreshButtons();
    }

    // ─────────────────────────────────────────────────────────────────────
    // Render
    // ─────────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Darkens the background behind the panel before anything else is drawn.
        m_280273_(g);

        // Panneau principal
        g.m_280509_(px, py, px + PANEL_W, py + PANEL_H, C_BG);
        // Bordure accent en haut
        g.m_280509_(px, py, px + PANEL_W, py + 1, C_ACCENT);

        // Header
        drawHeader(g);

        // Séparateur header
        g.m_280509_(px + PAD, py + HEADER_H, px + PANEL_W - PAD, py + HEADER_H + 1, C_SEP);

        // Zone liste
        g.m_280509_(lx, ly, lx + lw, ly + lh, C_PANEL);
        // Clips drawing to the list rectangle until the matching disable call after the rows, so
        // row content cannot spill onto the header or the hint strip.
        g.m_280588_(lx, ly, lx + lw, ly + lh);

        if (entries.isEmpty()) {
            // An empty list shows a centred message instead of rows, and renderScrollbar also
            // draws nothing in that case.
            String msg = Component.m_237115_("waystone.menu.empty").getString();
            g.m_280056_(f_96547_, msg,
                    lx + (lw - f_96547_.m_92895_(msg)) / 2,
                    ly + lh / 2 - f_96547_.f_92710_ / 2,
                    C_TEXT_DIM, false);
        } else {
            renderRows(g, mx, my);
        }

        g.m_280618_();

        // Scrollbar
        renderScrollbar(g, mx, my);

        // Séparateur footer
        g.m_280509_(px + PAD, py + PANEL_H - FOOTER_H - HINT_H, px + PANEL_W - PAD,
                py + PANEL_H - FOOTER_H - HINT_H + 1, C_SEP);

        // Zone hint
        drawHint(g);

        // Séparateur hint / boutons
        g.m_280509_(px + PAD, py + PANEL_H - FOOTER_H, px + PANEL_W - PAD,
                py + PANEL_H - FOOTER_H + 1, C_SEP);

        // Widgets (boutons)
        super.m_88315_(g, mx, my, pt);
    }

    // ── Header ────────────────────────────────────────────────────────────
    private void drawHeader(GuiGraphics g) {
        String title = Component.m_237115_("waystone.menu.title").getString();
        g.m_280056_(f_96547_, title, px + PAD + 2, py + (HEADER_H - f_96547_.f_92710_) / 2,
                C_ACCENT, false);

        // Compteur X/MAX à droite
        String count = entries.size() + " / " + WaystoneConfigManager.getMaxWaystones();
        // Right-aligns the "count / maximum" text by subtracting its pixel width from the panel's
        // right edge.
        g.m_280056_(f_96547_, count, px + PANEL_W - PAD - f_96547_.m_92895_(count) - 2,
                py + (HEADER_H - f_96547_.f_92710_) / 2, C_TEXT_DIM, false);
    }

    // ── Hint rename ───────────────────────────────────────────────────────
    private void drawHint(GuiGraphics g) {
        // y is the top of the 22 px hint strip plus half the space left around one font line. The
        // two lines are then drawn half a line above and below y.
        int y = py + PANEL_H - FOOTER_H - HINT_H + (HINT_H - f_96547_.f_92710_) / 2;
        String line1 = Component.m_237115_("waystone.menu.hint.rename").getString();
        String line2 = Component.m_237115_("waystone.menu.hint.enter").getString();
        int x1 = px + (PANEL_W - f_96547_.m_92895_(line1)) / 2;
        int x2 = px + (PANEL_W - f_96547_.m_92895_(line2)) / 2;
        g.m_280056_(f_96547_, line1, x1,  y - f_96547_.f_92710_ / 2, C_HINT, false);
        g.m_280056_(f_96547_, line2, x2,  y + f_96547_.f_92710_ / 2, C_HINT, false);
    }

    // ── Rangées ───────────────────────────────────────────────────────────
    private void renderRows(GuiGraphics g, int mx, int my) {
        Minecraft mc = Minecraft.m_91087_();
        // Near the end of the list fewer entries than visibleRows may remain: 6 entries with
        // scrollOffset 4 give min(4, 2) = 2 rows.
        int maxVis = Math.min(visibleRows, entries.size() - scrollOffset);

        for (int i = 0; i < maxVis; i++) {
            int idx  = i + scrollOffset;
            int ry   = ly + i * ROW_H;
            WaystoneEntry e = entries.get(idx);
            // Hover is tested against the full row rectangle, but the selection background takes
            // precedence over hover.
            boolean hovered  = mx >= lx && mx < lx + lw && my >= ry && my < ry + ROW_H;
            boolean selected = (idx == selectedIndex);
            // The origin waystone is marked only by a different name colour; doTeleport and
            // refreshButtons are what stop teleporting to it.
            boolean isOrigin = e.waystoneId.equals(originWaystoneId);

            // Fond ligne
            if (selected) {
                g.m_280509_(lx, ry, lx + lw, ry + ROW_H, C_ROW_SEL);
            } else if (hovered) {
                g.m_280509_(lx, ry, lx + lw, ry + ROW_H, C_ROW_HOVER);
            }

            // Ligne gauche accent si sélectionné
            if (selected) {
                g.m_280509_(lx, ry, lx + 2, ry + ROW_H, C_ACCENT);
            }

            // Mode renommage inline
            if (renamingIndex == idx) {
                // The row being renamed gets only the edit box and a bottom separator, and
                // continue skips its name, tag and distance.
                renameBox.m_253211_(ry + 10);
                renameBox.m_88315_(g, mx, my, 0);
                g.m_280509_(lx, ry + ROW_H - 1, lx + lw, ry + ROW_H, C_SEP);
                continue;
            }

            // ── Nom de la waystone ────────────────────────────────────────
            int nameColor = isOrigin ? C_TEXT_ORIGIN : C_TEXT;
            // Names are cut to lw - 90 = 186 px so the distance text at the right edge has room.
            String displayName = truncate(e.name, lw - 90);
            g.m_280056_(f_96547_, displayName, lx + PAD, ry + 5, nameColor, false);

            // ── Tag dimension + coords ────────────────────────────────────
            String dimLabel = formatDimension(e.dimension);
            // The tag background extends 3 px past the label on each side and 1 px above and below
            // it.
            int dimTagW = f_96547_.m_92895_(dimLabel) + 6;
            int dimTagX = lx + PAD;
            int dimTagY = ry + ROW_H - f_96547_.f_92710_ - 5;
            g.m_280509_(dimTagX, dimTagY - 1, dimTagX + dimTagW, dimTagY + f_96547_.f_92710_ + 1, C_DIM_TAG);
            g.m_280056_(f_96547_, dimLabel, dimTagX + 3, dimTagY, C_DIM_TEXT, false);

            // Block coordinates are drawn right after the dimension tag, 5 px past its end.
            String coords = e.pos.m_123341_() + ", " + e.pos.m_123342_() + ", " + e.pos.m_123343_();
            g.m_280056_(f_96547_, coords, dimTagX + dimTagW + 5, dimTagY, C_TEXT_DIM, false);

            // ── Distance / dimension lointaine ────────────────────────────
            if (mc.f_91073_ != null) {
                // Compares the full namespace:path ids of the client's current dimension and the
                // entry's dimension. The distance is shown only when these match and a local
                // player exists.
                String dimStr = mc.f_91073_.m_46472_().m_135782_().toString();
                String entryDim = e.dimension.m_135782_().toString();
                if (dimStr.equals(entryDim) && mc.f_91074_ != null) {
                    // Horizontal distance to the block centre, ignoring height, truncated to whole
                    // metres. A player at x 3.5, z 4.5 and a waystone at block 0, y, 0 give dx 3
                    // and dz 4, so the row shows 5m.
                    double dx = mc.f_91074_.m_20185_() - (e.pos.m_123341_() + 0.5);
                    double dz = mc.f_91074_.m_20189_() - (e.pos.m_123343_() + 0.5);
                    int dist = (int) Math.sqrt(dx * dx + dz * dz);
                    String distStr = dist + "m";
                    g.m_280056_(f_96547_, distStr,
                            lx + lw - f_96547_.m_92895_(distStr) - 6, ry + 5,
                            selected ? C_ACCENT : C_TEXT_DIM, false);
                } else {
                    // Entries in another dimension show a translated label in place of a distance.
                    String otherDim = Component.m_237115_("waystone.menu.other_dimension").getString();
                    g.m_280056_(f_96547_, otherDim,
                            lx + lw - f_96547_.m_92895_(otherDim) - 6, ry + 5,
                            C_TEXT_DIM, false);
                }
            }

            // Séparateur entre lignes
            if (i < maxVis - 1) {
                // No separator is drawn under the last drawn row.
                g.m_280509_(lx + 4, ry + ROW_H - 1, lx + lw - 4, ry + ROW_H, C_SEP);
            }
        }
    }

    // ── Scrollbar ─────────────────────────────────────────────────────────
    private void renderScrollbar(GuiGraphics g, int mx, int my) {
        // The scrollbar is hidden whenever all entries fit.
        if (entries.size() <= visibleRows) return;

        int total    = entries.size();
        // The thumb height is proportional to the visible share, with a minimum of 20 px. With 10
        // entries it is 178 * 4 / 10 = 71 px and travels over the remaining 107 px, so
        // scrollOffset 3 of maxOff 6 places it 53 px down.
        int thumbH   = Math.max(20, lh * visibleRows / total);
        int maxOff   = total - visibleRows;
        int thumbY   = ly + (lh - thumbH) * scrollOffset / Math.max(1, maxOff);

        g.m_280509_(sx, ly, sx + SCROLL_W, ly + lh, C_SCROLLBAR);

        // Hover on the thumb, or an active drag, switches it to the brighter colour.
        boolean hovT = mx >= sx && mx < sx + SCROLL_W && my >= thumbY && my < thumbY + thumbH;
        g.m_280509_(sx + 1, thumbY, sx + SCROLL_W - 1, thumbY + thumbH,
                (hovT || dragging) ? C_THUMB_H : C_THUMB);
    }

    // ─────────────────────────────────────────────────────────────────────
    // Actions
    // ─────────────────────────────────────────────────────────────────────
    private void doTeleport() {
        // Ignores a missing or stale selection.
        if (selectedIndex < 0 || selectedIndex >= entries.size()) return;
        WaystoneEntry target = entries.get(selectedIndex);
        // Teleporting to the waystone the menu was opened from is refused.
        if (target.waystoneId.equals(originWaystoneId)) return;
        NetworkHandler.CHANNEL.sendToServer(new WaystoneTeleportPacket(originWaystoneId, target.waystoneId));
        // Closes right after sending, without waiting for the server's answer.
        m_7379_();
    }

    private void doDelete() {
        if (selectedIndex < 0 || selectedIndex >= entries.size()) return;
        // The packet uses the id at the current index before the local removal shifts the list.
        // The entry then disappears locally without a server round trip, and the selection is
        // cleared.
        NetworkHandler.CHANNEL.sendToServer(new WaystoneDeletePacket(entries.get(selectedIndex).waystoneId));
        entries.remove(selectedIndex);
        selectedIndex = -1;
        // Re-clamps the offset so it cannot point past the shortened list. For example, 5 entries
        // at offset 1 with 4 visible rows leave 4 entries after the delete, so the offset becomes
        // 0.
        scrollOffset = clamp(scrollOffset, 0, Math.max(0, entries.size() - visibleRows));
        refreshButtons();
    }

    private void startRenaming(int idx) {
        if (idx < 0 || idx >= entries.size()) return;
        renamingIndex = idx;
        // Places the box at the row's Y plus 10, the same offset renderRows applies. It then makes
        // the box visible and focused, fills it with the current name, puts the cursor at the end,
        // and makes it the screen's focused element so typed keys reach it.
        int ry = ly + (idx - scrollOffset) * ROW_H;
        renameBox.m_253211_(ry + 10);
        renameBox.m_94194_(true);
        renameBox.m_93692_(true);
        renameBox.m_94144_(entries.get(idx).name);
        renameBox.m_94201_();
        m_7522_(renameBox);
    }

    private void commitRename() {
        if (renamingIndex < 0) return;
        String newName = renameBox.m_94155_().trim();
        // Blank names send nothing. The local entry keeps its old name either way, because the
        // rename handler answers by sending the waystone list back from the server.
        if (!newName.isEmpty() && renamingIndex < entries.size()) {
            UUID id = entries.get(renamingIndex).waystoneId;
            NetworkHandler.CHANNEL.sendToServer(new WaystoneRenamePacket(id, newName));
        }
        cancelRename();
    }

    private void cancelRename() {
        renamingIndex = -1;
        // Hiding the box and clearing the screen focus returns key input to the list handlers.
        renameBox.m_94194_(false);
        renameBox.m_93692_(false);
        m_7522_(null);
    }

    private void refreshButtons() {
        boolean sel    = selectedIndex >= 0 && selectedIndex < entries.size();
        // Teleport needs a selection that is not the origin and a known origin id. Delete needs
        // any selection, the origin included.
        boolean isOrigin = sel && entries.get(selectedIndex).waystoneId.equals(originWaystoneId);
        btnTP.f_93623_  = sel && !isOrigin && originWaystoneId != null;
        btnDel.f_93623_ = sel;
    }

    // ── Double-clic ───────────────────────────────────────────────────────
    private long lastClickTime  = 0;
    /**
     * Reset after a double click, so a third quick click selects again instead of restarting the
     * rename.
     */
    private int  lastClickIndex = -1;

    // ─────────────────────────────────────────────────────────────────────
    // Input
    // ─────────────────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Commit rename si on clique ailleurs
        if (renamingIndex >= 0) {
            int ry = ly + (renamingIndex - scrollOffset) * ROW_H;
            // A click outside the renamed row commits the rename and is consumed, so that click
            // neither selects a row nor presses a button.
            if (!(mx >= lx && mx < lx + lw && my >= ry && my < ry + ROW_H)) {
                commitRename();
                return true;
            }
        }

        // Scrollbar drag
        if (entries.size() > visibleRows && mx >= sx && mx < sx + SCROLL_W
                && my >= ly && my < ly + lh) {
            // Any press on the scrollbar column starts a drag from the current offset, even off
            // the thumb; it does not jump to the clicked spot.
            dragging     = true;
            dragStartY   = (int) my;
            dragStartOff = scrollOffset;
            return true;
        }

        if (mx >= lx && mx < lx + lw && my >= ly && my < ly + lh) {
            // Converts the click's Y position to a list index, accounting for scroll. A click in
            // the empty space below the last visible row gives an index past it, which is
            // rejected below.
            int idx = (int) ((my - ly) / ROW_H) + scrollOffset;
            if (idx >= 0 && idx < entries.size() && idx < scrollOffset + visibleRows) {
                long now = System.currentTimeMillis();
                // A second click on the same index within 400 ms starts renaming and leaves the
                // selection unchanged. Any other click selects the row and is remembered for the
                // next one.
                if (idx == lastClickIndex && (now - lastClickTime) < 400) {
                    startRenaming(idx);
                    lastClickTime  = 0;
                    lastClickIndex = -1;
                } else {
                    selectedIndex  = idx;
                    lastClickTime  = now;
                    lastClickIndex = idx;
                    refreshButtons();
                }
                return true;
            }
        }

        // Presses outside the list reach the buttons through the base handler.
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (dragging && entries.size() > visibleRows) {
            int maxOff = entries.size() - visibleRows;
            int thumbH = Math.max(20, lh * visibleRows / entries.size());
            int usable = lh - thumbH;
            // Maps thumb movement over the usable track to the full offset range. With 10 entries,
            // usable 107 and maxOff 6, an 18 px drag gives 18 * 6 / 107 = 1 row, clamped to
            // 0..maxOff.
            scrollOffset = clamp(dragStartOff + (int)(my - dragStartY) * maxOff / Math.max(1, usable), 0, maxOff);
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // A release of any mouse button ends the drag.
        dragging = false;
        return super.m_6348_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (mx >= lx && mx < lx + lw + SCROLL_W && my >= ly && my < ly + lh) {
            // Moves one row per wheel event using only the sign of delta, whatever its size.
            scrollOffset = clamp(scrollOffset - (int) Math.signum(delta),
                    0, Math.max(0, entries.size() - visibleRows));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scan, int mods) {
        if (renamingIndex >= 0) {
            // Entrée / Entrée du pavé numérique
            if (keyCode == 257 || keyCode == 335) {
                commitRename(); return true;
            }
            // Échap
            if (keyCode == 256) {
                cancelRename(); return true;
            }
            return super.m_7933_(keyCode, scan, mods);
        }

        if (!entries.isEmpty()) {
            // Flèche bas
            if (keyCode == 264) {
                // Down with no selection selects the first entry and stops at the last one.
                selectedIndex = Math.min(selectedIndex < 0 ? 0 : selectedIndex + 1, entries.size() - 1);
                ensureVisible(selectedIndex); refreshButtons(); return true;
            }
            // Flèche haut
            if (keyCode == 265) {
                // Up from no selection or from the first entry gives 0.
                selectedIndex = Math.max(selectedIndex - 1, 0);
                ensureVisible(selectedIndex); refreshButtons(); return true;
            }
            // Entrée
            if (keyCode == 257 && btnTP.f_93623_) {
                doTeleport(); return true;
            }
        }

        return super.m_7933_(keyCode, scan, mods);
    }

    private void ensureVisible(int idx) {
        if (idx < scrollOffset)                    scrollOffset = idx;
        // Scrolls by the minimum needed. With 4 visible rows, offset 0 and idx 5, the offset
        // becomes 2, which puts idx in the bottom row.
        if (idx >= scrollOffset + visibleRows)     scrollOffset = idx - visibleRows + 1;
    }

    /**
     * Returning false keeps the game running while the menu is open.
     */
    @Override
    public boolean m_7043_() { return false; }

    // ── Helpers ───────────────────────────────────────────────────────────
    private String truncate(String s, int maxPx) {
        if (f_96547_.m_92895_(s) <= maxPx) return s;
        while (s.length() > 1 && f_96547_.m_92895_(s + "…") > maxPx) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    private String formatDimension(ResourceKey<Level> dim) {
        // Only the path is matched, so the three vanilla paths get translated labels whatever
        // their namespace. Any other dimension shows its raw path.
        String id = dim.m_135782_().m_135815_();
        return switch (id) {
            case "overworld" -> Component.m_237115_("dimension.overworld").getString();
            case "the_nether" -> Component.m_237115_("dimension.the_nether").getString();
            case "the_end" -> Component.m_237115_("dimension.the_end").getString();
            default -> id;
        };
    }

    /**
     * The upper bound is applied first and the lower bound second, so min wins if the bounds
     * cross.
     */
    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
}
