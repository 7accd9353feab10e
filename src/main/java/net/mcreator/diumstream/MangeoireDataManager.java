package net.mcreator.diumstream;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.diumstream.block.MangeoiredidierBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Food amounts live in two places: this in-memory map, which all reads use, and the persisted
 * SavedData, which writes are mirrored into. Both are static and keyed by position alone, so they
 * hold the level last used and are loaded again from its own SavedData when another level is used.
 */
public class MangeoireDataManager {
    private static final Map<BlockPos, Integer> foodData = new HashMap<>();
    private static MangeoireSavedData savedData;
    
    /**
     * Persisted copy of the food table. Entries with zero or less are never stored: setFood
     * removes them and load skips them.
     */
    public static class MangeoireSavedData extends SavedData {
        private final Map<BlockPos, Integer> data = new HashMap<>();
        
        public MangeoireSavedData() {}
        
        public MangeoireSavedData(CompoundTag tag) {
            this();
            load(tag);
        }
        
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag listTag = new ListTag();
            for (Map.Entry<BlockPos, Integer> entry : data.entrySet()) {
                CompoundTag entryTag = new CompoundTag();
                entryTag.m_128356_("x", entry.getKey().m_123341_());  // ⚠️ ATTENTION : m_123341_() = getX()
                entryTag.m_128356_("y", entry.getKey().m_123342_());  // ⚠️ ATTENTION : m_123342_() = getY()
                entryTag.m_128356_("z", entry.getKey().m_123343_());  // ⚠️ ATTENTION : m_123343_() = getZ()
                entryTag.m_128405_("food", entry.getValue());
                listTag.add(entryTag);
            }
            tag.m_128365_("mangeoires", listTag);
            return tag;
        }
        
        public void load(CompoundTag tag) {
            data.clear();
            // Type 10 asks for a list of compound tags, the type each entry is written as.
            ListTag listTag = tag.m_128437_("mangeoires", 10);
            for (int i = 0; i < listTag.size(); i++) {
                CompoundTag entryTag = listTag.m_128728_(i);
                // The coordinates are written with the long setter, so they are read back as longs
                // and narrowed to int.
                int x = (int) entryTag.m_128454_("x");
                int y = (int) entryTag.m_128454_("y");
                int z = (int) entryTag.m_128454_("z");
                int food = entryTag.m_128451_("food");
                BlockPos pos = new BlockPos(x, y, z);
                if (food > 0) {
                    data.put(pos, food);
                }
            }
        }
        
        public void setFood(BlockPos pos, int amount) {
            if (amount <= 0) {
                data.remove(pos);
            } else {
                // Caps at 64, the same ceiling the manager uses, so the persisted value never
                // exceeds what the block can show.
                data.put(pos, Math.min(amount, 64));
            }
            // Marks the data dirty so the change is written on the next save.
            m_77762_();
        }
        
        public int getFood(BlockPos pos) {
            return data.getOrDefault(pos, 0);
        }
        
        public void clear() {
            data.clear();
            m_77762_();
        }
    }
    
    // Initialiser les données sauvegardées
    public static void init(ServerLevel level) {
        // Each level has its own data storage: another world, or another dimension, brings its
        // own saved data, and the map is loaded again from it.
        MangeoireSavedData levelData = level.m_8895_().m_164861_(
                MangeoireSavedData::new, 
                MangeoireSavedData::new, 
                "mangeoire_data"
            );
        if (levelData != savedData) {
            savedData = levelData;
            
            // Charger les données en mémoire
            foodData.clear();
            for (Map.Entry<BlockPos, Integer> entry : savedData.data.entrySet()) {
                foodData.put(entry.getKey(), entry.getValue());
            }
        }
    }
    
    // Initialiser automatiquement si nécessaire
    public static void initIfNeeded(Level level) {
        // On a client level nothing loads and reads fall back to the empty map, so getFood returns
        // 0.
        if (level instanceof ServerLevel serverLevel) {
            init(serverLevel);
        }
    }
    
    // Obtenir la quantité de nourriture d'une mangeoire
    public static int getFood(Level level, BlockPos pos) {
        initIfNeeded(level);
        return foodData.getOrDefault(pos, 0);
    }
    
    // Définir la quantité de nourriture d'une mangeoire
    public static void setFood(Level level, BlockPos pos, int amount) {
        initIfNeeded(level);
        
        // Clamps to 0..64; for example 70 becomes 64 and -5 becomes 0, which then removes the
        // entry.
        int clampedAmount = Math.max(0, Math.min(amount, 64));
        
        if (clampedAmount <= 0) {
            foodData.remove(pos);
        } else {
            foodData.put(pos, clampedAmount);
        }
        
        // Null only if the manager was never initialised; the in-memory map still changes, but the
        // value is not persisted.
        if (savedData != null) {
            savedData.setFood(pos, clampedAmount);
        }
        
        // Mettre à jour l'état du bloc
        updateBlockState(level, pos, clampedAmount);
    }
    
    // Vérifier si une mangeoire a de la nourriture
    public static boolean hasFood(Level level, BlockPos pos) {
        return getFood(level, pos) > 0;
    }
    
    // Mettre à jour l'état du bloc selon la quantité de nourriture
    public static void updateBlockState(Level level, BlockPos pos, int foodAmount) {
        BlockState state = level.m_8055_(pos);
        
        // Only touches the block state when the block at pos is the feeder; other blocks are left
        // alone.
        if (state.m_60734_() instanceof MangeoiredidierBlock) {
            MangeoiredidierBlock.StockProperty newLevel = getLevelFromFood(foodAmount);
            MangeoiredidierBlock.StockProperty currentLevel = state.m_61143_(MangeoiredidierBlock.STOCK);
            
            // Skips the write when the stage is unchanged, avoiding a needless block update. Flag
            // 3 both notifies neighbours and sends the change to clients.
            if (newLevel != currentLevel) {
                level.m_7731_(pos, state.m_61124_(MangeoiredidierBlock.STOCK, newLevel), 3);
            }
        }
    }
    
    /**
     * Maps 0..64 onto four stages: 0 is EMPTY, 1-21 HALF, 22-43 MOSTLY_FULL and 44-64 FULL.
     */
    private static MangeoiredidierBlock.StockProperty getLevelFromFood(int food) {
        if (food <= 0) return MangeoiredidierBlock.StockProperty.EMPTY;
        if (food <= 21) return MangeoiredidierBlock.StockProperty.HALF;
        if (food <= 43) return MangeoiredidierBlock.StockProperty.MOSTLY_FULL;
        return MangeoiredidierBlock.StockProperty.FULL;
    }
    
    // Fonction pour tout effacer (si nécessaire)
    public static void clearAll() {
        foodData.clear();
        if (savedData != null) {
            savedData.clear();
        }
    }
}
