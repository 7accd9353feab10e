// Stand-in (stubs/) for Minecraft 1.20.1's Button: runs its action when clicked, or on Enter or Space when
// focused, while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override protected void onClick(double x, double y) { onPress.m_93750_(this); }

    /**
     * Unlike Minecraft's button, no press sound plays.
     */
    @Override public boolean m_7933_(int key, int scan, int modifiers) {
        if (!f_93623_ || !f_93624_ || (key != 257 && key != 32 && key != 335)) return false;
        onPress.m_93750_(this);
        return true;
    }

    @Override protected void renderWidget(GuiGraphics g) {
        // A flat fill whose shade shows whether it is active, where Minecraft draws a textured
        // button.
        g.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF6F6F6F : 0xFF2C2C2C);
        String text = message.getString();
        int w = Minecraft.m_91087_().f_91062_.m_92895_(text);
        g.m_280056_(Minecraft.m_91087_().f_91062_, text, x + (width - w) / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
