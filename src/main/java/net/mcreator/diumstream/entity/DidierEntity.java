/*
 * A GeckoLib-animated Monster whose two constructors both end in the entity type registered as
 * DIDIER; the spawn-packet constructor ignores its packet. It registers no animation controllers
 * and keeps one animation instance cache per entity, which GeckoLib reads back through
 * getAnimatableInstanceCache. createAttributes layers two attribute values over Mob's base set.
 */
package net.mcreator.diumstream.entity;

import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Didier's behaviour lives in elements_custom.didier, which acts on this entity through Forge events.
 */
public class DidierEntity extends Monster implements GeoEntity {
	/**
	 * Created with the entity and handed back unchanged on every call, so GeckoLib always sees the
	 * same per-entity animation state.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public DidierEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(DiumstreamModEntities.DIDIER.get(), world);
	}

	public DidierEntity(EntityType<DidierEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Name of the png under textures/entities/, without its extension.
	 */
	public String getTexture() {
		return "didier";
	}

	public static void init() {
	}

	/**
	 * Two values, 0.3 and 10, are set on top of Mob's base attributes; anything not named here
	 * keeps Mob's default.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 10);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
