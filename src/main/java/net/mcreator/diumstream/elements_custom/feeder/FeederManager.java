/*
 * Game rules for feeders built on FeederDataManager's counts. fill moves items from the player's
 * main hand into a feeder, up to 64. empty gives the whole count back to the player. Every count
 * change also updates the block's STOCK property to match the new amount. A one-second per-player
 * cooldown starts after any fill or empty that gets past the early checks. Emptying also has a
 * five-second cooldown per position, which applies only to the player who last emptied that
 * feeder. Results are reported through HUD packets.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

public final class FeederManager {

    /**
     * Matches the 64 cap that FeederDataManager applies, so isFull and getSpace agree with the
     * stored values.
     */
    private static final int MAX_FOOD = 64;
    private static final long EMPTY_COOLDOWN = 5000L; // 5 secondes

    // 🧠 Gestion vidage (anti cooldown métier)
    private static final Map<BlockPos, Long> emptyCooldown = new HashMap<>();
    /**
     * Records the player who last emptied each position; the empty cooldown is only enforced
     * against that player.
     */
    private static final Map<BlockPos, UUID> emptyPlayer = new HashMap<>();

    // 🚀 Anti spam clic joueur
    private static final Map<UUID, Long> playerCooldown = new HashMap<>();
    private static final long PLAYER_COOLDOWN = 1000L; // 1 sec

    private FeederManager() {}

    // ====================================================
    // 🔹 API FOOD DATA (utilise le système existant)
    // ====================================================

    public static int getFood(Level level, BlockPos pos) {
        return FeederDataManager.getFood(level, pos);
    }

    /**
     * The block state gets the raw amount, not the clamped one. The thresholds still give the same
     * result: 70 is stored as 64 and shows FULL either way.
     */
    public static void setFood(Level level, BlockPos pos, int amount) {
        FeederDataManager.setFood(level, pos, amount);
        updateBlockState(level, pos, amount);
    }

    /**
     * No bound here; 60 + 10 = 70 is clamped to 64 by the data manager.
     */
    public static void addFood(Level level, BlockPos pos, int amount) {
        setFood(level, pos, getFood(level, pos) + amount);
    }

    /**
     * Consuming more than is stored, e.g. 5 - 8 = -3, leaves 0 after clamping.
     */
    public static void consumeFood(Level level, BlockPos pos, int amount) {
        setFood(level, pos, getFood(level, pos) - amount);
    }

    public static boolean hasFood(Level level, BlockPos pos) {
        return getFood(level, pos) > 0;
    }

    public static boolean isFull(Level level, BlockPos pos) {
        return getFood(level, pos) >= MAX_FOOD;
    }

    /**
     * Returns 0 when full; the stored cap keeps this from going negative.
     */
    public static int getSpace(Level level, BlockPos pos) {
        return MAX_FOOD - getFood(level, pos);
    }

    // ====================================================
    // 🧠 UPDATE BLOCK STATE (IMPORTANT)
    // ====================================================

    private static void updateBlockState(Level level, BlockPos pos, int food) {
        BlockState state = level.m_8055_(pos);

        if (!(state.m_60734_() instanceof FeederBlock)) return;

        FeederBlock.StockProperty newLevel;

        // Ranges: 0 or less is EMPTY, 1–21 HALF, 22–43 MOSTLY_FULL, 44 and up FULL; for example 30
        // gives MOSTLY_FULL.
        if (food <= 0) {
            newLevel = FeederBlock.StockProperty.EMPTY;
        } else if (food <= 21) {
            newLevel = FeederBlock.StockProperty.HALF;
        } else if (food <= 43) {
            newLevel = FeederBlock.StockProperty.MOSTLY_FULL;
        } else {
            newLevel = FeederBlock.StockProperty.FULL;
        }

        // The block is only rewritten when the stage actually changes; flag 3 notifies neighbours
        // and sends the change to clients.
        if (state.m_61143_(FeederBlock.STOCK) != newLevel) {
            level.m_7731_(
                    pos,
                    state.m_61124_(FeederBlock.STOCK, newLevel),
                    3
            );
        }
    }

    // ====================================================
    // 🔹 FILL
    // ====================================================

    public static void fill(Player player, Level level, BlockPos pos) {

        // Checked before anything else, so a player on cooldown gets only the wait message.
        if (isOnPlayerCooldown(player)) {
            sendHud(player, DidierHudState.mangeoireWaitCooldown());
            return;
        }

        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof FeederBlock)) {
            sendHud(player, DidierHudState.mangeoireNotMangeoire());
            return;
        }

        // The held stack must be the same item that empty gives back.
        if (!player.m_21205_().m_150930_(Items.f_41999_)) {
            sendHud(player, DidierHudState.mangeoireNeedObsidian());
            return;
        }

        if (isFull(level, pos)) {
            sendHud(player, DidierHudState.mangeoireFull());
            return;
        }

        int space = getSpace(level, pos);
        int count = player.m_21205_().m_41613_();
        // For example, with 40 stored the space is 24; holding 32 adds 24 and leaves 8 in the
        // hand.
        int toAdd = Math.min(count, space);

        if (toAdd > 0) {
            // Items are taken from the hand before the count is raised, so the amount removed
            // equals the amount added.
            player.m_21205_().m_41774_(toAdd);
            addFood(level, pos, toAdd);

            if (isFull(level, pos)) {
                sendHud(player, DidierHudState.mangeoireFull());
            } else {
                sendHud(player, DidierHudState.mangeoireFilled(toAdd));
            }

        } else {
            sendHud(player, DidierHudState.mangeoireNeedObsidian());
        }

        // Only reached after the early checks pass, so rejected attempts do not restart the
        // cooldown.
        playerCooldown.put(player.m_20148_(), System.currentTimeMillis());
    }

    // ====================================================
    // 🔹 EMPTY
    // ====================================================

    public static void empty(Player player, Level level, BlockPos pos) {

        if (isOnPlayerCooldown(player)) {
            sendHud(player, DidierHudState.mangeoireWaitCooldown());
            return;
        }

        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof FeederBlock)) {
            sendHud(player, DidierHudState.mangeoireNotMangeoire());
            return;
        }

        if (!hasFood(level, pos)) {
            sendHud(player, DidierHudState.mangeoireAlreadyEmpty());
            return;
        }

        // A fixed copy of the position is used as the map key.
        BlockPos key = pos.m_7949_();
        long now = System.currentTimeMillis();

        // Emptied at time 0 and retried at 3000 by the same player gives remaining = 2000, so the
        // attempt waits; another player is not held back.
        if (emptyCooldown.containsKey(key)
                && player.m_20148_().equals(emptyPlayer.get(key))) {

            long diff = now - emptyCooldown.get(key);
            long remaining = EMPTY_COOLDOWN - diff;

            if (remaining > 0) {
                sendHud(player, DidierHudState.mangeoireWaitCooldown());
                return;
            }
        }

        int food = getFood(level, pos);
        int total = 0;

        // Splits the count into stacks of at most 64; since stored counts never exceed 64, this
        // normally runs once, e.g. 40 gives one stack of 40.
        while (food > 0) {
            int stack = Math.min(food, MAX_FOOD);
            ItemStack obsidian = new ItemStack(Items.f_41999_, stack);

            // When the stack cannot go into the inventory, it is dropped at the player instead.
            if (!player.m_150109_().m_36054_(obsidian)) {
                player.m_36176_(obsidian, false);
            }

            food -= stack;
            total += stack;
        }

        // Going through setFood also resets the block's STOCK to EMPTY.
        setFood(level, pos, 0);

        emptyCooldown.put(key, now);
        emptyPlayer.put(key, player.m_20148_());

        sendHud(player, DidierHudState.mangeoireEmptied(total));

        playerCooldown.put(player.m_20148_(), System.currentTimeMillis());
    }

    // ====================================================
    // 🔹 UTILS
    // ====================================================

    private static boolean isOnPlayerCooldown(Player player) {
        long now = System.currentTimeMillis();
        long last = playerCooldown.getOrDefault(player.m_20148_(), 0L);
        // With the last action at 1000 and now at 1800, 2000 > 1800, so the player is still
        // waiting.
        return last + PLAYER_COOLDOWN > now;
    }

    private static void sendHud(Player player, DidierHudState state) {
        // Non-server players, or a channel not yet set up, get no message and no error.
        if (player instanceof ServerPlayer sp && NetworkHandler.CHANNEL != null) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new DidierHudPacket(state)
            );
        }
    }
}
