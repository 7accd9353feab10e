// Stand-in (stubs/) for Minecraft 1.20.1's Font: 6 px a character, lines 9 px high.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    /**
     * Six px a character here; the real font adds each glyph's own width.
     */
    public int m_92895_(String text) { return 6 * text.length(); }
}
