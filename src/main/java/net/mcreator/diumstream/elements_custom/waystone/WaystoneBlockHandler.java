/*
 * Keeps the two-block waystone structure consistent on the server, together with the saved
 * waystone list. Placing a bottom block adds the top above it. Breaking either half of a complete
 * pair removes both halves and, for survival players, drops one bottom item. Once per second, a
 * scan around each online player adds missing tops and removes orphaned tops. Breaks of either
 * half are cancelled and handled here instead, so every break also removes the saved WaystoneData
 * entries at the bottom's position. The handlers share static state: a tick counter and a position
 * set.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.diumstream.block.WaystonesTopBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WaystoneBlockHandler {

    /**
     * Counts END-phase server ticks so that the scan runs on every 20th one.
     */
    private static int tickCounter = 0;
    /**
     * Holds positions only, without dimension, and is never read; it lives in
     * memory and is lost on restart.
     */
    private static final Set<BlockPos> knownWaystonePositions = new HashSet<>();

    /**
     * Détermine si le BlockState correspond au bloc Waystone bas
     */
    private static boolean isWaystone(BlockState state) {
        // Matches by registry path only, so a block from any namespace with the path "waystones"
        // counts. A block with no registry key yields null and is rejected.
        ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return rl != null && rl.m_135815_().equals(WaystoneConstants.WAYSTONE_BLOCK_PATH);
    }

    /**
     * Détermine si le BlockState correspond au bloc Waystone haut
     */
    private static boolean isWaystoneTop(BlockState state) {
        // Uses a class check rather than the registry lookup used for the bottom, so any block
        // built from WaystonesTopBlock matches.
        return state.m_60734_() instanceof WaystonesTopBlock;
    }

    /**
     * Quand un bloc est posé
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        LevelAccessor levelAccessor = event.getLevel();

        // On ignore complètement les appels côté client
        if (levelAccessor.m_5776_()) {
            return;
        }

        // À partir d'ici, levelAccessor est un Level côté serveur
        Level level = (Level) levelAccessor;

        BlockState placed = event.getState();

        // Si pose du bas → placer le haut
        if (isWaystone(placed)) {
            BlockPos pos = event.getPos();
            BlockPos above = pos.m_7494_();

            // The top is placed only when the space above is air; otherwise the bottom stays alone
            // until that space is cleared and the tick scan places it.
            if (level.m_46859_(above) || level.m_8055_(above).m_60795_()) {
                // The top's id is built from the mod id and path constants and resolved through
                // the Forge block registry on each placement.
                ResourceLocation topBlockId = ResourceLocation.fromNamespaceAndPath(
                        WaystoneConstants.MOD_ID,
                        WaystoneConstants.WAYSTONE_TOP_BLOCK_PATH
                );

                level.m_7731_(
                        above,
                        ForgeRegistries.BLOCKS.getValue(topBlockId).m_49966_(),
                        3
                );

                if (level instanceof ServerLevel) {
                    knownWaystonePositions.add(pos);
                }
            }
        }

        // Empêcher le joueur de poser par-dessus le haut
        if (isWaystoneTop(placed) && event.getEntity() instanceof Player) {
            // Only placements whose entity is a Player are cancelled; the check does not cover
            // other entities.
            event.setCanceled(true);
        }
    }

    /**
     * Quand un bloc est cassé
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        LevelAccessor levelAccessor = event.getLevel();

        // On ignore complètement les appels côté client
        if (levelAccessor.m_5776_()) {
            return;
        }

        // À partir d'ici, levelAccessor est un Level côté serveur
        Level level = (Level) levelAccessor;

        BlockPos pos = event.getPos();
        // Read before anything changes, so it still describes the block being broken.
        BlockState state = level.m_8055_(pos);

        Player player = event.getPlayer();
        // A break with no player, or by a player whose flag is set, is treated as non-survival and
        // drops nothing.
        boolean survival = (player != null)
                && !player.m_150110_().f_35937_; // capabilities.isCreativeMode

        // Cassure du bas
        if (isWaystone(state)) {
            BlockPos above = pos.m_7494_();

            // The block above is cleared only if it really is a top, so a different block sitting
            // above the bottom is left untouched.
            if (isWaystoneTop(level.m_8055_(above))) {
                level.m_7731_(above, Blocks.f_50016_.m_49966_(), 3);
            }

            // Cancelling stops normal breaking. This handler then spawns the drop and clears both
            // blocks itself, so a survival break yields exactly the single item created below.
            event.setCanceled(true);

            if (survival) {
                // The item is built from the bottom block and spawned at its centre. For example,
                // pos (10, 64, -3) puts it at (10.5, 64.5, -2.5).
                ItemStack drop = new ItemStack(state.m_60734_().m_5456_());
                ItemEntity itemEntity = new ItemEntity(
                        level,
                        pos.m_123341_() + 0.5,
                        pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5,
                        drop
                );
                level.m_7967_(itemEntity);
            }

            // WaystoneData.get needs the server, hence the ServerLevel pattern. removeByPosition
            // removes the entry at this dimension and position from every player's list, not only
            // the breaker's.
            if (level instanceof ServerLevel serverLevel) {
                WaystoneData data = WaystoneData.get(serverLevel.m_7654_());
                data.removeByPosition(level.m_46472_(), pos);
                knownWaystonePositions.remove(pos);
            }

            // The bottom is cleared last, after the drop and the data cleanup, because the
            // cancelled event will not remove it.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        }
        // Cassure du haut
        else if (isWaystoneTop(state)) {
            // Cancelled up front. A top with no bottom below therefore stays in place when someone
            // tries to break it, and only the tick scan removes it.
            event.setCanceled(true);
            BlockPos below = pos.m_7495_();

            if (isWaystone(level.m_8055_(below))) {
                BlockState bottomState = level.m_8055_(below);

                if (level instanceof ServerLevel serverLevel) {
                    // The particle option is built from the bottom's state, so the effect shown at
                    // the top uses the bottom block's look.
                    serverLevel.m_8767_(
                            new BlockParticleOption(ParticleTypes.f_123794_, bottomState),
                            pos.m_123341_() + 0.5,
                            pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5,
                            20,
                            0.5, 0.5, 0.5,
                            0.05
                    );
                    serverLevel.m_5594_(
                            null,
                            pos,
                            SoundEvents.f_12442_,
                            SoundSource.BLOCKS,
                            1.0F,
                            1.0F
                    );
                }

                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

                if (survival) {
                    // The drop is built from the block at below, read again here, and is spawned
                    // at the bottom's centre rather than at the broken top.
                    ItemStack drop = new ItemStack(level.m_8055_(below).m_60734_().m_5456_());
                    ItemEntity itemEntity = new ItemEntity(
                            level,
                            below.m_123341_() + 0.5,
                            below.m_123342_() + 0.5,
                            below.m_123343_() + 0.5,
                            drop
                    );
                    level.m_7967_(itemEntity);
                }

                if (level instanceof ServerLevel serverLevel) {
                    WaystoneData data = WaystoneData.get(serverLevel.m_7654_());
                    // Saved entries are keyed by the bottom's position, so the cleanup uses below
                    // and not the top's pos.
                    data.removeByPosition(level.m_46472_(), below);
                    knownWaystonePositions.remove(below);
                }

                level.m_7731_(below, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    /**
     * Vérification périodique des waystone déjà posées dans le monde
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both START and END fire each tick. Counting only END gives one increment per tick, so 20
        // increments span about one second.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        if (tickCounter % 20 != 0) return; // toutes les 1 sec

        // With radius 2 from WaystoneConstants, each player's scan covers a 5×5×5 cube: 125
        // positions per player per run.
        int range = WaystoneConfigManager.getNearbyRadius();

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            // Players whose level is not a ServerLevel are skipped; the pattern also binds level
            // for the scan.
            if (!(player.m_9236_() instanceof ServerLevel level)) continue;

            BlockPos playerPos = player.m_20183_();

            for (int dx = -range; dx <= range; dx++) {
                for (int dy = -range; dy <= range; dy++) {
                    for (int dz = -range; dz <= range; dz++) {
                        // pos is playerPos shifted by (dx, dy, dz). With playerPos (0, 64, 0), dy
                        // runs from -2 to 2, covering heights 62 to 66.
                        BlockPos pos = playerPos.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(pos);

                        if (isWaystone(state)) {
                            BlockPos above = pos.m_7494_();
                            // Repairs a missing top only where the block above is air, so no
                            // block is overwritten.
                            if (level.m_46859_(above)) {
                                ResourceLocation topBlockId = ResourceLocation.fromNamespaceAndPath(
                                        WaystoneConstants.MOD_ID,
                                        WaystoneConstants.WAYSTONE_TOP_BLOCK_PATH
                                );
                                level.m_7731_(
                                        above,
                                        ForgeRegistries.BLOCKS.getValue(topBlockId).m_49966_(),
                                        3
                                );
                            }
                        }
                        else if (isWaystoneTop(state)) {
                            BlockPos below = pos.m_7495_();
                            // A top with no bottom below it is removed. This is the only path that
                            // clears an orphaned top, since the break handler leaves such a top in
                            // place.
                            if (!isWaystone(level.m_8055_(below))) {
                                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                            }
                        }
                    }
                }
            }
        }
    }
}
