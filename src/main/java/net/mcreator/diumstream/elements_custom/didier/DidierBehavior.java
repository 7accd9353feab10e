package net.mcreator.diumstream.elements_custom.didier;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.diumstream.block.FeederBlock;
import net.mcreator.diumstream.elements_custom.feeder.FeederManager;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Subscribes on the default Forge bus, so these handlers see world ticks, deaths and player ticks.
 */
@Mod.EventBusSubscriber
public final class DidierBehavior {

    // Map pour stocker le joueur actuellement suivi par chaque Didier
    private static final Map<UUID, UUID> targetPlayer = new HashMap<>();

    // Map pour suivre le dernier temps où le Didier a cherché un chemin, par UUID
    private static final Map<UUID, Long> lastPathFind = new HashMap<>();

    // Map pour suivre le dernier message de faim envoyé par chaque Didier
    private static final Map<UUID, Long> lastHungerMessage = new HashMap<>();

    // Map pour suivre le dernier temps où le Didier a tenté de se déplacer aléatoirement
    private static final Map<UUID, Long> lastWander = new HashMap<>();

    // Map pour suivre le dernier temps où le Didier a été nourri
    private static final Map<UUID, Long> lastFeed = new HashMap<>();

    // Map pour suivre le dernier temps où le joueur a été averti près d'une mangeoire
    private static final Map<UUID, Long> lastFeederWarn = new HashMap<>();

    /**
     * All intervals are in wall-clock milliseconds from System.currentTimeMillis(), not game
     * ticks, so they keep running while the game is paused or lagging.
     */
    private static final long PATH_FIND_INTERVAL = 100L;      // 100 ms pour recalculer le chemin
    private static final long WANDER_INTERVAL = 3000L;       // 3 secondes entre déplacements aléatoires
    private static final long FEED_COOLDOWN = 2000L;        // 2 secondes entre nourrissages
    /**
     * FOLLOW_DISTANCE above STOP_DISTANCE leaves a dead band (1.5 to 3.0 blocks) where the current
     * path is left alone.
     */
    private static final double FOLLOW_DISTANCE = 3.0;      // Distance au-delà de laquelle il suit le joueur
    private static final double STOP_DISTANCE = 1.5;       // Distance à laquelle il s'arrête

    private static final double SEARCH_RANGE = 20.0;       // Rayon de recherche maximum pour suivre un joueur

    private static final Random RANDOM = new Random();

    private DidierBehavior() {}

    /**
     * Appelé à chaque tick pour chaque entité vivante.
     * On filtre pour ne traiter que les Didier.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {

        if (!(event.getEntity() instanceof DidierEntity didier))
            return;

        Level level = didier.m_9236_();
        // Server side only: all AI state and packets are driven from the logical server.
        if (level.f_46443_)
            return;

        UUID didierId = didier.m_20148_();
        long now = System.currentTimeMillis();

        // Initialiser la faim si nécessaire
        DidierHungerManager.initHunger(didier);

        // Mettre à jour la faim
        DidierHungerManager.updateHunger(didier);

        // Garder la mémoire des mangeoires bornée (au-delà de 20, garder les 15 plus visitées)
        DidierMemoryManager.cleanupMemory(didier);

        // Vérifier si le Didier a faim et envoyer un message
        if (DidierHungerManager.isHungry(didier)) {
            // Called every tick while hungry; sendHungerMessage throttles itself to once per 10 s.
            sendHungerMessage(didier);
        }

        // Vérifier si Didier suit un joueur avec de l'obsidienne
        Player nearbyPlayer = findPlayerWithObsidian(didier);

        // Following a player takes priority over hunger: a hungry Didier near an obsidian holder
        // never looks for a feeder.
        if (nearbyPlayer != null) {
            // Un joueur avec de l'obsidienne est trouvé, Didier le suit
            targetPlayer.put(didierId, nearbyPlayer.m_20148_());
            followPlayer(didier, nearbyPlayer, now);
        } else {
            // Pas de joueur avec de l'obsidienne, vérifier la faim ou se déplacer aléatoirement
            targetPlayer.remove(didierId);
            handleHungryOrWander(didier, now);
        }
    }

    /**
     * Nettoie les maps lorsqu'un Didier meurt.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        if (!(event.getEntity() instanceof DidierEntity didier))
            return;

        UUID didierId = didier.m_20148_();

        // Every per-Didier map must be cleared here, or entries stay for the life of the server.
        targetPlayer.remove(didierId);
        lastPathFind.remove(didierId);
        lastHungerMessage.remove(didierId);
        lastWander.remove(didierId);
        lastFeed.remove(didierId);
        lastFeederWarn.remove(didierId);

        // Effacer les données sur la faim et la mémoire du Didier
        DidierHungerManager.clearHunger(didier);
        DidierMemoryManager.clearMemory(didier);
    }

    /**
     * Appelé à chaque tick pour chaque joueur.
     * Gère l'affichage du message d'avertissement HUD.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the check runs once per player per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        Level level = player.m_9236_();
        if (level.f_46443_) return;

        // Vérifier uniquement si le joueur est proche d'un bloc mangeoire et n'a pas l'obsidienne en main
        if (player instanceof ServerPlayer serverPlayer) {
            // Scans the 3x3x3 cube around the player's block, 27 positions, and stops at the first
            // feeder found.
            boolean hasFeederNearby = false;

            // Vérifier les blocs autour du joueur
            BlockPos playerPos = player.m_20183_();
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        BlockPos checkPos = playerPos.m_7918_(x, y, z);
                        if (level.m_8055_(checkPos).m_60734_() instanceof FeederBlock) {
                            hasFeederNearby = true;
                            break;
                        }
                    }
                    if (hasFeederNearby) break;
                }
                if (hasFeederNearby) break;
            }

            UUID playerId = serverPlayer.m_20148_();
            long currentTime = System.currentTimeMillis();

            // Si un bloc mangeoire est à proximité ET que le joueur n'a pas l'obsidienne
            if (hasFeederNearby && !player.m_21205_().m_150930_(Items.f_41999_)) {
                // Ne renvoyer le message que toutes les 0.5 secondes maximum
                if (currentTime - lastFeederWarn.getOrDefault(playerId, 0L) > 500) {
                    sendDidierHud(serverPlayer, DidierHudState.mangeoireNearNeedObsidian());
                    lastFeederWarn.put(playerId, currentTime);
                }
            } else {
                // Effacer l'avertissement si le joueur n'est plus à proximité d'une mangeoire ou a l'obsidienne
                if (lastFeederWarn.containsKey(playerId)) {
                    // NO_PAIR is sent only once, when the warning was showing, so idle players get
                    // no packet every tick.
                    sendDidierHud(serverPlayer, DidierHudState.NO_PAIR);
                    lastFeederWarn.remove(playerId);
                }
            }
        }
    }

    /**
     * Recherche un joueur avec de l'obsidienne dans la main dans un rayon alentour.
     */
    private static Player findPlayerWithObsidian(DidierEntity didier) {
        Level level = didier.m_9236_();

        // Trouver le joueur le plus proche dans un rayon de 20 blocs
        Player nearestPlayer = level.m_45930_(didier, SEARCH_RANGE);

        if (nearestPlayer == null) {
            return null;
        }

        // Vérifier si le joueur tient de l'obsidienne en main (droite ou gauche)
        boolean hasObsidian = nearestPlayer.m_21205_().m_150930_(Items.f_41999_) ||
                nearestPlayer.m_21206_().m_150930_(Items.f_41999_);

        return hasObsidian ? nearestPlayer : null;
    }

    /**
     * Fait suivre le joueur au Didier.
     */
    private static void followPlayer(DidierEntity didier, Player player, long now) {

        UUID didierId = didier.m_20148_();

        // Vérifier si on doit recalculer le chemin
        if (now - lastPathFind.getOrDefault(didierId, 0L) < PATH_FIND_INTERVAL) {
            return;
        }

        // A new path is computed only when the navigation is idle, so a moving Didier keeps its
        // old target until it arrives.
        if (!didier.m_21573_().m_26572_()) {
            // Si pas de navigation en cours, calculer un chemin vers le joueur
            double distance = didier.m_20270_(player);

            if (distance > FOLLOW_DISTANCE) {
                // Trop loin, se déplacer vers le joueur
                didier.m_21573_().m_5624_(player, 1.3);
                // The timestamp is not updated inside the dead band, so the check runs again on
                // the next tick.
                lastPathFind.put(didierId, now);
            } else if (distance < STOP_DISTANCE) {
                // Trop proche, s'arrêter
                didier.m_21573_().m_26573_();
                lastPathFind.put(didierId, now);
            }
        }
    }

    /**
     * Gère le comportement lorsqu'il a faim ou se déplace aléatoirement.
     */
    private static void handleHungryOrWander(DidierEntity didier, long now) {
        // Si le Didier a faim, chercher une mangeoire
        if (DidierHungerManager.isHungry(didier)) {
            // Eating is attempted only when the feeder search returns true, including while a path
            // is already in progress.
            if (findAndGoToFeeder(didier, now)) {
                tryEatFromFeeder(didier, now);
                return;
            }
        }

        // Sinon, se déplacer aléatoirement
        wanderAround(didier, now);
    }

    /**
     * Trouve et se rend à la mangeoire la plus proche ou la plus visitée.
     */
    private static boolean findAndGoToFeeder(DidierEntity didier, long now) {
        UUID didierId = didier.m_20148_();
        Level level = didier.m_9236_();

        // Vérifier si on doit recalculer le chemin
        if (now - lastPathFind.getOrDefault(didierId, 0L) < PATH_FIND_INTERVAL) {
            return false;
        }

        // When navigation is busy this returns true without checking what it is heading to, so
        // wandering paths also count as "going to feeder".
        if (!didier.m_21573_().m_26572_()) {
            // Essayer d'abord la mangeoire la plus visitée dans la mémoire
            BlockPos targetFeeder = DidierMemoryManager.getMostVisitedFeeder(didier);

            // Si aucune mangeoire mémorisée, chercher la plus proche
            if (targetFeeder == null || !isValidFeeder(level, targetFeeder)) {
                targetFeeder = findNearestFeeder(didier);

                // Si une mangeoire est trouvée, la mémoriser
                if (targetFeeder != null && isValidFeeder(level, targetFeeder)) {
                    DidierMemoryManager.rememberFeeder(didier, targetFeeder);
                }
            }

            if (targetFeeder != null && isValidFeeder(level, targetFeeder)) {
                goTo(didier, targetFeeder, 1.2);
                lastPathFind.put(didierId, now);
                return true;
            }
        } else {
            return true; // Déjà en déplacement
        }

        return false;
    }

    /**
     * Vérifie si un emplacement est une mangeoire valide contenant de la nourriture.
     */
    private static boolean isValidFeeder(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Checks both the block type and the food stock, so a feeder emptied or broken since it
        // was remembered is rejected.
        return state.m_60734_() instanceof FeederBlock && FeederManager.hasFood(level, pos);
    }

    /**
     * Fait aller le Didier à une position spécifique.
     */
    private static void goTo(DidierEntity didier, BlockPos pos, double speedModifier) {
        // Targets the block centre on X and Z (x+0.5, z+0.5) and the block's own Y.
        didier.m_21573_().m_26519_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, speedModifier);
    }

    /**
     * Trouve la mangeoire la plus proche avec de la nourriture.
     */
    private static BlockPos findNearestFeeder(DidierEntity didier) {
        BlockPos didierPos = didier.m_20183_();
        Level level = didier.m_9236_();

        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;

        // Chercher dans un rayon de 20 blocs
        int searchRadius = 20;

        // A 41x41x41 cube, 68,921 block lookups per call. It is limited only by the 100 ms path
        // interval.
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -searchRadius; y <= searchRadius; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    BlockPos pos = didierPos.m_7918_(x, y, z);
                    if (level.m_8055_(pos).m_60734_() instanceof FeederBlock &&
                            FeederManager.hasFood(level, pos)) {
                        // Squared distance is enough for the comparison. Ties keep the first
                        // position in loop order.
                        double dist = didierPos.m_123331_(pos);
                        if (dist < nearestDist) {
                            nearestDist = dist;
                            nearest = pos;
                        }
                    }
                }
            }
        }

        return nearest;
    }

    /**
     * Essaie de manger depuis une mangeoire proche.
     */
    private static void tryEatFromFeeder(DidierEntity didier, long now) {
        UUID didierId = didier.m_20148_();

        // Vérifier le cooldown de nourrissage
        if (now - lastFeed.getOrDefault(didierId, 0L) < FEED_COOLDOWN) {
            return;
        }

        // Vérifier si le Didier a toujours faim
        if (!DidierHungerManager.isHungry(didier)) {
            return;
        }

        Level level = didier.m_9236_();
        BlockPos didierPos = didier.m_20183_();

        // Chercher une mangeoire à moins de 1 bloc
        BlockPos feederPos = null;
        // The loop conditions stop at the first feeder with food in the 3x3x3 cube, so only one
        // feeder is eaten from per meal.
        for (int x = -1; x <= 1 && feederPos == null; x++) {
            for (int y = -1; y <= 1 && feederPos == null; y++) {
                for (int z = -1; z <= 1 && feederPos == null; z++) {
                    BlockPos pos = didierPos.m_7918_(x, y, z);
                    if (level.m_8055_(pos).m_60734_() instanceof FeederBlock &&
                            FeederManager.hasFood(level, pos)) {
                        feederPos = pos;
                    }
                }
            }
        }

        if (feederPos != null) {
            // Retirer de la nourriture de la mangeoire
            FeederManager.consumeFood(level, feederPos, 1);

            // Nourrir le Didier
            DidierHungerManager.feed(didier);

            // Mémoriser cette mangeoire comme une mangeoire fréquentée
            DidierMemoryManager.rememberFeeder(didier, feederPos);

            lastFeed.put(didierId, now);

            // Notifier les joueurs proches
            for (Player player : level.m_6907_()) {
                // The 10-block notify radius compares a float literal with the entity distance.
                // The same rule is used for hunger messages.
                if (player.m_20270_(didier) < 10.0f && player instanceof ServerPlayer serverPlayer) {
                    sendDidierHud(serverPlayer, DidierHudState.feedSuccess());
                }
            }

            // Si la mangeoire n'a plus de nourriture, l'oublier
            if (!FeederManager.hasFood(level, feederPos)) {
                DidierMemoryManager.forgetFeeder(didier, feederPos);
            }

            // S'arrêter après avoir mangé
            didier.m_21573_().m_26573_();
        }
    }

    /**
     * Fait se déplacer le Didier aléatoirement autour de sa position actuelle.
     */
    private static void wanderAround(DidierEntity didier, long now) {
        UUID didierId = didier.m_20148_();

        // Vérifier l'intervalle entre deux déplacements aléatoires
        if (now - lastWander.getOrDefault(didierId, 0L) < WANDER_INTERVAL) {
            return;
        }

        // Si déjà en déplacement, ne rien faire
        if (didier.m_21573_().m_26572_()) {
            return;
        }

        // Si le Didier a faim, le diriger vers la mangeoire la plus connue
        if (DidierHungerManager.isHungry(didier)) {
            BlockPos knownFeeder = DidierMemoryManager.getMostVisitedFeeder(didier);
            // Only hasFood is checked here, not the block type, unlike isValidFeeder.
            if (knownFeeder != null && FeederManager.hasFood(didier.m_9236_(), knownFeeder)) {
                goTo(didier, knownFeeder, 1.0);
                lastWander.put(didierId, now);
                return;
            }
        }

        // Calculer un point aléatoire près de la position actuelle
        double randomX = didier.m_20185_() + (RANDOM.nextDouble() - 0.5) * 10;
        double randomZ = didier.m_20189_() + (RANDOM.nextDouble() - 0.5) * 10;

        // Vérifier si ce point est dans la zone de recherche maximum
        if (randomX > didier.m_20185_() - SEARCH_RANGE && randomX < didier.m_20185_() + SEARCH_RANGE &&
                randomZ > didier.m_20189_() - SEARCH_RANGE && randomZ < didier.m_20189_() + SEARCH_RANGE) {
            // Keeps the current Y; the pathfinder decides whether that point can be reached.
            didier.m_21573_().m_26519_(randomX, didier.m_20186_(), randomZ, 0.8);
            lastWander.put(didierId, now);
        }
    }

    /**
     * Envoie un message quand le Didier a faim.
     */
    private static void sendHungerMessage(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        long now = System.currentTimeMillis();

        // Ne pas spammer les messages
        if (now - lastHungerMessage.getOrDefault(didierId, 0L) < 10000) {
            return;
        }

        lastHungerMessage.put(didierId, now);

        // Notifier les joueurs proches
        for (Player player : didier.m_9236_().m_6907_()) {
            if (player.m_20270_(didier) < 10.0f && player instanceof ServerPlayer serverPlayer) {
                sendDidierHud(serverPlayer, DidierHudState.hungry());
            }
        }
    }

    /**
     * Envoie un message HUD au joueur.
     */
    public static void sendDidierHud(ServerPlayer player, DidierHudState state) {
        // If the channel is not registered yet, the packet is silently dropped.
        if (NetworkHandler.CHANNEL != null) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new DidierHudPacket(state)
            );
        }
    }
}
