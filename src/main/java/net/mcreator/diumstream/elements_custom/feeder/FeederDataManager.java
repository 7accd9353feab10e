/*
 * Keeps a food count for each feeder position, backed by a SavedData object in the level's data
 * storage and mirrored in a static in-memory map that is read for every lookup. Each public call
 * first runs ensureInit with the level it was given, so the cache is rebuilt whenever a different
 * server level's data becomes the current one. Writes update the cache and the saved data
 * together. The saved data then flags itself as changed so that its feeder list is written to
 * disk. Only one level's data is held at a time.
 */
package net.mcreator.diumstream.elements_custom.feeder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Gère le stockage de la nourriture des mangeoires en dehors du block entity.
 * Source de vérité : SavedData sauvegardé sur le disque.
 * Cache en mémoire : accès rapide sans toucher au monde.
 */
public final class FeederDataManager {


    // ==================== CONSTANTES ====================

    private static final String DATA_NAME = "feeder_data";


    // ==================== STATE ====================

    private static FeederSavedData savedData;
    private static final Map<BlockPos, Integer> cache = new HashMap<>();


    // ==================== CONSTRUCTEUR ====================

    private FeederDataManager() {
    }


    // ==================== INITIALISATION ====================

    public static void init(ServerLevel level) {
        // Each level has its own data storage: another world, or another dimension, brings its
        // own saved data, and the cache is loaded again from it.
        FeederSavedData levelData = level.m_8895_().m_164861_(
                FeederSavedData::new,
                FeederSavedData::new,
                DATA_NAME
        );
        // The storage returns the same object for the same level, so this identity check skips
        // reloading the cache on repeated calls and reloads only when the level changes.
        if (levelData == savedData) return;
        savedData = levelData;
        // Charger le cache depuis le SavedData
        cache.clear();
        // The saved map never holds counts of zero or less, so the cache starts with only positive
        // entries.
        cache.putAll(savedData.data);
    }

    /**
     * Non-server levels leave the current saved data and cache untouched.
     */
    private static void ensureInit(Level level) {
        if (level instanceof ServerLevel sl) {
            init(sl);
        }
    }


    // ==================== API PUBLIQUE ====================

    public static int getFood(Level level, BlockPos pos) {
        ensureInit(level);
        // A position with no entry reads as 0.
        return cache.getOrDefault(pos, 0);
    }

    public static void setFood(Level level, BlockPos pos, int amount) {
        ensureInit(level);
        // Clamps to 0..64: 70 becomes 64 and -5 becomes 0; a zero count removes the entry, so the
        // map keeps only positive values.
        int clamped = Math.max(0, Math.min(amount, 64));
        if (clamped == 0) {
            cache.remove(pos);
        } else {
            cache.put(pos, clamped);
        }
        // Before any server level has been seen this is null, and the change stays in memory only.
        if (savedData != null) {
            savedData.setFood(pos, clamped);
        }
    }

    public static boolean hasFood(Level level, BlockPos pos) {
        return getFood(level, pos) > 0;
    }

    /**
     * Takes no level, so it wipes whichever level's data is currently loaded.
     */
    public static void clearAll() {
        cache.clear();
        if (savedData != null) {
            savedData.clear();
        }
    }


    // ==================== STOCKAGE PERSISTANT ====================

    private static class FeederSavedData extends SavedData {

        /**
         * Persistent copy of the counts, keyed by position, with every value between 1 and 64.
         */
        private final Map<BlockPos, Integer> data = new HashMap<>();

        public FeederSavedData() {
        }

        /**
         * Used when stored data already exists, so the map is filled from the tag.
         */
        public FeederSavedData(CompoundTag tag) {
            load(tag);
        }

        /**
         * Writes each position as a compound with x, y and z stored as long values plus the food
         * count, all under the "feeders" list.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag list = new ListTag();
            for (Map.Entry<BlockPos, Integer> e : data.entrySet()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128356_("x", e.getKey().m_123341_());
                entry.m_128356_("y", e.getKey().m_123342_());
                entry.m_128356_("z", e.getKey().m_123343_());
                entry.m_128405_("food", e.getValue());
                list.add(entry);
            }
            tag.m_128365_("feeders", list);
            return tag;
        }

        private void load(CompoundTag tag) {
            data.clear();
            // Type 10 keeps only compound entries, so other tag types in the list are ignored.
            ListTag list = tag.m_128437_("feeders", 10); // 10 = Tag.TAG_COMPOUND
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                // Coordinates were written as longs and are cast back to int here.
                BlockPos pos = new BlockPos(
                        (int) entry.m_128454_("x"),
                        (int) entry.m_128454_("y"),
                        (int) entry.m_128454_("z")
                );
                int food = entry.m_128451_("food");
                // Entries with no food are dropped on load, matching the rule that the map holds
                // only positive counts.
                if (food > 0) {
                    data.put(pos, food);
                }
            }
        }

        public void setFood(BlockPos pos, int amount) {
            if (amount <= 0) {
                data.remove(pos);
            } else {
                // Caps again at 64 so the stored value stays in range even if a caller skips the
                // manager's clamp.
                data.put(pos, Math.min(amount, 64));
            }
            // Marks the data as changed so the storage writes it at the next save.
            this.m_77762_();
        }

        public void clear() {
            data.clear();
            this.m_77762_();
        }
    }
}
