// Stand-in (stubs/) for Minecraft 1.20.1's EditBox: while visible and focused it takes typed characters and
// Backspace, up to its maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_94194_(boolean visible) { this.f_93624_ = visible; }

    public void m_94144_(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String m_94155_() { return value; }

    public void m_94201_() {}

    private boolean canConsumeInput() { return f_93624_ && m_93696_(); }

    /**
     * Appends at the end, where Minecraft inserts at the cursor and replaces a selection; no
     * editable flag is checked.
     */
    @Override public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '§') return false;
        if (value.length() < maxLength) value += c;
        return true;
    }

    /**
     * Only Backspace is handled, unlike Minecraft's arrows, Delete, Home, End and clipboard keys.
     */
    @Override public boolean m_7933_(int key, int scan, int modifiers) {
        if (!canConsumeInput() || key != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override protected void renderWidget(GuiGraphics g) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280056_(font, value + (m_93696_() ? "_" : ""), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
