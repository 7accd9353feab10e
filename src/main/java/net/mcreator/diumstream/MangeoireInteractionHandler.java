/*
 * Forge event handling for the feeder block: right-clicks, taken on the server and from the main
 * hand only, pass two per-player time gates and then either empty the feeder when the player
 * sneaks or fill it otherwise, both through MangeoireFonctions. Break attempts pass through the
 * same 500 ms gate as right-clicks, because both record into lastInteractTime, and are cancelled
 * while the feeder still holds food. Both maps are keyed by player UUID and are cleared when that
 * player logs out.
 */
package net.mcreator.diumstream;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.block.MangeoiredidierBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MangeoireInteractionHandler {
    
    // Cooldown ultra-court pour éviter le spam (500ms entre interactions)
    private static final Map<UUID, Long> lastInteractTime = new HashMap<>();
    // Cooldown ultra-court pour éviter les doubles clics bruts
    private static final Map<UUID, Long> lastClickTime = new HashMap<>();
    private static final long INTERACT_COOLDOWN = 500; // 500ms entre interactions
    private static final long CLICK_COOLDOWN = 200; // 200ms entre clics bruts
    
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the player's entries keeps the two maps from growing with players who have
        // left.
        Player player = event.getEntity();
        UUID id = player.m_20148_();
        lastInteractTime.remove(id);
        lastClickTime.remove(id);
    }
    
    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // The state is read before the client-side check so that clicks on other blocks return at
        // once on either side.
        BlockState state = level.m_8055_(pos);
        InteractionHand hand = event.getHand();
        
        // Vérifier si c'est notre bloc
        if (!(state.m_60734_() instanceof MangeoiredidierBlock)) {
            return;
        }
        
        // Ne traiter que sur le serveur
        if (level.f_46443_) {
            return;
        }
        
        // Empêcher le double déclenchement (main/off-hand)
        if (hand != InteractionHand.MAIN_HAND) {
            return;
        }
        
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();
        
        // Anti-spam ultra-court (200ms pour les clics bruts)
        if (lastClickTime.containsKey(playerId)) {
            long lastClick = lastClickTime.get(playerId);
            if (currentTime - lastClick < CLICK_COOLDOWN) {
                return;
            }
        }
        // The click time is stored before the 500 ms gate, so a click that gate rejects still
        // restarts the 200 ms window. For example, clicks at 0 and 300 ms: 300 ≥ 200 passes the
        // first gate, but 300 < 500 fails the second.
        lastClickTime.put(playerId, currentTime);
        
        // Anti-spam pour les interactions complètes (500ms)
        if (lastInteractTime.containsKey(playerId)) {
            long lastTime = lastInteractTime.get(playerId);
            if (currentTime - lastTime < INTERACT_COOLDOWN) {
                return;
            }
        }
        lastInteractTime.put(playerId, currentTime);
        
        // SHIFT + clic droit : vider la mangeoire
        if (player.m_6144_()) {
            // This check runs before MangeoireFonctions' own one-second per-player gate, so the
            // "already empty" message still shows on clicks which that gate would drop without a
            // word.
            if (MangeoireFonctions.isMangeoireEmpty(level, pos)) {
                player.m_5661_(Component.m_237113_("La mangeoire est déjà vide !"), true);
                spawnSmokeParticles(level, pos);
                return;
            }
            // emptyMangeoire can still return silently if this player acted less than one second
            // ago, because its gate is longer than the 500 ms one here.
            MangeoireFonctions.emptyMangeoire(player, level, pos);
        }
        // Clic droit simple : remplir la mangeoire
        else {
            // Like the empty branch, these full and obsidian checks repeat the ones inside
            // fillMangeoire so that their feedback appears even when its one-second gate would
            // drop the call.
            if (MangeoireFonctions.isMangeoireFull(level, pos)) {
                player.m_5661_(Component.m_237113_("La mangeoire est déjà pleine !"), true);
                spawnSmokeParticles(level, pos);
                return;
            }
            
            // Vérifier si le joueur tient de l'obsidienne
            if (!player.m_21205_().m_150930_(Items.f_41999_)) {
                player.m_5661_(Component.m_237113_("Vous devez tenir de l'obsidienne pour remplir la mangeoire !"), true);
                spawnSmokeParticles(level, pos);
                return;
            }
            
            MangeoireFonctions.fillMangeoire(player, level, pos);
        }
    }
    
    private static void spawnSmokeParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5,
                10,
                0.5, 0.5, 0.5,
                0.0
            );
        }
    }
    
    // Empêcher de casser avec de la nourriture dedans
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        
        if (!(state.m_60734_() instanceof MangeoiredidierBlock)) {
            return;
        }
        
        if (level.f_46443_) {
            return;
        }
        
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();
        
        // Anti-spam pour la cassure
        if (lastInteractTime.containsKey(playerId)) {
            long lastTime = lastInteractTime.get(playerId);
            if (currentTime - lastTime < INTERACT_COOLDOWN) {
                // A break attempt less than 500 ms after a right-click or another break is
                // cancelled, and it does not refresh the recorded time.
                event.setCanceled(true);
                return;
            }
        }
        lastInteractTime.put(playerId, currentTime);
        
        // setFood removes the stored entry when an amount reaches 0, so an empty feeder leaves no
        // amount behind for its position.
        int food = MangeoireFonctions.getMangeoireFood(level, pos);
        if (food > 0) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237113_("Videz d'abord la mangeoire avant de la casser !"), true);
            spawnSmokeParticles(level, pos);
        } else {
            // When the feeder is empty, the block is destroyed here directly and the event is left
            // uncancelled.
            level.m_46961_(pos, false);
        }
    }
}
