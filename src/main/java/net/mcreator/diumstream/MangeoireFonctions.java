package net.mcreator.diumstream;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.block.MangeoiredidierBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Player-facing feeder actions on top of MangeoireDataManager, with per-player and per-feeder
 * cooldowns measured in wall-clock milliseconds.
 */
public class MangeoireFonctions {
    
    // Map pour gérer les cooldowns par mangeoire (seul le vidage a un cooldown serveur)
    private static final Map<BlockPos, Long> emptyCooldown = new HashMap<>();
    /**
     * Emptying is only blocked for the same player who last emptied this feeder; a different
     * player may empty it immediately.
     */
    private static final Map<BlockPos, UUID> lastEmptyPlayer = new HashMap<>();
    
    // Cooldown pour éviter le spam sur tous les gestes
    private static final Map<UUID, Long> playerInteractCooldown = new HashMap<>();
    
    private static final long EMPTY_COOLDOWN_TIME = 5000; // 5 secondes en ms
    private static final long PLAYER_INTERACT_COOLDOWN = 1000; // 1 seconde entre chaque interaction par joueur
    /**
     * Must match the cap of 64 applied in MangeoireDataManager, or isMangeoireFull and
     * getSpaceLeft will disagree with the stored value.
     */
    private static final int MAX_FOOD = 64;
    
    // Initialiser le système
    public static void init(ServerLevel level) {
        MangeoireDataManager.init(level);
    }
    
    // Obtenir la quantité de nourriture d'une mangeoire
    public static int getMangeoireFood(Level level, BlockPos pos) {
        return MangeoireDataManager.getFood(level, pos);
    }
    
    // Définir la quantité de nourriture d'une mangeoire
    public static void setMangeoireFood(Level level, BlockPos pos, int amount) {
        MangeoireDataManager.setFood(level, pos, amount);
    }
    
    // Ajouter de la nourriture à une mangeoire
    public static void addMangeoireFood(Level level, BlockPos pos, int amount) {
        int current = getMangeoireFood(level, pos);
        // setFood clamps the sum to 64, so any overflow above the cap is dropped.
        setMangeoireFood(level, pos, current + amount);
    }
    
    // Retirer de la nourriture d'une mangeoire
    public static void consumeMangeoireFood(Level level, BlockPos pos, int amount) {
        int current = getMangeoireFood(level, pos);
        setMangeoireFood(level, pos, current - amount);
    }
    
    // Vérifier si la mangeoire est vide
    public static boolean isMangeoireEmpty(Level level, BlockPos pos) {
        return !MangeoireDataManager.hasFood(level, pos);
    }
    
    // Vérifier si la mangeoire est pleine
    public static boolean isMangeoireFull(Level level, BlockPos pos) {
        return getMangeoireFood(level, pos) >= MAX_FOOD;
    }
    
    // Obtenir l'espace restant dans la mangeoire
    public static int getSpaceLeft(Level level, BlockPos pos) {
        // Negative only if the stored value ever exceeds MAX_FOOD, which the clamp in setFood
        // prevents.
        return MAX_FOOD - getMangeoireFood(level, pos);
    }
    
    // Vérifier si la mangeoire a de la nourriture
    public static boolean hasFood(Level level, BlockPos pos) {
        return MangeoireDataManager.hasFood(level, pos);
    }
    
    // Vérifier le cooldown d'interaction GLOBAL par joueur (éviter le spam de tous les gestes)
    private static boolean isPlayerOnCooldown(Player player) {
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();
        
        if (playerInteractCooldown.containsKey(playerId)) {
            long lastInteract = playerInteractCooldown.get(playerId);
            if (currentTime - lastInteract < PLAYER_INTERACT_COOLDOWN) {
                return true;
            }
        }
        
        playerInteractCooldown.put(playerId, currentTime);
        return false;
    }
    
    // Particule de fumée pour les actions impossibles
    private static void spawnSmokeParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123762_, // SMOKE
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5,
                10,
                0.5, 0.5, 0.5,
                0.0
            );
        }
    }
    
    // Particule pour mangeoire pleine
    private static void spawnHappyParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123748_, // HAPPY_VILLAGER (particules vertes)
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5,
                20,
                0.5, 0.5, 0.5,
                0.0
            );
        }
    }
    
    // Remplir la mangeoire (pas de cooldown serveur)
    public static void fillMangeoire(Player player, Level level, BlockPos pos) {
        // Vérifier cooldown d'interaction global (anti-spam)
        if (isPlayerOnCooldown(player)) {
            return;
        }
        
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof MangeoiredidierBlock)) {
            player.m_5661_(Component.m_237113_("Ce n'est pas une mangeoire !"), true);
            return;
        }
        
        // Vérifier si le joueur tient de l'obsidienne
        if (!player.m_21205_().m_150930_(Items.f_41999_)) {
            player.m_5661_(Component.m_237113_("Vous devez tenir de l'obsidienne pour remplir la mangeoire !"), true);
            spawnSmokeParticles(level, pos);
            return;
        }
        
        // Vérifier si la mangeoire est déjà pleine
        if (isMangeoireFull(level, pos)) {
            player.m_5661_(Component.m_237113_("La mangeoire est déjà pleine !"), true);
            spawnSmokeParticles(level, pos);
            return;
        }
        
        // Calculer combien d'obsidienne on peut ajouter
        int obsidianCount = player.m_21205_().m_41613_();
        int spaceLeft = getSpaceLeft(level, pos);
        // Example: holding 40 with 30 already stored gives space 34, so 34 are taken and the
        // feeder reaches 64.
        int toAdd = Math.min(obsidianCount, spaceLeft);
        
        if (toAdd > 0) {
            // The held stack is shrunk before the food is added.
            player.m_21205_().m_41774_(toAdd);
            addMangeoireFood(level, pos, toAdd);
            
            // Vérifier si la mangeoire est maintenant pleine
            if (isMangeoireFull(level, pos)) {
                spawnHappyParticles(level, pos);
                player.m_5661_(Component.m_237113_("§aLa mangeoire est maintenant pleine !"), true);
            } else {
                spawnSmokeParticles(level, pos);
            }
            
            player.m_5661_(Component.m_237113_("Vous avez ajouté " + toAdd + " obsidienne(s) ! Nourriture: " + 
                getMangeoireFood(level, pos) + "/" + MAX_FOOD), true);
        } else {
            player.m_5661_(Component.m_237113_("Vous n'avez pas assez d'obsidienne !"), true);
            spawnSmokeParticles(level, pos);
        }
    }
    
    // Vider la mangeoire (AVEC cooldown serveur - 5 secondes)
    public static void emptyMangeoire(Player player, Level level, BlockPos pos) {
        // Vérifier cooldown d'interaction global (anti-spam)
        if (isPlayerOnCooldown(player)) {
            return;
        }
        
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof MangeoiredidierBlock)) {
            player.m_5661_(Component.m_237113_("Ce n'est pas une mangeoire !"), true);
            return;
        }
        
        // Vérifier si la mangeoire est déjà vide
        if (isMangeoireEmpty(level, pos)) {
            player.m_5661_(Component.m_237113_("La mangeoire est déjà vide !"), true);
            spawnSmokeParticles(level, pos);
            return;
        }
        
        // An immutable copy is used as the map key, so a mutable position passed in cannot change
        // the key afterwards.
        BlockPos key = pos.m_7949_();
        long currentTime = System.currentTimeMillis();
        
        // Vérifier cooldown serveur (5 secondes pour vider)
        if (emptyCooldown.containsKey(key)) {
            long lastEmpty = emptyCooldown.get(key);
            UUID lastPlayer = lastEmptyPlayer.get(key);
            
            if (lastPlayer != null && lastPlayer.equals(player.m_20148_())) {
                // Example: emptied 3200 ms ago gives 1800 ms left, shown rounded up as 2 seconds.
                long timeLeft = EMPTY_COOLDOWN_TIME - (currentTime - lastEmpty);
                if (timeLeft > 0) {
                    int seconds = (int) Math.ceil(timeLeft / 1000.0);
                    player.m_5661_(Component.m_237113_("Attendez " + seconds + " seconde(s) avant de vider à nouveau !"), true);
                    spawnSmokeParticles(level, pos);
                    return;
                }
            }
        }
        
        // Vider la mangeoire et donner l'obsidienne
        int food = getMangeoireFood(level, pos);
        int totalGiven = 0;
        
        while (food > 0) {
            // Hands out the food as stacks no larger than the item's maximum stack size, so
            // amounts above one stack are given in several stacks.
            int stackSize = Math.min(food, Items.f_41999_.m_41459_()); // getMaxStackSize
            ItemStack obsidianStack = new ItemStack(Items.f_41999_, stackSize);
            
            // Whatever does not fit in the inventory is dropped into the world instead, so no item
            // is lost.
            if (!player.m_150109_().m_36054_(obsidianStack)) {
                // Si l'inventaire est plein, drop l'item
                player.m_36176_(obsidianStack, false);
            }
            
            totalGiven += stackSize;
            food -= stackSize;
        }
        
        // Cleared only after every stack has been handed out, so the reported total equals what
        // was stored.
        setMangeoireFood(level, pos, 0);
        
        // Enregistrer le cooldown serveur (5 secondes)
        emptyCooldown.put(key, currentTime);
        lastEmptyPlayer.put(key, player.m_20148_());
        
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5,
                15,
                0.5, 0.5, 0.5,
                0.0
            );
        }
        
        player.m_5661_(Component.m_237113_("Vous avez vidé la mangeoire ! Vous avez récupéré " + totalGiven + " obsidienne(s)"), true);
    }
    
    // Obtenir le statut de la mangeoire
    public static String getMangeoireStatus(Level level, BlockPos pos) {
        int food = getMangeoireFood(level, pos);
        if (food <= 0) return "Vide";
        if (food >= MAX_FOOD) return "Pleine (" + MAX_FOOD + "/" + MAX_FOOD + ")";
        return food + "/" + MAX_FOOD;
    }
    
    // Obtenir le temps restant avant de pouvoir vider
    public static long getEmptyCooldownRemaining(BlockPos pos) {
        // Unlike emptyMangeoire, this ignores which player emptied the feeder, and the key must be
        // an equal position.
        if (emptyCooldown.containsKey(pos)) {
            long lastEmpty = emptyCooldown.get(pos);
            long timeLeft = EMPTY_COOLDOWN_TIME - (System.currentTimeMillis() - lastEmpty);
            return Math.max(0, timeLeft);
        }
        return 0;
    }
    
    // Réinitialiser tout
    public static void clearAllMangeoires() {
        MangeoireDataManager.clearAll();
    }
}
