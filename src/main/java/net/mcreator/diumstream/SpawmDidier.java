/*
 * On a right-click on a block with the DIDIERITEM item in the main hand, spawns one DIDIER entity
 * above the clicked block, on the server only. It then puts the item on a 20-tick cooldown, and
 * the check at the start of the handler uses that cooldown to reject repeat clicks.
 */
package net.mcreator.diumstream;

import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// Not subscribed: elements_custom.didier.DidierSpawnHandler serves its job now.
public class SpawmDidier {
    
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack itemStack = player.m_21205_();
        Item item = DiumstreamModItems.DIDIERITEM.get();
        
        // Vérifier si le joueur tient le bon item
        if (!itemStack.m_41720_().equals(item)) {
            return;
        }
        
        // Anti-spam : vérifier le cooldown (20 ticks = 1 seconde)
        if (player.m_36335_().m_41519_(item)) {
            return;
        }
        
        Level world = event.getLevel();
        
        // Seulement côté serveur
        if (world instanceof ServerLevel serverLevel) {
            // The cooldown is set only after a successful spawn, so when creation returns null, no
            // cooldown is applied.
            Entity entityToSpawn = DiumstreamModEntities.DIDIER.get().m_20615_(serverLevel);
            if (entityToSpawn != null) {
                BlockPos pos = event.getPos();
                // Raw block coordinates are used with no 0.5 offset on x and z: a click on (10,
                // 64, -3) spawns the entity at (10, 65.5, -3).
                entityToSpawn.m_6034_(pos.m_123341_(), pos.m_123342_() + 1.5, pos.m_123343_());
                // The value passed is the level's random float multiplied by 360.
                entityToSpawn.m_146922_(serverLevel.m_213780_().m_188501_() * 360f);
                serverLevel.m_7967_(entityToSpawn);
                
                // Ajouter un cooldown de 20 ticks (1 seconde)
                player.m_36335_().m_41524_(item, 20);
            }
        }
    }
}
