// Stand-in (stubs/) for Minecraft 1.20.1's Window: a gui-scaled size and nothing else.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed here; the real width follows the window size and GUI scale.
     */
    public int m_85445_() { return 427; }

    public int m_85446_() { return 240; }
}
