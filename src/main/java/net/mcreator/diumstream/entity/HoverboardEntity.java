/*
 * A GeckoLib-animated PathfinderMob that a player mounts by interacting with it. Like DidierEntity
 * it has a spawn-packet constructor that ignores its packet and defers to the registered
 * HOVERBOARD type, an empty controller registrar and one animation instance cache per entity. Its
 * attribute builder sets a single value of 10 over Mob's base set.
 */
package net.mcreator.diumstream.entity;

import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The board only carries its rider; HoverboardConduire drives it from the rider's input.
 */
public class HoverboardEntity extends PathfinderMob implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public HoverboardEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(DiumstreamModEntities.HOVERBOARD.get(), world);
	}

	public HoverboardEntity(EntityType<HoverboardEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		return "hoverboard";
	}

	/**
	 * Only one attribute, set to 10, is added to Mob's base set; the board sets no other value of
	 * its own.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10);
	}

	// Right-clicking the board mounts the player.
	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		player.m_20329_(this);
		// The result is picked from a flag read from the board's level, not from whether the mount
		// took place, so the same interaction returns different results on each side.
		return InteractionResult.m_19078_(this.m_9236_().m_5776_());
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
