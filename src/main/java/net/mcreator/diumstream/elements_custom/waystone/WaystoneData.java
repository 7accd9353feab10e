/*
 * Stores every player's saved waystones as a map from player UUID to an ordered list of entries.
 * The map is kept as saved data in the overworld's data storage, so callers in every dimension
 * share one instance. get either loads it from NBT through load or creates an empty one. m_7176_
 * writes it back as a "players" list of compounds, each holding a playerId and its waystones. Each
 * mutating method calls m_77762_ only when something actually changed.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class WaystoneData extends SavedData {

    private static final String DATA_NAME = "diumstream_waystones";

    private final Map<UUID, List<WaystoneEntry>> data = new HashMap<>();

    public static WaystoneData get(MinecraftServer server) {
        // Always goes through the overworld, and throws IllegalStateException if the server
        // returns null for it.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) throw new IllegalStateException("Overworld introuvable");

        DimensionDataStorage storage = overworld.m_8895_();
        // Saved data is found under DATA_NAME. load rebuilds it from a stored tag, and the
        // no-argument constructor supplies an empty map.
        return storage.m_164861_(WaystoneData::load, WaystoneData::new, DATA_NAME);
    }

    public static WaystoneData load(CompoundTag tag) {
        WaystoneData d = new WaystoneData();
        // Type id 10 is the NBT compound tag, so only compound elements are read as players.
        ListTag players = tag.m_128437_("players", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag playerTag = players.m_128728_(i);
            UUID playerId = playerTag.m_128342_("playerId");
            ListTag entries = playerTag.m_128437_("waystones", 10);
            List<WaystoneEntry> list = new ArrayList<>();
            for (int j = 0; j < entries.size(); j++) {
                list.add(WaystoneEntry.fromNbt(entries.m_128728_(j)));
            }
            // A playerId that appears twice in the tag replaces the earlier list, so the last one
            // wins.
            d.data.put(playerId, list);
        }
        return d;
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Players are written in HashMap iteration order, which is not stable, while each player's
        // own list keeps its order.
        ListTag players = new ListTag();
        for (Map.Entry<UUID, List<WaystoneEntry>> entry : data.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("playerId", entry.getKey());
            ListTag entries = new ListTag();
            for (WaystoneEntry ws : entry.getValue()) {
                entries.add(ws.toNbt());
            }
            playerTag.m_128365_("waystones", entries);
            players.add(playerTag);
        }
        tag.m_128365_("players", players);
        return tag;
    }

    public List<WaystoneEntry> getWaystones(UUID playerId) {
        // A read-only view over the live list: it shows later changes but cannot be modified. An
        // unknown player gets an empty list.
        return Collections.unmodifiableList(
                data.getOrDefault(playerId, Collections.emptyList())
        );
    }

    /**
     * Ajoute un waystone pour un joueur.
     * 
     * @return true si ajouté, false si déjà existant ce même slot
     *         (même dimension + BlockPos).
     */
    public boolean addWaystone(UUID playerId, WaystoneEntry entry) {
        // computeIfAbsent creates an empty list even when the add is then rejected, so a player
        // can stay mapped to an empty list, which is saved too.
        List<WaystoneEntry> list = data.computeIfAbsent(playerId, k -> new ArrayList<>());
        // Name and waystoneId are ignored here, so a new entry with a different id at the same
        // spot is still rejected.
        boolean alreadyExists = list.stream().anyMatch(e ->
                e.dimension.equals(entry.dimension) && e.pos.equals(entry.pos)
        );
        if (alreadyExists) return false;

        list.add(entry);
        m_77762_();
        return true;
    }

    public boolean removeWaystone(UUID playerId, UUID waystoneId) {
        List<WaystoneEntry> list = data.get(playerId);
        if (list == null) return false;
        // removeIf drops every entry with that id and reports true if any matched.
        boolean removed = list.removeIf(e -> e.waystoneId.equals(waystoneId));
        if (removed) m_77762_();
        return removed;
    }

    public List<WaystoneEntry> removeByPosition(ResourceKey<Level> dimension, BlockPos pos) {
        List<WaystoneEntry> removed = new ArrayList<>();
        for (List<WaystoneEntry> list : data.values()) {
            // Scans every player, since several players can each hold an entry for the same block.
            // If two players share one waystone, the returned list holds two entries.
            list.removeIf(e -> {
                if (e.dimension.equals(dimension) && e.pos.equals(pos)) {
                    removed.add(e);
                    return true;
                }
                return false;
            });
        }
        if (!removed.isEmpty()) m_77762_();
        return removed;
    }

    public boolean renameWaystone(UUID playerId, UUID waystoneId, String newName) {
        List<WaystoneEntry> list = data.get(playerId);
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).waystoneId.equals(waystoneId)) {
                // Entries are immutable, so renaming puts a copy from withName at the same index,
                // keeping the list order.
                list.set(i, list.get(i).withName(newName));
                m_77762_();
                return true;
            }
        }
        return false;
    }

    public boolean hasWaystoneAt(UUID playerId, ResourceKey<Level> dimension, BlockPos pos) {
        return data.getOrDefault(playerId, Collections.emptyList())
                .stream()
                .anyMatch(e -> e.dimension.equals(dimension) && e.pos.equals(pos));
    }

    /**
     * findFirst returns the earliest matching entry in list order.
     */
    public Optional<WaystoneEntry> getById(UUID playerId, UUID waystoneId) {
        return data.getOrDefault(playerId, Collections.emptyList())
                .stream()
                .filter(e -> e.waystoneId.equals(waystoneId))
                .findFirst();
    }

    public int count(UUID playerId) {
        // Counts this player's entries only; an unknown player gives 0.
        return data.getOrDefault(playerId, Collections.emptyList()).size();
    }
}
