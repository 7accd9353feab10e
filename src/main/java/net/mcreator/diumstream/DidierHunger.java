/*
 * Keeps one hunger value per entity UUID in static maps. It ranges from 100 down to 0, drops 2
 * points per 6 s of wall-clock time and rises 5 per meal. Callers run initHunger and then
 * updateHunger each tick, and isHungry reports true below 50. Within this class, only clearHunger
 * removes entries.
 */
package net.mcreator.diumstream;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.world.level.Level;

public class DidierHunger {
    private static final Map<UUID, Long> hungerTimer = new HashMap<>();
    private static final Map<UUID, Float> hungerLevel = new HashMap<>();
    /**
     * Starting from 100, 26 drains (156 s) bring the value below 50, and 50 drains (300 s) bring
     * it to 0.
     */
    private static final long HUNGER_INTERVAL = 6000; // en millisecondes
    private static final float MAX_HUNGER = 100.0f;
    private static final float HUNGER_DRAIN = 2.0f; // Diminue de 2 points à chaque intervalle
    private static final float HUNGRY_THRESHOLD = 50.0f;
    private static final float HUNGER_GAIN_PER_MEAL = 5.0f; // Points de faim rendus par repas

    public static void initHunger(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // Only the first call seeds the entry, so calling it every tick leaves progress intact.
        if (!hungerTimer.containsKey(didierId)) {
            hungerTimer.put(didierId, currentTime);
            hungerLevel.put(didierId, MAX_HUNGER); // Didier commence rassasié
        }
    }

    public static void updateHunger(DidierEntity didier, Level level) {
        UUID didierId = didier.m_20148_();
        long currentTime = System.currentTimeMillis();

        // A missing timer means this call only seeds full hunger and skips draining.
        if (!hungerTimer.containsKey(didierId)) {
            initHunger(didier);
            return;
        }

        long lastUpdate = hungerTimer.get(didierId);

        // À chaque intervalle, diminuer la faim
        if (currentTime - lastUpdate >= HUNGER_INTERVAL) {
            float currentHunger = hungerLevel.getOrDefault(didierId, MAX_HUNGER);

            // Diminuer la faim
            float newHunger = Math.max(0, currentHunger - HUNGER_DRAIN);
            hungerLevel.put(didierId, newHunger);
            hungerTimer.put(didierId, currentTime);

            // The value stays clamped at 0 until a meal, so every later interval calls m_6469_
            // with 1.0 again, once every 6 s.
            if (newHunger <= 0) {
                // Didier meurt de faim
                didier.m_6469_(didier.m_269291_().m_269064_(), 1.0f);
            }
        }
    }

    public static void feedDidier(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        float currentHunger = hungerLevel.getOrDefault(didierId, MAX_HUNGER);

        // Chaque repas redonne +5% de faim
        hungerLevel.put(didierId, Math.min(MAX_HUNGER, currentHunger + HUNGER_GAIN_PER_MEAL));
        // Resetting the timer means a meal also delays the next drain by a full interval.
        hungerTimer.put(didierId, System.currentTimeMillis());
    }

    // Vérifie si Didier a faim (en dessous de 50%)
    public static boolean isHungry(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        // An unknown UUID defaults to 100, so it never counts as hungry before initHunger runs.
        float hunger = hungerLevel.getOrDefault(didierId, MAX_HUNGER);
        return hunger < HUNGRY_THRESHOLD;
    }

    public static float getHunger(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        return hungerLevel.getOrDefault(didierId, MAX_HUNGER);
    }

    public static float getMaxHunger() {
        return MAX_HUNGER;
    }

    // Méthode utilitaire pour obtenir le pourcentage de faim (0.0 à 1.0)
    public static float getHungerPercentage(DidierEntity didier) {
        return getHunger(didier) / MAX_HUNGER;
    }

    // Réinitialiser la faim
    public static void resetHunger(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        hungerLevel.put(didierId, MAX_HUNGER);
        hungerTimer.put(didierId, System.currentTimeMillis());
    }

    // Supprimer les données d'un Didier (à appeler quand il meurt)
    public static void clearHunger(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        hungerTimer.remove(didierId);
        hungerLevel.remove(didierId);
    }
}
