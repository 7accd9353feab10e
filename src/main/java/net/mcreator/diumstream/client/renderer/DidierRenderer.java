/*
 * Draws each Didier through GeckoLib's GeoEntityRenderer with a fresh DidierModel, which decides
 * where its geometry, animation and texture are found.
 */
package net.mcreator.diumstream.client.renderer;

import net.mcreator.diumstream.entity.DidierEntity;
import net.mcreator.diumstream.entity.model.DidierModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DidierRenderer extends GeoEntityRenderer<DidierEntity> {
	public DidierRenderer(EntityRendererProvider.Context context) {
		super(context, new DidierModel());
	}
}
