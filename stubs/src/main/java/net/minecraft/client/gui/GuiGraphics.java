// Stand-in (stubs/) for Minecraft 1.20.1's GuiGraphics: records what is drawn, one line a fill or a text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() { return drawn; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }

    /**
     * Clips nothing, unlike the real scissor.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) {}

    public void m_280618_() {}
}
