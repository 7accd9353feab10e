package net.mcreator.diumstream.elements_custom.waystone;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.diumstream.block.WaystonesTopBlock;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tick-based nearby detection and HUD packet streaming.
 * Also handles right-click interaction with waystone blocks in survival.
 */
@Mod.EventBusSubscriber(modid = "diumstream", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WaystonesFonctions {

    /** Game tick of each player's last waystone teleport. */
    private static final Map<UUID, Long> PLAYER_TP_COOLDOWN = new HashMap<>();
    /** Game tick until which the waystone menu can't be opened (prevents menu spam). */
    private static final Map<UUID, Long> PLAYER_MENU_COOLDOWN = new HashMap<>();

    /** Track last HUD send tick per player to avoid unnecessary packets. */
    private static final Map<UUID, Long> lastHudSend = new HashMap<>();

    // =====================================================================
    // HUD Tick — runs every tick on the server
    // =====================================================================

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = player.m_284548_();
        long currentTick = level.m_46467_();

        // Only send HUD update every 5 ticks (0.25s) to reduce network overhead
        Long lastSend = lastHudSend.get(player.m_20148_());
        if (lastSend != null && currentTick - lastSend < WaystoneConstants.HUD_SEND_INTERVAL) return;
        lastHudSend.put(player.m_20148_(), currentTick);

        // HUD packets go out at most once per 5 game ticks per player; a tick gap below 5 returns
        // before the timestamp is updated, so sends stay 5 ticks apart.
        sendHudPacket(player);
    }

    // =====================================================================
    // Right-click interaction
    // =====================================================================

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        // Must be a waystone block
        if (!isWaystoneBlock(state) && !(state.m_60734_() instanceof WaystonesTopBlock)) return;

        // The event is cancelled on both sides before any early return, so no other handler and no
        // vanilla block use ever runs for a clicked waystone, even when the click is ignored.
        event.setCanceled(true);
        // Everything below needs server-only state, and the cast to ServerPlayer just after this
        // is only valid past this check.
        if (level.m_5776_()) return;
        // Resolve the base (bottom) block of the waystone
        BlockPos basePos = getBaseWaystonePos(level, pos);
        // A top block with no waystone base under it resolves to null; the click stays cancelled
        // but does nothing.
        if (basePos == null) return;

        ServerPlayer player = (ServerPlayer) event.getEntity();
        ResourceKey<Level> dimension = level.m_46472_();
        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        // Is this waystone already saved by this player?
        if (data.hasWaystoneAt(playerId, dimension, basePos)) {
            // Saved waystone → open menu
            long currentTick = player.m_284548_().m_46467_();
            long menuCooldownUntil = PLAYER_MENU_COOLDOWN.getOrDefault(playerId, 0L);
            // The menu cooldown is set only when a waystone is registered, so a sneak-click that
            // registers cannot also open the menu on the next tick.
            if (currentTick < menuCooldownUntil) return;

            // Find the origin waystone ID (the one they clicked on)
            WaystoneEntry origin = data.getWaystones(playerId).stream()
                    .filter(e -> e.dimension.equals(dimension) && e.pos.equals(basePos))
                    .findFirst().orElse(null);
            // The origin id is null only if the entry vanished between the hasWaystoneAt check and
            // this lookup; the list is still sent, and a teleport request built from it is then
            // refused.
            UUID originId = origin != null ? origin.waystoneId : null;

            sendWaystoneList(player, originId);
        } else {
            // Unregistered waystone → only register if sneaking
            if (!player.m_6144_()) return;

            int maxWaystones = WaystoneConfigManager.getMaxWaystones();
            // The limit is compared to the current count, so a configured maximum of 0 blocks
            // every registration.
            if (data.count(playerId) >= maxWaystones) {
                // Limit reached
                if (NetworkHandler.CHANNEL != null) {
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new WaystoneHudPacket(WaystoneHudState.LIMIT_REACHED));
                }
                return;
            }

            // Auto-name: "Waystone N"
            String defaultName = "Waystone " + (data.count(playerId) + 1);
            WaystoneEntry entry = new WaystoneEntry(
                    UUID.randomUUID(), playerId,
                    defaultName, dimension, basePos);
            data.addWaystone(playerId, entry);

            // Send notification
            if (NetworkHandler.CHANNEL != null) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new WaystoneHudPacket(WaystoneHudState.waystoneAdded(defaultName)));
            }

            // Start cooldown to prevent spam
            PLAYER_MENU_COOLDOWN.put(playerId, player.m_284548_().m_46467_() + WaystoneConstants.MENU_OPEN_COOLDOWN_TICKS);
        }
    }

    // =====================================================================
    // Menu teleport
    // =====================================================================

    public static void handleMenuTeleport(ServerPlayer player, UUID originWaystoneId, UUID targetWaystoneId) {
        // Flying or airborne players are refused before any cooldown or position check, and
        // nothing is sent back to them.
        if (!canTeleport(player)) return;
        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        // Teleport cooldown must have expired
        Long lastTp = PLAYER_TP_COOLDOWN.get(playerId);
        long cooldownTicks = WaystoneConfigManager.getTpCooldownSeconds() * 20L;
        // Example: a 3 second cooldown is 60 ticks; a teleport at tick 1000 blocks further ones
        // until tick 1060. A first teleport has no entry and always passes.
        if (lastTp != null && player.m_284548_().m_46467_() - lastTp < cooldownTicks) return;

        // Player must be standing at one of their own waystones (the origin)
        if (originWaystoneId == null) return;
        Optional<WaystoneEntry> originOpt = data.getById(playerId, originWaystoneId);
        if (originOpt.isEmpty()) return;
        WaystoneEntry origin = originOpt.get();
        if (!origin.dimension.equals(player.m_9236_().m_46472_())) return;
        // The origin must be in the player's current dimension and within reach distance plus 1.5,
        // so a list kept open after walking away can't be used.
        if (!player.canReach(origin.pos, 1.5)) return;

        // Find target waystone
        Optional<WaystoneEntry> targetOpt = data.getById(playerId, targetWaystoneId);
        if (targetOpt.isEmpty()) return;
        WaystoneEntry target = targetOpt.get();

        // Resolve target level
        ServerLevel targetLevel = player.f_8924_.m_129880_(target.dimension);
        if (targetLevel == null) return;

        BlockPos targetBase = target.pos;

        BlockState targetState = targetLevel.m_8055_(targetBase);
        // If the target block is gone, the entry is dropped and the refreshed list is sent, so the
        // client no longer offers it; no teleport or cooldown happens.
        if (!isWaystoneBlock(targetState) && !(targetState.m_60734_() instanceof WaystonesTopBlock)) {
            // Already removed
            data.removeWaystone(playerId, target.waystoneId);
            sendWaystoneList(player, originWaystoneId);
            return;
        }

        // Read-only safe position lookup (never creates air!)
        BlockPos safePos = findSafeTeleportPosition(targetLevel, targetBase);
        if (safePos == null) {
            // Waystone exists but no valid teleport destination found
            if (NetworkHandler.CHANNEL != null) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new WaystoneHudPacket(WaystoneHudState.BLOCKED_VOID));
            }
            return;
        }

        // Calculate facing direction: look toward the waystone block
        Vec3 center = Vec3.m_82512_(targetBase);
        double dX = center.f_82479_ - (safePos.m_123341_() + 0.5);
        double dZ = center.f_82481_ - (safePos.m_123343_() + 0.5);
        // atan2 of (-dX, dZ) turns the offset from the landing block centre to the waystone centre
        // into a yaw in degrees, so the player arrives facing the stone. Example: landing one
        // block north of it gives dX = 0, dZ = 1, yaw 0.
        float yaw = (float) (Mth.m_14136_(-dX, dZ) * (180.0d / Math.PI));

        // Remember the origin level and position before teleporting
        ServerLevel currentLevel = player.m_284548_();
        // Level and position are read before the teleport because afterwards they point to the
        // destination, and the departure sound would play in the wrong place.
        BlockPos playerPos = player.m_20183_();
        player.m_264318_(targetLevel, safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5,
                EnumSet.noneOf(RelativeMovement.class), yaw, 0f);

        // Arrival sound at destination
        targetLevel.m_5594_(null, safePos, SoundEvents.f_11852_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        // Departure sound at origin
        currentLevel.m_5594_(null, playerPos, SoundEvents.f_11852_,
                SoundSource.PLAYERS, 1.0f, 1.0f);

        // Start global teleport cooldown
        PLAYER_TP_COOLDOWN.put(player.m_20148_(), currentLevel.m_46467_());
    }

    /**
     * Read-only search for a safe teleport position around the waystone
     * (no loading of entire chunks, absolutely no creation of blocks).
     * Returns null if no safe position is found among the neighbouring blocks.
     */
    private static BlockPos findSafeTeleportPosition(ServerLevel level, BlockPos baseWaystonePos) {
        // Priority 1: directly above the waystone (most likely safe)
        BlockPos aboveBase = baseWaystonePos.m_7494_();
        if (isSafeTeleportLocation(level, aboveBase)) {
            return aboveBase;
        }

        // Priority 2: cardinal directions (N, S, E, W) at base level
        Direction[] cardinals = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        for (Direction dir : cardinals) {
            BlockPos check = baseWaystonePos.m_121945_(dir);
            if (isSafeTeleportLocation(level, check)) {
                return check;
            }
        }

        // Priority 3: diagonals at base level
        BlockPos[] diagonals = {
                baseWaystonePos.m_7918_(1, 0, 1),
                baseWaystonePos.m_7918_(-1, 0, 1),
                baseWaystonePos.m_7918_(1, 0, -1),
                baseWaystonePos.m_7918_(-1, 0, -1)
        };
        for (BlockPos check : diagonals) {
            if (isSafeTeleportLocation(level, check)) {
                return check;
            }
        }

        // Priority 4: one level down, then one level up, on cardinals and diagonals
        for (int dy = -1; dy <= 1; dy += 2) {
            for (Direction dir : cardinals) {
                BlockPos check = baseWaystonePos.m_121945_(dir).m_6630_(dy);
                if (isSafeTeleportLocation(level, check)) {
                    return check;
                }
            }
            for (BlockPos diag : diagonals) {
                BlockPos check = diag.m_6630_(dy);
                if (isSafeTeleportLocation(level, check)) {
                    return check;
                }
            }
        }

        // No safe position found around the waystone
        return null;
    }

    private static boolean isSafeTeleportLocation(ServerLevel level, BlockPos feetPos) {
        BlockPos headPos = feetPos.m_7494_();
        BlockPos groundPos = feetPos.m_7495_();

        // Safe and lightweight local state lookup (no getChunkAt !)
        BlockState feetState = level.m_8055_(feetPos);
        BlockState headState = level.m_8055_(headPos);
        BlockState groundState = level.m_8055_(groundPos);

        // The ground must offer a full sturdy upper face, so slabs, fences or air below are
        // rejected.
        if (!groundState.m_60783_(level, groundPos, Direction.UP)) return false;
        // Feet and head spaces need empty collision shapes; any block with a hitbox, even a
        // partial one, rejects the spot.
        if (!feetState.m_60812_(level, feetPos).m_83281_()) return false;
        if (!headState.m_60812_(level, headPos).m_83281_()) return false;

        // Any fluid in either block rejects the spot, waterlogged blocks included.
        if (!feetState.m_60819_().m_76178_() || !headState.m_60819_().m_76178_()) return false;

        // These specific blocks are rejected by identity even when the shape checks above pass.
        if (groundState.m_60713_(Blocks.f_50450_)
                || feetState.m_60713_(Blocks.f_50083_)
                || feetState.m_60713_(Blocks.f_50084_)
                || feetState.m_60713_(Blocks.f_50685_)
                || feetState.m_60713_(Blocks.f_50128_)
                || feetState.m_60713_(Blocks.f_50070_)) {
            return false;
        }

        return true;
    }

    // =====================================================================
    // Server-side helpers
    // =====================================================================

    public static void sendWaystoneList(ServerPlayer player, UUID originWaystoneId) {
        if (NetworkHandler.CHANNEL == null) return;
        WaystoneData data = WaystoneData.get(player.f_8924_);
        List<WaystoneEntry> waystones = data.getWaystones(player.m_20148_());
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new WaystoneListPacket(originWaystoneId, waystones));
    }

    private static void sendHudPacket(ServerPlayer player) {
        if (NetworkHandler.CHANNEL == null) return;

        // Check nearby detection first (highest priority)
        if (isNearUnregisteredWaystone(player)) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new WaystoneHudPacket(WaystoneHudState.NEARBY_UNREGISTERED));
            return;
        }

        // Compute cooldown state
        WaystoneHudState state = computeHudState(player);
        // A sent NO_PAIR hides the HUD on the client, so every pass sends exactly one packet, and
        // a stale state is cleared within 5 ticks.
        if (state != WaystoneHudState.NO_PAIR) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new WaystoneHudPacket(state));
            return;
        }

        // Otherwise send NO_PAIR (which hides HUD on client when nothing is relevant)
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new WaystoneHudPacket(WaystoneHudState.NO_PAIR));
    }

    private static WaystoneHudState computeHudState(ServerPlayer player) {
        ServerLevel currentLevel = player.m_284548_();
        long currentTick = currentLevel.m_46467_();
        long lastTp = PLAYER_TP_COOLDOWN.getOrDefault(player.m_20148_(), 0L);
        long cooldownTicks = WaystoneConfigManager.getTpCooldownSeconds() * 20L;
        // A player who has never teleported gets lastTp 0, so remaining is negative once the game
        // time exceeds the cooldown.
        long remaining = cooldownTicks - (currentTick - lastTp);

        if (remaining > 0) {
            // Remaining ticks are rounded up to whole seconds. Example: 21 ticks left shows 2, 1
            // tick left shows 1, never 0.
            return WaystoneHudState.cooldown((int) Math.ceil(remaining / 20.0));
        }
        return WaystoneHudState.NO_PAIR;
    }

    private static boolean canTeleport(ServerPlayer player) {
        if (player.m_150110_().f_35935_) return false;
        if (!player.m_20096_()) return false;
        return true;
    }

    // =====================================================================
    // Utilities
    // =====================================================================

    private static boolean isWaystoneBlock(BlockState state) {
        ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // Only the path of the registry name is compared, so a block named "waystones" from any
        // namespace counts.
        return rl != null && rl.m_135815_().equals(WaystoneConstants.WAYSTONE_BLOCK_PATH);
    }

    private static BlockPos getBaseWaystonePos(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A waystone block is its own base; a top block counts only when a waystone block sits
        // directly below it.
        if (isWaystoneBlock(state)) return pos;
        if (state.m_60734_() instanceof WaystonesTopBlock) {
            BlockPos below = pos.m_7495_();
            if (isWaystoneBlock(level.m_8055_(below))) return below;
        }
        return null;
    }

    /** Quick scan for any waystone block near the player not belonging to them. */
    private static boolean isNearUnregisteredWaystone(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();
        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        int radius = WaystoneConfigManager.getNearbyRadius();
        // Scan a cube of the configured radius around the player
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);
                    if (isWaystoneBlock(state) || state.m_60734_() instanceof WaystonesTopBlock) {
                        BlockPos basePos = getBaseWaystonePos(level, checkPos);
                        // Both halves of one waystone resolve to the same base, so the top and
                        // bottom always agree on whether it is registered.
                        if (basePos != null && !data.hasWaystoneAt(playerId, level.m_46472_(), basePos)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
