/*
 * Draws the ridden hoverboard's speed in the lower-right corner after the GUI renders, and only
 * while the local player rides a HoverboardEntity. It only reads the static
 * HoverboardConduire.currentSpeed, which that class updates from server-side player ticks.
 */
package net.mcreator.diumstream;

import java.text.DecimalFormat;

import net.mcreator.diumstream.entity.HoverboardEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HoverboardOverlay {
	public HoverboardOverlay() {
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new HoverboardOverlay();
	}

	/**
	 * One decimal place: 12.34 prints as "12.3" and -2 as "-2.0".
	 */
	private static final DecimalFormat df = new DecimalFormat("0.0");

	@Mod.EventBusSubscriber
	private static class HoverboardOverlayForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void onRenderGui(RenderGuiEvent.Post event) {
			Player player = Minecraft.m_91087_().f_91074_;
			if (player != null && player.m_20159_()) {
				Entity vehicle = player.m_20202_();
				if (vehicle instanceof HoverboardEntity) {
					GuiGraphics guiGraphics = event.getGuiGraphics();
					int width = event.getWindow().m_85445_();
					int height = event.getWindow().m_85446_();

					double speed = HoverboardConduire.currentSpeed;
					String speedText = df.format(speed) + " km/b";

					int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(speedText);
					// Right-aligned, so the label ends 10 pixels from the right edge whatever its
					// width: a 40-pixel label in a 427-wide window starts at x = 377, and it sits
					// 30 pixels above the bottom.
					int x = width - textWidth - 10;
					int y = height - 30;

					// Green for zero or above, red for a negative reading, which
					// HoverboardConduire produces when forward input is negative.
					int color = speed >= 0 ? 0x00FF00 : 0xFF0000;
					guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, speedText, x, y, color);
				}
			}
		}

	}
}
