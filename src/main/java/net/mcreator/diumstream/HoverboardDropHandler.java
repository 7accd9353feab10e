/*
 * Replaces what a dying hoverboard would drop with one hoverboard item that flies out with a small
 * random push. On each living-drops event it matches the entity by simple class name, returns when
 * level.f_46443_ is set, clears the existing drops and adds its own item entity to the same list.
 */
package net.mcreator.diumstream;

import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HoverboardDropHandler {
	private static final float DROP_CHANCE = 1.0f; // 100% de chance de drop
	private static final int DROP_COUNT = 1;

	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();

		// Vérifier tous les cas possibles du nom de classe
		String className = entity.getClass().getSimpleName();
		// The match ignores case and uses only the simple class name, so any other entity keeps
		// its drops untouched.
		if (!className.equalsIgnoreCase("HoverBoardEntity") && !className.equalsIgnoreCase("HoverboardEntity"))
			return;

		Level level = entity.m_9236_();
		if (level.f_46443_)
			return;

		// Supprimer tous les drops existants
		event.getDrops().clear();

		// Ajouter le drop personnalisé
		if (level.f_46441_.m_188501_() <= DROP_CHANCE) {
			ItemStack dropStack = new ItemStack(DiumstreamModItems.HOVERBOARDITEM.get(), DROP_COUNT);

			ItemEntity itemEntity = new ItemEntity(level, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), dropStack);

			// Subtracting 0.5 before scaling by 0.3 centres each horizontal push on zero, while
			// the upward push starts from 0.1 plus a scaled random part.
			double forceX = (level.f_46441_.m_188500_() - 0.5) * 0.3;
			double forceY = 0.1 + level.f_46441_.m_188500_() * 0.3;
			double forceZ = (level.f_46441_.m_188500_() - 0.5) * 0.3;
			itemEntity.m_20334_(forceX, forceY, forceZ);

			itemEntity.m_32010_(10);
			event.getDrops().add(itemEntity);
		}
	}
}
