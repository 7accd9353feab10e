package net.mcreator.diumstream.elements_custom.didier;

import net.mcreator.diumstream.entity.DidierEntity;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gère les drops de Didier :
 * - Chance de lâcher un item spécial
 * - Chance de lâcher un bloc d'obsidienne (très rare)
 */
@Mod.EventBusSubscriber
public final class DidierDropHandler {

    // Chance de drop pour chaque type (0.0 à 1.0)
    private static final float DROP_CHANCE = 1.0F; // 100% chance
    /**
     * 0.0003 = 3 in 10,000 deaths, about one obsidian per 3,333 kills on average.
     */
    private static final float OBSIDIAN_CHANCE = 0.0003F; // 0.03% chance

    private DidierDropHandler() {}

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();

        // The default drops are cleared only for Didier; other entities are left untouched.
        if (!(entity instanceof DidierEntity)) {
            return;
        }

        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }

        // Supprimer tous les drops par défaut
        event.getDrops().clear();

        // Drop de l'item spécial de Didier
        if (level.f_46441_.m_188501_() <= DROP_CHANCE) {
            ItemStack didierDrop = new ItemStack(DiumstreamModItems.DIDIERITEM.get());
            spawnItem(level, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), didierDrop, 10);
        }

        // Drop rare du bloc d'obsidienne
        if (level.f_46441_.m_188501_() <= OBSIDIAN_CHANCE) {
            ItemStack obsidianDrop = new ItemStack(Items.f_41999_, 1);
            // The obsidian is offset by up to ±0.25 blocks on X and Z so it does not stack exactly
            // on the first item.
            spawnItem(level, entity.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 0.5,
                    entity.m_20186_() + 0.5,
                    entity.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 0.5,
                    obsidianDrop, 15);
        }
    }

    /**
     * Génère un item au sol avec une vélocité aléatoire.
     */
    private static void spawnItem(Level level, double x, double y, double z, ItemStack stack, int pickupDelay) {
        ItemEntity itemEntity = new ItemEntity(level, x, y, z, stack);
        // Horizontal velocity is in ±0.15, upward 0.1 to 0.4, so items pop up and scatter
        // slightly.
        itemEntity.m_20334_(
                (level.f_46441_.m_188500_() - 0.5) * 0.3,
                level.f_46441_.m_188500_() * 0.3 + 0.1,
                (level.f_46441_.m_188500_() - 0.5) * 0.3
        );
        // The pickup delay is in ticks: 10 is 0.5 s, 15 is 0.75 s.
        itemEntity.m_32010_(pickupDelay);
        level.m_7967_(itemEntity);
    }
}
