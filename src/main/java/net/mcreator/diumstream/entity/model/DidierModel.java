package net.mcreator.diumstream.entity.model;

import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the Didier entity, choosing between a folder-based and a flat resource layout
 * for geometry and animation.
 */
public class DidierModel extends GeoModel<DidierEntity> {
	/**
	 * The folder-based paths are checked first; the flat ones are the fallback when the first is
	 * not in GeckoLib's cache.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("diumstream",
			"geo/entity/didier.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("diumstream",
			"animations/entity/didier.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("diumstream",
			"geo/didier.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("diumstream",
			"animations/didier.animation.json");

	@Override
	public ResourceLocation getModelResource(DidierEntity animatable) {
		// If the file geo/entity/didier.geo.json was resolved (folder-based layout), use it;
        // otherwise fall back to geo/didier.geo.json (flat layout).
        // GeckoLib caches loaded models in getBakedModels() keyed by ResourceLocation.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		// Returned even if neither file was baked, so a missing flat model surfaces as a GeckoLib
		// lookup failure.
		return MODEL_FLAT;
	}

	// The texture is a png under textures/entities/ named after the entity's getTexture() value
	@Override
	public ResourceLocation getTextureResource(DidierEntity didier) {
		// getTexture() is inserted verbatim into the path, so it must be a valid lowercase
		// resource path segment without the extension.
		return ResourceLocation.fromNamespaceAndPath("diumstream", "textures/entities/" + didier.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(DidierEntity animatable) {
		// If the animation file is in animations/entity/ folder-based layout use it,
        // otherwise fall back to animations/didier.animation.json (flat layout).
        // GeckoLib caches loaded animations in getBakedAnimations() keyed by ResourceLocation.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		// Same fallback rule as the model: the folder path wins only when its baked animation is
		// already cached.
		return ANIM_FLAT;
	}
}
