// Stand-in (stubs/) for Minecraft 1.20.1's Screen: its widgets take the mouse, wheel, keys and characters as
// Minecraft's container screens hand them on (the child under a click gets the focus; Escape closes).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * One flat fill even with no level, where Minecraft draws a gradient over a level and a dirt
     * texture without one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7043_() { return true; }

    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override public void m_93692_(boolean focused) {}

    private GuiEventListener childAt(double x, double y) {
        for (GuiEventListener c : children) if (c.m_5953_(x, y)) return c;
        return null;
    }

    @Override public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener c : children)
            if (c.m_6375_(x, y, button)) {
                m_7522_(c);
                if (button == 0) dragging = true;
                return true;
            }
        return false;
    }

    @Override public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        GuiEventListener c = childAt(x, y);
        return c != null && c.m_6348_(x, y, button);
    }

    @Override public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy);
    }

    @Override public boolean m_6050_(double x, double y, double delta) {
        GuiEventListener c = childAt(x, y);
        return c != null && c.m_6050_(x, y, delta);
    }

    @Override public boolean m_7933_(int key, int scan, int modifiers) {
        // Escape closes without asking whether the screen allows it, and Tab moves no focus,
        // unlike Minecraft's Screen.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, modifiers);
    }

    @Override public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
}
