/*
 * Routes player interactions with feeder blocks to FeederManager on the server side. A main-hand
 * right-click passes a 200 ms per-player debounce, then empties the feeder if the player is
 * sneaking or fills it otherwise, and the event is cancelled. Breaking a feeder that still holds
 * food is cancelled and a HUD packet goes to the player. A feeder with no food is destroyed
 * directly. Logging out removes the player's debounce entry.
 */
package net.mcreator.diumstream.elements_custom.feeder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.block.FeederBlock;
import net.mcreator.diumstream.elements_custom.didier.DidierHudPacket;
import net.mcreator.diumstream.elements_custom.didier.DidierHudState;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public final class FeederInteractionHandler {

    /**
     * Time of each player's last accepted right-click on a feeder, keyed by player UUID.
     */
    private static final Map<UUID, Long> lastClick = new HashMap<>();
    private static final long CLICK_COOLDOWN = 200; // 0.2 seconde par joueur

    private FeederInteractionHandler() {}

    // ====================================================
    // 🖱️ CLICK DROIT
    // ====================================================
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {

        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        BlockState state = level.m_8055_(pos);

        // The block check comes first so clicks on other blocks return before any side or hand
        // test.
        if (!(state.m_60734_() instanceof FeederBlock)) return;
        if (level.f_46443_) return;
        // Off-hand events are ignored, so a single click is not handled twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // ⏱️ Anti spam clic
        UUID id = player.m_20148_();
        long now = System.currentTimeMillis();

        // A player with no entry counts as last clicking at 0, so the first click passes; a click
        // at 1000 followed by one at 1150 gives 150 < 200 and is ignored.
        if (now - lastClick.getOrDefault(id, 0L) < CLICK_COOLDOWN) return;

        lastClick.put(id, now);

        // 🎯 ACTION SELON SHIFT
        if (player.m_6144_()) {
            // FeederManager applies its own one-second player cooldown on top of this debounce.
            FeederManager.empty(player, level, pos);
        } else {
            FeederManager.fill(player, level, pos);
        }

        // Cancelling stops the normal right-click handling from also running on the feeder.
        event.setCanceled(true);
    }

    // ====================================================
    // 💥 CASSE BLOCK PROTECTION
    // ====================================================
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {

        Player player = event.getPlayer();
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();

        BlockState state = level.m_8055_(pos);

        if (!(state.m_60734_() instanceof FeederBlock)) return;
        if (level.f_46443_) return;

        // A break is allowed only when the stored count is zero, so food is never lost by
        // breaking.
        if (FeederManager.hasFood(level, pos)) {
            // The block stays in place and its stored count is untouched.
            event.setCanceled(true);

            // 🔥 Afficher HUD
            if (player instanceof ServerPlayer sp && NetworkHandler.CHANNEL != null) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> sp),
                        new DidierHudPacket(DidierHudState.mangeoireAlreadyEmpty())
                );
            }
        } else {
            // With no food stored, nothing needs clearing from FeederDataManager before the block
            // is removed.
            level.m_46961_(pos, false);
        }
    }

    // ====================================================
    // 🧹 MEMORY CLEAN
    // ====================================================
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry keeps the map from growing with players who have left.
        lastClick.remove(event.getEntity().m_20148_());
    }
}
