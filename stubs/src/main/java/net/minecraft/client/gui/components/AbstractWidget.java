// Stand-in (stubs/) for Minecraft 1.20.1's AbstractWidget: a box on screen that takes clicks when active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    protected final Component message;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_253211_(int y) { this.y = y; }

    /**
     * Unlike Minecraft, no hovered state or tooltip is updated before drawing.
     */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) renderWidget(graphics);
    }

    protected abstract void renderWidget(GuiGraphics graphics);

    protected void onClick(double x, double y) {}

    /**
     * No click sound plays here, unlike Minecraft, which plays one before onClick.
     */
    @Override public boolean m_6375_(double mx, double my, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || !m_5953_(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    @Override public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override public void m_93692_(boolean focused) { this.focused = focused; }

    public boolean m_93696_() { return focused; }
}
