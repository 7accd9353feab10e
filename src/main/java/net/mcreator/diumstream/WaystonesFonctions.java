/*
 * Server-side waystone logic: registering a waystone when a sneaking player right-clicks one,
 * opening the list menu on an already registered one, teleporting between a player's own waystones
 * on request from WaystoneTeleportPacket, and telling owners when a waystone block is broken. A
 * waystone is a base block with an optional top block, and each entry point first resolves the
 * clicked or broken position to the base, which is the position WaystoneData stores. Three static
 * maps keyed by player UUID hold game-tick values shared between the handlers: last teleport, menu
 * lockout end and last HUD send. Messages go over NetworkHandler.CHANNEL, and each send is skipped
 * while that channel is null.
 */
package net.mcreator.diumstream;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.diumstream.block.WaystonesTopBlock;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneData;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneEntry;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneHudPacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneHudState;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneListPacket;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "diumstream", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WaystonesFonctions {
    /**
     * Compared only against the registry path, so a block registered under any namespace with this
     * path counts as a waystone base.
     */
    private static final String WAYSTONE_BLOCK_ID = "waystones";
    /**
     * 60 ticks is 3 seconds at 20 ticks per second; computeHudState divides by 20 to show whole
     * seconds.
     */
    private static final long COOLDOWN_TICKS = 60;
    /**
     * Registration is refused once a player already owns this many entries, e.g. the 21st attempt
     * with 20 stored.
     */
    private static final int MAX_WAYSTONES = 20;
    /**
     * A radius of 2 makes isNearUnregisteredWaystone scan a 5 by 5 by 5 cube, 125 positions,
     * around the player.
     */
    private static final int NEARBY_DETECTION_RADIUS = 2;
    private static final long MENU_OPEN_COOLDOWN_TICKS = 20L;
    private static final long HUD_SEND_INTERVAL = 5;

    /**
     * Holds the game tick of each player's last successful teleport; both canTeleport and
     * computeHudState measure the cooldown from it.
     */
    private static final Map<UUID, Long> PLAYER_TP_COOLDOWN = new HashMap<>();
    /**
     * Holds an end tick rather than a start tick: the menu stays closed while the game time is
     * below the stored value.
     */
    private static final Map<UUID, Long> PLAYER_MENU_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> lastHudSend = new HashMap<>();

    // Not subscribed: elements_custom.waystone.WaystonesFonctions sends the HUD and handles the clicks now.
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skips the client side, so the cast to ServerPlayer below only runs on the server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        long gameTime = player.m_284548_().m_46467_();

        Long lastSend = lastHudSend.get(player.m_20148_());
        // With HUD_SEND_INTERVAL 5 and a last send at tick 100, ticks 101 to 104 send nothing and
        // tick 105 sends again; a player with no entry is sent to at once.
        if (lastSend == null || gameTime - lastSend >= HUD_SEND_INTERVAL) {
            sendHudPacket(player);
            lastHudSend.put(player.m_20148_(), gameTime);
        }
    }

    /**
     * Not subscribed: elements_custom.waystone.WaystonesFonctions handles the clicks now.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        // Either part of the waystone is accepted here; the top part is mapped to its base below.
        if (!isWaystoneBlock(state) && !(state.m_60734_() instanceof WaystonesTopBlock)) return;

        // Cancelling before the client-side return stops the normal block interaction on both
        // sides.
        event.setCanceled(true);
        if (level.m_5776_()) return;

        // A top block with no base under it yields null and the click ends there, already
        // cancelled.
        BlockPos basePos = getBaseWaystonePos(level, pos);
        if (basePos == null) return;

        ServerPlayer player = (ServerPlayer) event.getEntity();
        ResourceKey<Level> dimension = level.m_46472_();
        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        if (data.hasWaystoneAt(playerId, dimension, basePos)) {
            long gameTime = player.m_284548_().m_46467_();
            long menuCooldownUntil = PLAYER_MENU_COOLDOWN.getOrDefault(playerId, 0L);

            // Blocks the menu during the short lockout set after registering, so the same click
            // does not also open it.
            if (gameTime < menuCooldownUntil) {
                return;
            }

            // The origin entry is looked up so the menu can tell the server which waystone it was
            // opened from; handleMenuTeleport later checks the player is still at it.
            WaystoneEntry origin = data.getWaystones(playerId).stream()
                    .filter(e -> e.dimension.equals(dimension) && e.pos.equals(basePos))
                    .findFirst()
                    .orElse(null);
            sendWaystoneList(player, origin != null ? origin.waystoneId : null);
        } else {
            // Registering a new waystone requires sneaking
            if (!player.m_6144_()) return;

            // A full player gets a LIMIT_REACHED HUD message instead of a new entry.
            if (data.count(playerId) >= MAX_WAYSTONES) {
                if (NetworkHandler.CHANNEL != null) {
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                            new WaystoneHudPacket(WaystoneHudState.LIMIT_REACHED));
                }
                return;
            }

            // The default name numbers from the current count, e.g. a player with 3 entries gets
            // "Waystone 4".
            String defaultName = "Waystone " + (data.count(playerId) + 1);
            WaystoneEntry entry = new WaystoneEntry(UUID.randomUUID(), playerId, defaultName, dimension, basePos);
            data.addWaystone(playerId, entry);

            if (NetworkHandler.CHANNEL != null) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new WaystoneHudPacket(WaystoneHudState.waystoneAdded(defaultName)));
            }

            // Keeps the same click from immediately opening the menu
            PLAYER_MENU_COOLDOWN.put(playerId, player.m_284548_().m_46467_() + MENU_OPEN_COOLDOWN_TICKS);
        }
    }

    // The only break handler still subscribed here: it runs before WaystoneBlockHandler cancels the break, and
    // it alone tells the owners that their waystone is gone.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only server-side levels are handled; the pattern match also binds the level for the
        // lookups below.
        if (!(event.getLevel() instanceof Level level) || level.m_5776_()) return;

        BlockState state = level.m_8055_(event.getPos());
        if (!isWaystoneBlock(state) && !(state.m_60734_() instanceof WaystonesTopBlock)) return;

        BlockPos basePos = getBaseWaystonePos(level, event.getPos());
        if (basePos == null) return;

        ResourceKey<Level> dimension = level.m_46472_();
        Player player = event.getPlayer();

        // Entries are removed only when the breaker is a ServerPlayer; other break sources leave
        // them in WaystoneData.
        if (player instanceof ServerPlayer sp) {
            WaystoneData data = WaystoneData.get(sp.f_8924_);
            // Removal goes by position across every player's data, so the list can hold entries of
            // several owners, each notified separately.
            List<WaystoneEntry> removed = data.removeByPosition(dimension, basePos);

            if (!removed.isEmpty() && NetworkHandler.CHANNEL != null) {
                for (WaystoneEntry entry : removed) {
                    // Owners who are offline are not messaged, but their entries are removed all
                    // the same.
                    ServerPlayer owner = sp.f_8924_.m_6846_().m_11259_(entry.ownerId);
                    if (owner != null) {
                        WaystoneHudState hudState = WaystoneHudState.waystoneRemoved(entry.name);
                        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> owner),
                                new WaystoneHudPacket(hudState));
                    }
                }
            }
        }
    }

    /**
     * Runs the checks in order: teleport allowed, player at the origin, target owned, target
     * dimension available, target block still present, free spot nearby; the first failure ends
     * the request, and only the last two tell the client anything.
     */
    public static void handleMenuTeleport(ServerPlayer player, UUID originWaystoneId, UUID targetWaystoneId) {
        if (!canTeleport(player)) return;

        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        // A null origin lets any of the player's waystones in the current dimension serve as the
        // departure point.
        if (!isAtOwnWaystone(player, data, originWaystoneId)) return;

        // The lookup takes the requester's UUID, so the target is searched only among that
        // player's entries.
        Optional<WaystoneEntry> targetOpt = data.getById(playerId, targetWaystoneId);
        if (targetOpt.isEmpty()) return;

        WaystoneEntry target = targetOpt.get();
        // Null when the server has no level for the stored dimension key.
        ServerLevel targetLevel = player.f_8924_.m_129880_(target.dimension);
        if (targetLevel == null) return;

        BlockPos targetBase = target.pos;
        BlockState targetState = targetLevel.m_8055_(targetBase);
        // The target block is gone: drop the stale entry and refresh the menu
        if (!isWaystoneBlock(targetState) && !(targetState.m_60734_() instanceof WaystonesTopBlock)) {
            data.removeWaystone(playerId, target.waystoneId);
            sendWaystoneList(player, originWaystoneId);
            return;
        }

        BlockPos safePos = findSafeTeleportPosition(targetLevel, targetBase);
        if (safePos == null) {
            if (NetworkHandler.CHANNEL != null) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new WaystoneHudPacket(WaystoneHudState.BLOCKED_VOID));
            }
            return;
        }

        // Turn the player to face the waystone after arrival
        Vec3 center = Vec3.m_82512_(targetBase);
        // Offsets from the arrival block centre to the waystone centre; for a spot one block north
        // of the base, dX is 0 and dZ is 1, and the angle is converted from radians to degrees.
        double dX = center.f_82479_ - (safePos.m_123341_() + 0.5);
        double dZ = center.f_82481_ - (safePos.m_123343_() + 0.5);
        float yaw = (float) (Mth.m_14136_(-dX, dZ) * (180F / Math.PI));

        // Level and position are captured before the teleport so the departure sound plays where
        // the player left.
        ServerLevel currentLevel = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        // The empty RelativeMovement set makes all coordinates absolute; x and z are centred in
        // the block and pitch is reset to 0.
        player.m_264318_(targetLevel, safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5,
                EnumSet.noneOf(RelativeMovement.class), yaw, 0);

        // Passing null as the player means the sound is played for everyone near each spot, the
        // teleported player included.
        targetLevel.m_5594_(null, safePos, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        currentLevel.m_5594_(null, playerPos, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Starts the cooldown that canTeleport and the HUD countdown read.
        PLAYER_TP_COOLDOWN.put(player.m_20148_(), currentLevel.m_46467_());
    }

    /**
     * Sends the player's full list; originWaystoneId may be null, for example after a rename from
     * the menu.
     */
    public static void sendWaystoneList(ServerPlayer player, UUID originWaystoneId) {
        if (NetworkHandler.CHANNEL == null) return;
        WaystoneData data = WaystoneData.get(player.f_8924_);
        List<WaystoneEntry> waystones = data.getWaystones(player.m_20148_());
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new WaystoneListPacket(originWaystoneId, waystones));
    }

    /**
     * Each call sends exactly one HUD packet: NEARBY_UNREGISTERED when an unclaimed waystone is in
     * range, otherwise the result of computeHudState.
     */
    private static void sendHudPacket(ServerPlayer player) {
        if (NetworkHandler.CHANNEL == null) return;

        // A nearby unregistered waystone takes precedence over the cooldown display
        if (isNearUnregisteredWaystone(player)) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new WaystoneHudPacket(WaystoneHudState.NEARBY_UNREGISTERED));
            return;
        }

        WaystoneHudState state = computeHudState(player);
        if (state != WaystoneHudState.NO_PAIR) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new WaystoneHudPacket(state));
        } else {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new WaystoneHudPacket(WaystoneHudState.NO_PAIR));
        }
    }

    private static WaystoneHudState computeHudState(ServerPlayer player) {
        ServerLevel currentLevel = player.m_284548_();
        long currentTick = currentLevel.m_46467_();
        long lastTp = PLAYER_TP_COOLDOWN.getOrDefault(player.m_20148_(), 0L);
        // Example: last teleport at tick 1000 and now tick 1010 leaves 50 ticks, shown as
        // ceil(2.5) = 3 seconds; a player who never teleported is measured from tick 0.
        long remaining = COOLDOWN_TICKS - (currentTick - lastTp);

        if (remaining > 0) {
            return WaystoneHudState.cooldown((int) Math.ceil(remaining / 20.0));
        }

        return WaystoneHudState.NO_PAIR;
    }

    private static boolean canTeleport(ServerPlayer player) {
        // The ability check and the second check must both pass before the cooldown is considered.
        if (player.m_150110_().f_35935_) return false;
        if (!player.m_20096_()) return false;
        Long lastTp = PLAYER_TP_COOLDOWN.get(player.m_20148_());
        // With a last teleport at tick 1000, tick 1059 is refused (59 < 60) and tick 1060 is
        // allowed.
        if (lastTp != null && player.m_284548_().m_46467_() - lastTp < COOLDOWN_TICKS) return false;
        return true;
    }

    // The player must be within reach of the waystone the menu was opened from (or any own waystone when none is given)
    private static boolean isAtOwnWaystone(ServerPlayer player, WaystoneData data, UUID originWaystoneId) {
        ResourceKey<Level> dimension = player.m_284548_().m_46472_();
        for (WaystoneEntry entry : data.getWaystones(player.m_20148_())) {
            if (originWaystoneId != null && !entry.waystoneId.equals(originWaystoneId)) continue;
            // The entry has to be in the player's current dimension and reachable with the 1.5
            // argument given to canReach.
            if (entry.dimension.equals(dimension) && player.canReach(entry.pos, 1.5)) return true;
        }
        return false;
    }


    // Tries cardinal neighbours, then diagonals, then the same spots one block below and above
    private static BlockPos findSafeTeleportPosition(ServerLevel level, BlockPos baseWaystonePos) {
        // 24 candidates in all: 4 cardinal and 4 diagonal neighbours at the base height, then the
        // same 8 one block below, then one block above; the first safe one wins and null means
        // none.
        Direction[] cardinals = { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST };

        for (Direction dir : cardinals) {
            BlockPos check = baseWaystonePos.m_121945_(dir);
            if (isSafeTeleportLocation(level, check)) return check;
        }


        BlockPos[] diagonals = {
                baseWaystonePos.m_7918_(1, 0, 1),
                baseWaystonePos.m_7918_(-1, 0, 1),
                baseWaystonePos.m_7918_(1, 0, -1),
                baseWaystonePos.m_7918_(-1, 0, -1)
        };
        for (BlockPos check : diagonals) {
            if (isSafeTeleportLocation(level, check)) return check;
        }

        // Stepping by 2 gives only -1 and +1, since the base height was tried above.
        for (int dy = -1; dy <= 1; dy += 2) {
            for (Direction dir : cardinals) {
                BlockPos check = baseWaystonePos.m_121945_(dir).m_6630_(dy);
                if (isSafeTeleportLocation(level, check)) return check;
            }
            for (BlockPos diag : diagonals) {
                BlockPos check = diag.m_6630_(dy);
                if (isSafeTeleportLocation(level, check)) return check;
            }
        }

        return null;
    }

    /**
     * Checks a feet position with the block above it for the head and the block below it as
     * ground; the ground must pass the upward-face test, feet and head must pass the shape and
     * fluid tests, and a fixed list of blocks is refused as ground or at the feet.
     */
    private static boolean isSafeTeleportLocation(ServerLevel level, BlockPos feetPos) {
        BlockPos headPos = feetPos.m_7494_();
        BlockPos groundPos = feetPos.m_7495_();

        BlockState feetState = level.m_8055_(feetPos);
        BlockState headState = level.m_8055_(headPos);
        BlockState groundState = level.m_8055_(groundPos);

        if (!groundState.m_60783_(level, groundPos, Direction.UP)) return false;

        if (!feetState.m_60812_(level, feetPos).m_83281_()) return false;
        if (!headState.m_60812_(level, headPos).m_83281_()) return false;

        if (!feetState.m_60819_().m_76178_() || !headState.m_60819_().m_76178_()) return false;

        if (groundState.m_60713_(Blocks.f_50450_) || feetState.m_60713_(Blocks.f_50083_)
                || feetState.m_60713_(Blocks.f_50084_) || feetState.m_60713_(Blocks.f_50685_)
                || feetState.m_60713_(Blocks.f_50128_) || feetState.m_60713_(Blocks.f_50070_)) return false;

        return true;
    }

    private static boolean isWaystoneBlock(BlockState state) {
        ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // A block with no registry key returns false instead of failing.
        return rl != null && rl.m_135815_().equals(WAYSTONE_BLOCK_ID);
    }

    /**
     * Returns the clicked position for a base block, the position below for a top block standing
     * on a base, and null otherwise, so callers always work with the base position stored in
     * WaystoneData.
     */
    private static BlockPos getBaseWaystonePos(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (isWaystoneBlock(state)) return pos;
        if (state.m_60734_() instanceof WaystonesTopBlock) {
            BlockPos below = pos.m_7495_();
            if (isWaystoneBlock(level.m_8055_(below))) return below;
        }
        return null;
    }

    private static boolean isNearUnregisteredWaystone(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();
        WaystoneData data = WaystoneData.get(player.f_8924_);
        UUID playerId = player.m_20148_();

        int radius = NEARBY_DETECTION_RADIUS;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);
                    // A base and its top both resolve to the same base position, so either being
                    // in range counts as one waystone.
                    if (isWaystoneBlock(state) || state.m_60734_() instanceof WaystonesTopBlock) {
                        BlockPos basePos = getBaseWaystonePos(level, checkPos);
                        // Returns on the first base the player has not registered; top blocks
                        // without a base resolve to null and are skipped.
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
