/*
 * Keeps, per entity UUID, a list of remembered feeder positions and a visit count for each, so the
 * most visited one can be tried before a block scan. rememberMangeoire adds and counts, and
 * forgetMangeoire removes a position from both. cleanupMemory trims the list every two minutes,
 * and clearMemory drops everything for a UUID.
 */
package net.mcreator.diumstream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.core.BlockPos;

public class DidierMemory {
    private static final Map<UUID, List<BlockPos>> knownMangeoires = new HashMap<>();
    private static final Map<UUID, Map<BlockPos, Integer>> mangeoireVisitCount = new HashMap<>();
    private static final Map<UUID, Long> lastMemoryCleanup = new HashMap<>();
    private static final long MEMORY_CLEANUP_INTERVAL = 120000; // 2 minutes
    /**
     * Pruning starts only above 20 entries and cuts the list down to the 15 most visited.
     */
    private static final int MAX_MEMORY_SIZE = 20; // Taille maximale
    private static final int KEEP_MEMORY_SIZE = 15; // Supprimer l'excédent, garder les plus visités

    // Ajouter une mangeoire à la mémoire (avec comptage des visites)
    public static void rememberMangeoire(DidierEntity didier, BlockPos pos) {
        UUID didierId = didier.m_20148_();

        // Both maps are created together, so whenever the list exists the count map exists too.
        if (!knownMangeoires.containsKey(didierId)) {
            knownMangeoires.put(didierId, new ArrayList<>());
            mangeoireVisitCount.put(didierId, new HashMap<>());
        }

        List<BlockPos> memory = knownMangeoires.get(didierId);
        // The list holds each position only once, while the count goes up on every call.
        if (!memory.contains(pos)) {
            memory.add(pos);
        }

        // Incrémenter le compteur de visites
        Map<BlockPos, Integer> visits = mangeoireVisitCount.get(didierId);
        // Example: three meals at the same feeder leave it once in the list with a count of 3.
        visits.put(pos, visits.getOrDefault(pos, 0) + 1);
    }

    // Oublier une mangeoire
    public static void forgetMangeoire(DidierEntity didier, BlockPos pos) {
        UUID didierId = didier.m_20148_();

        if (knownMangeoires.containsKey(didierId)) {
            List<BlockPos> memory = knownMangeoires.get(didierId);
            memory.remove(pos);

            // Retirer du compteur de visites
            if (mangeoireVisitCount.containsKey(didierId)) {
                mangeoireVisitCount.get(didierId).remove(pos);
            }
        }
    }

    // Obtenir la mangeoire la plus visitée
    public static BlockPos getMostVisitedMangeoire(DidierEntity didier) {
        UUID didierId = didier.m_20148_();

        if (!mangeoireVisitCount.containsKey(didierId)) {
            return null;
        }

        Map<BlockPos, Integer> visits = mangeoireVisitCount.get(didierId);
        BlockPos mostVisited = null;
        // Starting at 0 with a strict greater-than means an empty map returns null and a tie keeps
        // the first entry in HashMap iteration order, which is unspecified.
        int maxVisits = 0;

        for (Map.Entry<BlockPos, Integer> entry : visits.entrySet()) {
            if (entry.getValue() > maxVisits) {
                maxVisits = entry.getValue();
                mostVisited = entry.getKey();
            }
        }

        return mostVisited;
    }

    // Vérifier si une mangeoire est connue
    public static boolean isMangeoireKnown(DidierEntity didier, BlockPos pos) {
        UUID didierId = didier.m_20148_();

        if (!knownMangeoires.containsKey(didierId)) {
            return false;
        }

        return knownMangeoires.get(didierId).contains(pos);
    }

    // Nettoyage automatique : supprimer l'excédent, garder les plus visités
    public static void cleanupMemory(UUID didierId, long currentTime) {
        // Runs at most once every two minutes per UUID; the first call for a UUID runs at once and
        // stamps the time.
        if (lastMemoryCleanup.containsKey(didierId)) {
            long lastCleanup = lastMemoryCleanup.get(didierId);
            if (currentTime - lastCleanup < MEMORY_CLEANUP_INTERVAL) {
                return;
            }
        }

        if (knownMangeoires.containsKey(didierId)) {
            List<BlockPos> memory = knownMangeoires.get(didierId);

            // Si la mémoire dépasse la limite, supprimer l'excédent
            if (memory.size() > MAX_MEMORY_SIZE) {
                // Trier par nombre de visites (les moins visitées en premier)
                List<BlockPos> sortedMemory = new ArrayList<>(memory);
                // Sorted by ascending visit count; List.sort is stable, so equal counts keep their
                // list order.
                sortedMemory.sort(Comparator.comparingInt(pos ->
                        mangeoireVisitCount.getOrDefault(didierId, new HashMap<>())
                                .getOrDefault(pos, 0)
                ));

                // Garder les KEEP_MEMORY_SIZE plus visitées
                List<BlockPos> newMemory = new ArrayList<>();
                // Walks from the end and takes the last 15. With 22 entries it takes indices 21
                // down to 7, most visited first.
                for (int i = sortedMemory.size() - 1; i >= Math.max(0, sortedMemory.size() - KEEP_MEMORY_SIZE); i--) {
                    newMemory.add(sortedMemory.get(i));
                }

                knownMangeoires.put(didierId, newMemory);
            }
        }

        // The time is stamped even when no list exists, so the throttle also starts on the first
        // tick.
        lastMemoryCleanup.put(didierId, currentTime);
    }

    public static List<BlockPos> getKnownMangeoires(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        // When a list is present, HashMap returns the stored list itself, so changes by the caller
        // alter the memory. Otherwise it returns a new empty list that is not stored.
        return knownMangeoires.getOrDefault(didierId, new ArrayList<>());
    }

    // Supprimer les données d'un Didier (à appeler quand il meurt)
    public static void clearMemory(DidierEntity didier) {
        UUID didierId = didier.m_20148_();
        knownMangeoires.remove(didierId);
        mangeoireVisitCount.remove(didierId);
        lastMemoryCleanup.remove(didierId);
    }

}
