/*
 * Draws each hoverboard through GeckoLib's GeoEntityRenderer with a fresh HoverboardModel, adding
 * no drawing steps of its own beyond what that base renderer does.
 */
package net.mcreator.diumstream.client.renderer;

import net.mcreator.diumstream.entity.HoverboardEntity;
import net.mcreator.diumstream.entity.model.HoverboardModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HoverboardRenderer extends GeoEntityRenderer<HoverboardEntity> {
	public HoverboardRenderer(EntityRendererProvider.Context context) {
		super(context, new HoverboardModel());
	}
}
