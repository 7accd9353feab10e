// Stand-in (stubs/) for Minecraft 1.20.1's client: the local player and level (the server's, as in
// singleplayer), font, window and screen, and one client frame: the HUD overlays and the open screen drawn
// into recording GuiGraphics.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import standin.Host;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public Level f_91073_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    private final Window window = new Window();
    private List<String> hud = List.of();
    public int mouseX;
    public int mouseY;

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    /**
     * Passing null only clears the screen here, while Minecraft's setScreen would open the title
     * screen when no level is loaded, and it calls removed on the screen it replaces.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) Host.print("screen closed: " + f_91080_.getClass().getSimpleName());
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            Host.print("screen opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    public void frame() {
        if (f_91074_ != null) f_91073_ = f_91074_.m_9236_();
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, VanillaGuiOverlay.HOTBAR.type()));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g));
        hud = g.drawn();
        if (f_91080_ != null) drawScreen();
    }

    public List<String> hud() { return hud; }

    public List<String> drawScreen() {
        GuiGraphics g = new GuiGraphics();
        f_91080_.m_88315_(g, mouseX, mouseY, 0);
        return g.drawn();
    }
}
