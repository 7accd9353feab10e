/*
 * Supplies GeckoLib with the hoverboard's geometry, animation and texture locations each time it
 * asks for them. Geometry and animation prefer the entity subfolder paths whenever GeckoLib's
 * baked cache holds them, while the texture path is built from each entity's own texture name.
 */
package net.mcreator.diumstream.entity.model;

import net.mcreator.diumstream.entity.HoverboardEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class HoverboardModel extends GeoModel<HoverboardEntity> {
   // The flat paths are used when the entity-specific resources are not in GeckoLib's cache.
   private static final ResourceLocation MODEL_ENTITY =
         ResourceLocation.fromNamespaceAndPath("diumstream", "geo/entity/hoverboard.geo.json");
   private static final ResourceLocation ANIM_ENTITY =
         ResourceLocation.fromNamespaceAndPath("diumstream", "animations/entity/hoverboard.animation.json");
   private static final ResourceLocation MODEL_FLAT =
         ResourceLocation.fromNamespaceAndPath("diumstream", "geo/hoverboard.geo.json");
   private static final ResourceLocation ANIM_FLAT =
         ResourceLocation.fromNamespaceAndPath("diumstream", "animations/hoverboard.animation.json");

   @Override
   public ResourceLocation getModelResource(HoverboardEntity animatable) {
      // The cache is checked on every call rather than once, so the chosen path follows whatever
      // has been baked at that moment.
      if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY)) return MODEL_ENTITY;
      return MODEL_FLAT;
   }

   @Override
   public ResourceLocation getTextureResource(HoverboardEntity animatable) {
      // If getTexture returns "blue", this resolves to diumstream:textures/entities/blue.png.
      return ResourceLocation.fromNamespaceAndPath("diumstream",
            "textures/entities/" + animatable.getTexture() + ".png");
   }

   @Override
   public ResourceLocation getAnimationResource(HoverboardEntity animatable) {
      // This is checked apart from the model, so an entity-folder model can pair with the flat
      // animation.
      if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY)) return ANIM_ENTITY;
      return ANIM_FLAT;
   }
}
