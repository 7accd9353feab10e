/*
 * Declares the mod's two entity types and wires them into mod-bus lifecycle events. The field
 * initializers build each EntityType.Builder eagerly, and the register helper defers the final
 * build into a supplier run at registration time. Later events rely on that order: common setup
 * runs DidierEntity.init(), and the attribute event pairs each registered type with its attribute
 * set.
 */
package net.mcreator.diumstream.init;

import net.mcreator.diumstream.entity.DidierEntity;
import net.mcreator.diumstream.entity.HoverboardEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DiumstreamModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "diumstream");
	/**
	 * Didier is a MONSTER-category type whose client-side instances also come from
	 * DidierEntity::new; it is tracked within 64 blocks and synced every 3 ticks with velocity
	 * updates.
	 */
	public static final RegistryObject<EntityType<DidierEntity>> DIDIER = register("didier",
			EntityType.Builder.<DidierEntity>m_20704_(DidierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DidierEntity::new).m_20719_()
					.m_20699_(1f, 1f));
	/**
	 * Hoverboard uses the same tracking settings as Didier but MISC category and a flatter 1 by
	 * 0.3 size argument.
	 */
	public static final RegistryObject<EntityType<HoverboardEntity>> HOVERBOARD = register("hoverboard",
			EntityType.Builder.<HoverboardEntity>m_20704_(HoverboardEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HoverboardEntity::new)
					.m_20699_(1f, 0.3f));

	/**
	 * The builder is finished inside the supplier, so the id string passed to m_20712_ always
	 * matches the registry name.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Common setup can run off the main thread, so DidierEntity.init() is queued to run
		// afterwards on the main thread.
		event.enqueueWork(() -> {
			DidierEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Both types need attributes because each was given createAttributes(); DIDIER.get() is
		// valid here because this event fires after entity types are registered.
		event.put(DIDIER.get(), DidierEntity.createAttributes().m_22265_());
		event.put(HOVERBOARD.get(), HoverboardEntity.createAttributes().m_22265_());
	}
}
