/*
 * Binds client-side renderers to the Didier and hoverboard entity types when Forge posts the
 * renderer registration event, so both entities have something to draw them with.
 */
package net.mcreator.diumstream.client;

import net.mcreator.diumstream.client.renderer.DidierRenderer;
import net.mcreator.diumstream.client.renderer.HoverboardRenderer;
import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The subscriber is registered on the mod event bus, which is where RegisterRenderers is posted,
 * and only on the client side.
 */
@Mod.EventBusSubscriber(modid = "diumstream", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AnimatedEntityRenderers {

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Enregistrer l'entité Didier avec son renderer
        event.registerEntityRenderer(DiumstreamModEntities.DIDIER.get(), DidierRenderer::new);
        event.registerEntityRenderer(DiumstreamModEntities.HOVERBOARD.get(), HoverboardRenderer::new);
    }

}
