/*
 * Drives a Didier entity from Forge events. On a living tick it updates the entity's hunger and
 * memory, then picks one behaviour: follow a player holding Items.f_41999_, walk to a stocked
 * MangeoiredidierBlock and eat when hungry, or wander. Using that item on the entity with the main
 * hand heals it. Its death wipes its entries here and in DidierHunger and DidierMemory, and a
 * server level load calls MangeoireFonctions.init. Every interval is measured with
 * System.currentTimeMillis against per-entity maps. followPlayer and findAndMoveToMangeoire share
 * lastPathFindTime, so a path issued by one also throttles the other for 100 ms.
 */
package net.mcreator.diumstream;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.diumstream.block.MangeoiredidierBlock;
import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Not subscribed: elements_custom.didier.DidierBehavior and DidierInteractionHandler serve its job now.
 * It drove the Didier entity's behaviour on the server side. All per-entity
 * state lives in static maps keyed by entity UUID, so it is shared across levels and lost on
 * restart.
 */
public class DidierAI {

    // ========== VARIABLES POUR GÉRER L'ALIMENTATION ==========
    private static final Map<UUID, Long> feedingCooldown = new HashMap<>();
    /**
     * Minimum gap in milliseconds between two meals by the same entity, checked against
     * feedingCooldown and stamped only after an actual meal.
     */
    private static final long COOLDOWN_TIME = 2000;

    // ========== VARIABLES POUR LES CHEMINS ==========
    private static final Map<UUID, Long> lastPathFindTime = new HashMap<>();
    /**
     * Throttle in milliseconds for issuing navigation commands; following and feeder seeking both
     * read and write lastPathFindTime against it.
     */
    private static final long PATH_FIND_INTERVAL = 100;
    /**
     * Used as a block radius for the cube scan in findNearestMangeoire and, squared to 400, as the
     * limit on the squared distance to a remembered feeder.
     */
    private static final double SEARCH_RANGE = 20.0;

    // ========== VARIABLES POUR L'ERRANCE ==========
    private static final Random random = new Random();
    /**
     * Holds the time of each entity's last accepted wander or remembered-feeder trip; no new one
     * is issued until WANDER_INTERVAL has passed.
     */
    private static final Map<UUID, Long> lastWanderTime = new HashMap<>();
    private static final long WANDER_INTERVAL = 3000;

    // ========== SUIVI DU JOUEUR ==========
    private static final Map<UUID, UUID> targetPlayer = new HashMap<>();
    private static final long FOLLOW_CHECK_INTERVAL = 100;
    /**
     * followPlayer starts a path when farther than this and stops navigation when closer than
     * STOP_DISTANCE; between 1.5 and 3.0 blocks it leaves navigation as it is.
     */
    private static final double FOLLOW_DISTANCE = 3.0;
    private static final double STOP_DISTANCE = 1.5;

    // ========== METHODES UTILITAIRES ==========

    public static void cleanupDidier(UUID didierId) {
        // Removes the entity from every per-entity map in this class only; hunger and memory data
        // are cleared separately by onLivingDeath.
        feedingCooldown.remove(didierId);
        lastPathFindTime.remove(didierId);
        lastWanderTime.remove(didierId);
        targetPlayer.remove(didierId);
    }

    // ========== EVENEMENTS ==========

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        LevelAccessor levelAccessor = event.getLevel();

        // Only a ServerLevel gets MangeoireFonctions.init; any other LevelAccessor passes through
        // with no effect.
        if (levelAccessor instanceof ServerLevel serverLevel) {
            MangeoireFonctions.init(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Clears all three stores so the static maps keep no entries for an entity that will no
        // longer tick.
        if (event.getEntity() instanceof DidierEntity didier) {
            UUID id = didier.m_20148_();
            cleanupDidier(id);
            DidierHunger.clearHunger(didier);
            DidierMemory.clearMemory(didier);
        }
    }

    // ========== EVENEMENT: Use Obsidian on Didier (RÉGÉNÉRATION MANUELLE) ==========
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        Level level = player.m_9236_();

        // Non-Didier targets return before any hand or item check.
        if (!(target instanceof DidierEntity)) {
            return;
        }

        DidierEntity didier = (DidierEntity) target;

        // The event fires once per hand; keeping only the main hand heals once a click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        // Vérifier si le joueur tient de l'obsidienne dans sa main principale
        if (!player.m_21205_().m_150930_(Items.f_41999_)) {
            return;
        }

        // Every effect of this handler runs only when f_46443_ is false; otherwise the interaction
        // does nothing here.
        if (!level.f_46443_) {
            // Only this branch applies m_5634_(5.0f) and m_41774_(1) to the held stack, so the
            // item is used up only when m_21223_ is below m_21233_; the other branch gives
            // particles and a message alone.
            if (didier.m_21223_() < didier.m_21233_()) {
                // L'obsidienne donne une petite régénération (5 points)
                didier.m_5634_(5.0f);
                player.m_21205_().m_41774_(1);

                if (level instanceof ServerLevel serverLevel) {
                    double x = didier.m_20185_();
                    // Particles appear one block above the entity's position: 10 of them, spread
                    // 0.5 on each axis.
                    double y = didier.m_20186_() + 1.0;
                    double z = didier.m_20189_();
                    serverLevel.m_8767_(ParticleTypes.f_123750_,
                            x, y, z,
                            10, 0.5, 0.5, 0.5, 0);

                    player.m_5661_(Component.m_237113_("§aDidier a été soigné !"), true);
                }
            } else {
                // Didier est déjà à pleine vie
                if (level instanceof ServerLevel serverLevel) {
                    double x = didier.m_20185_();
                    double y = didier.m_20186_() + 1.0;
                    double z = didier.m_20189_();
                    serverLevel.m_8767_(ParticleTypes.f_123762_,
                            x, y, z,
                            15, 0.5, 0.5, 0.5, 0);

                    player.m_5661_(Component.m_237113_("§cDidier est déjà en pleine santé !"), true);
                }
            }
        }
    }

    // ========== SYSTEME PRINCIPAL ==========

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof DidierEntity didier) {
            Level level = didier.m_9236_();

            // Returns early when f_46443_ is true, so hunger, memory and movement are updated only
            // in the other case.
            if (level.f_46443_) return;

            UUID didierId = didier.m_20148_();
            // Wall-clock time, so every interval below is in real milliseconds rather than game
            // ticks.
            long currentTime = System.currentTimeMillis();

            // initHunger does nothing after its first call for this UUID; it makes sure
            // updateHunger finds a timer and that the entity starts at full hunger.
            DidierHunger.initHunger(didier);
            DidierHunger.updateHunger(didier, level);

            // Does real work at most once every two minutes per entity; other calls return at
            // once.
            DidierMemory.cleanupMemory(didierId, currentTime);

            // A nearby holder of the item outranks hunger: while one is found, the entity follows
            // and never seeks food.
            Player playerWithObsidian = findPlayerWithObsidian(didier, level);

            if (playerWithObsidian != null) {
                targetPlayer.put(didierId, playerWithObsidian.m_20148_());
                followPlayer(didier, playerWithObsidian, level);
            } else {
                // Dropping the entry when no holder is found keeps targetPlayer limited to
                // entities that are currently following.
                targetPlayer.remove(didierId);

                if (DidierHunger.isHungry(didier)) {
                    // Feeding is tried only while seeking succeeds, meaning a path is active or
                    // was just issued; checkAndFeedFromMangeoire then eats only if a stocked
                    // feeder is within one block.
                    if (findAndMoveToMangeoire(didier, level)) {
                        checkAndFeedFromMangeoire(didier, level);
                    } else {
                        // With no reachable stocked feeder it falls back to wandering, which can
                        // still head for a remembered feeder.
                        wanderAround(didier, level);
                    }
                } else {
                    wanderAround(didier, level);
                }
            }
        }
    }

    // ========== RECHERCHE JOUEUR AVEC OBSIDIENNE ==========

    private static Player findPlayerWithObsidian(DidierEntity didier, Level level) {
        // Only the single player returned by m_45930_ within 20.0 is checked, so another holder of
        // the item is ignored whenever this player holds nothing.
        Player nearestPlayer = level.m_45930_(didier, 20.0);

        if (nearestPlayer == null) {
            return null;
        }

        // Both the m_21205_ and m_21206_ stacks count here, while onEntityInteract checks only
        // m_21205_.
        boolean hasObsidian = nearestPlayer.m_21205_().m_150930_(Items.f_41999_) ||
                nearestPlayer.m_21206_().m_150930_(Items.f_41999_);

        return hasObsidian ? nearestPlayer : null;
    }

    // ========== SUIVI DU JOUEUR ==========

    private static void followPlayer(DidierEntity didier, Player player, Level level) {
        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // VÉRIFIER LE COOLDOWN DE CALCUL
        if (lastPathFindTime.containsKey(didierId)) {
            long lastTime = lastPathFindTime.get(didierId);
            if (currentTime - lastTime < PATH_FIND_INTERVAL) {
                return;
            }
        }

        // Ne rien faire si un déplacement est déjà en cours
        if (didier.m_21573_().m_26572_()) {
            return;
        }

        // Example: at 5 blocks a path at speed 1.3 starts; at 2 nothing changes; at 1 navigation
        // stops. Only the first and last cases reset the throttle.
        double distance = didier.m_20270_(player);

        if (distance > FOLLOW_DISTANCE) {
            didier.m_21573_().m_5624_(player, 1.3);
            lastPathFindTime.put(didierId, currentTime);

        } else if (distance < STOP_DISTANCE) {
            didier.m_21573_().m_26573_();
            lastPathFindTime.put(didierId, currentTime);
        }
    }

    // ========== SYSTEME DE MANGEOIRE ==========

    private static boolean findAndMoveToMangeoire(DidierEntity didier, Level level) {
        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // During the throttle window it reports whether a path is active, so onLivingTick keeps
        // counting a current trip as success instead of wandering.
        if (lastPathFindTime.containsKey(didierId)) {
            long lastTime = lastPathFindTime.get(didierId);
            if (currentTime - lastTime < PATH_FIND_INTERVAL) {
                return didier.m_21573_().m_26572_();
            }
        }

        // An active path counts as success without checking where it leads.
        if (didier.m_21573_().m_26572_()) {
            return true;
        }

        // A remembered feeder is used only if it is still a MangeoiredidierBlock with food within
        // range. Any failed check forgets it and falls through to a full scan.
        BlockPos knownMangeoire = DidierMemory.getMostVisitedMangeoire(didier);
        if (knownMangeoire != null) {
            BlockState state = level.m_8055_(knownMangeoire);
            if (state.m_60734_() instanceof MangeoiredidierBlock) {
                if (MangeoireFonctions.hasFood(level, knownMangeoire)) {
                    // This value is compared with SEARCH_RANGE squared (400), so it is treated as
                    // a squared distance.
                    double distance = didier.m_20183_().m_123331_(knownMangeoire);
                    if (distance <= SEARCH_RANGE * SEARCH_RANGE) {
                        // Targets the horizontal centre of the block (+0.5 on x and z) at its base
                        // height, at speed 1.2.
                        didier.m_21573_().m_26519_(knownMangeoire.m_123341_() + 0.5,
                                knownMangeoire.m_123342_(),
                                knownMangeoire.m_123343_() + 0.5,
                                1.2);
                        lastPathFindTime.put(didierId, currentTime);
                        return true;
                    } else {
                        DidierMemory.forgetMangeoire(didier, knownMangeoire);
                    }
                } else {
                    DidierMemory.forgetMangeoire(didier, knownMangeoire);
                }
            } else {
                DidierMemory.forgetMangeoire(didier, knownMangeoire);
            }
        }

        // On a fresh scan the hit is remembered, which also adds one to its visit count.
        BlockPos nearestMangeoire = findNearestMangeoire(didier, level);
        if (nearestMangeoire != null) {
            BlockState state = level.m_8055_(nearestMangeoire);
            if (state.m_60734_() instanceof MangeoiredidierBlock &&
                    MangeoireFonctions.hasFood(level, nearestMangeoire)) {

                DidierMemory.rememberMangeoire(didier, nearestMangeoire);
                didier.m_21573_().m_26519_(nearestMangeoire.m_123341_() + 0.5,
                        nearestMangeoire.m_123342_(),
                        nearestMangeoire.m_123343_() + 0.5,
                        1.2);
                lastPathFindTime.put(didierId, currentTime);
                return true;
            }
        }

        // false sends onLivingTick to wanderAround.
        return false;
    }

    /**
     * Scans a cube 41 blocks wide (68,921 positions) around the entity and keeps the stocked
     * feeder with the smallest squared distance. On a tie the first found in x, y, z order wins,
     * and it returns null when none is found.
     */
    private static BlockPos findNearestMangeoire(DidierEntity didier, Level level) {
        BlockPos didierPos = didier.m_20183_();
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        int range = (int) SEARCH_RANGE;

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    BlockPos checkPos = didierPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (state.m_60734_() instanceof MangeoiredidierBlock &&
                            MangeoireFonctions.hasFood(level, checkPos)) {
                        double distance = didierPos.m_123331_(checkPos);
                        if (distance < nearestDistance) {
                            nearestDistance = distance;
                            nearest = checkPos;
                        }
                    }
                }
            }
        }

        return nearest;
    }

    // ========== ALIMENTATION A LA MANGEOIRE ==========

    private static void checkAndFeedFromMangeoire(DidierEntity didier, Level level) {
        BlockPos didierPos = didier.m_20183_();
        BlockPos mangeoirePos = null;

        // Searches the 3×3×3 cube around the entity's block; the three breaks stop at the first
        // stocked feeder found in x, y, z order.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos checkPos = didierPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (state.m_60734_() instanceof MangeoiredidierBlock &&
                            MangeoireFonctions.hasFood(level, checkPos)) {
                        mangeoirePos = checkPos;
                        break;
                    }
                }
                if (mangeoirePos != null) break;
            }
            if (mangeoirePos != null) break;
        }

        // If the entity is not yet beside a stocked feeder, nothing happens this tick and the path
        // from findAndMoveToMangeoire continues.
        if (mangeoirePos == null) return;

        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // Example: a meal at t=10,000 ms blocks another until t=12,000 ms.
        if (feedingCooldown.containsKey(didierId)) {
            long lastFeed = feedingCooldown.get(didierId);
            if (currentTime - lastFeed < COOLDOWN_TIME) {
                return;
            }
        }

        // Si Didier n'a pas faim, on ne mange pas
        if (!DidierHunger.isHungry(didier)) {
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        didier.m_20185_(), didier.m_20186_() + 1.0, didier.m_20189_(),
                        10, 0.5, 0.5, 0.5, 0);
            }
            return;
        }

        // Alimente Didier (remonte la barre de faim)
        DidierHunger.feedDidier(didier);
        // The cooldown is stamped only after an actual meal, not for the early returns above.
        feedingCooldown.put(didierId, currentTime);

        // Each meal takes one unit of food and restores 5 hunger, so climbing back from below 50
        // takes several meals at least 2 s apart.
        MangeoireFonctions.consumeMangeoireFood(level, mangeoirePos, 1);
        // Each meal adds a visit, so the feeder used most becomes the first choice in the next
        // findAndMoveToMangeoire.
        DidierMemory.rememberMangeoire(didier, mangeoirePos);

        // Effet de régénération passive : 0.2% de chance seulement
        double chance = random.nextDouble();

        // nextDouble lies in [0,1), so this branch runs about 2 times in 1000 meals. It heals
        // 0.002 × m_21233_, which is 0.04 when that value is 20.
        if (chance < 0.002) { // 0.2% de chance
            float healAmount = didier.m_21233_() * 0.002f; // 0.2% de sa vie max

            didier.m_5634_(healAmount);

            // Particules de régénération
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123750_,
                        didier.m_20185_(), didier.m_20186_() + 1.0, didier.m_20189_(),
                        5, 0.5, 0.5, 0.5, 0);
            }
        } else {
            // Effet normal
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123748_,
                        didier.m_20185_(), didier.m_20186_() + 1.0, didier.m_20189_(),
                        3, 0.3, 0.3, 0.3, 0);
            }
        }

        // An emptied feeder is forgotten so the next search does not head back to it.
        if (!MangeoireFonctions.hasFood(level, mangeoirePos)) {
            DidierMemory.forgetMangeoire(didier, mangeoirePos);
        }

        // Navigation stops after each meal; if the entity is still hungry, the next tick's
        // findAndMoveToMangeoire issues a new path.
        didier.m_21573_().m_26573_();
    }

    // ========== LOGIQUE D'ERRANCE ==========

    private static void wanderAround(DidierEntity didier, Level level) {
        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // At most one wander or feeder trip every 3 s per entity, and none while a path is active.
        if (lastWanderTime.containsKey(didierId)) {
            long lastWander = lastWanderTime.get(didierId);
            if (currentTime - lastWander < WANDER_INTERVAL) {
                return;
            }
        }

        if (didier.m_21573_().m_26572_()) {
            return;
        }

        // A hungry entity with a remembered stocked feeder walks there at speed 1.0 instead of
        // wandering at random.
        BlockPos knownMangeoire = DidierMemory.getMostVisitedMangeoire(didier);
        if (knownMangeoire != null &&
                DidierHunger.isHungry(didier) &&
                MangeoireFonctions.hasFood(level, knownMangeoire)) {
            didier.m_21573_().m_26519_(knownMangeoire.m_123341_() + 0.5,
                    knownMangeoire.m_123342_(),
                    knownMangeoire.m_123343_() + 0.5,
                    1.0);
            lastWanderTime.put(didierId, currentTime);
            return;
        }

        // The random target lies within ±5 blocks on x and z, and y stays at the entity's current
        // height. For example, nextDouble values 0.9 and 0.1 give offsets of +4 and −4.
        double x = didier.m_20185_() + (random.nextDouble() - 0.5) * 10;
        double z = didier.m_20189_() + (random.nextDouble() - 0.5) * 10;

        if (x > didier.m_20185_() - SEARCH_RANGE && x < didier.m_20185_() + SEARCH_RANGE &&
                z > didier.m_20189_() - SEARCH_RANGE && z < didier.m_20189_() + SEARCH_RANGE) {
            didier.m_21573_().m_26519_(x, didier.m_20186_(), z, 0.8);
            // The wander timer is stamped only when a path is actually issued.
            lastWanderTime.put(didierId, currentTime);
        }
    }
}
