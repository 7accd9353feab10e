/*
 * Keeps a visit count for each feeder position in the entity's persistent data. Every public
 * change reads the whole stored set into a map, edits it, and writes it back through saveVisits.
 * saveVisits rebuilds the visits tag from scratch, so removed positions disappear from storage.
 * getMostVisitedFeeder picks the highest count, and cleanupMemory trims the set once it grows past
 * MAX_MEMORY.
 */
package net.mcreator.diumstream.elements_custom.didier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

public final class DidierMemoryManager {

	private static final String NBT_MEMORY = "DidierMemory";
	private static final String NBT_VISITS = "DidierVisits";
	private static final int MAX_MEMORY = 20;
	private static final int KEEP_TOP = 15;

	private DidierMemoryManager() {
	}

	// Each position is stored under "pos_<packed>" with its visit count under "<packed>_count"
	private static Map<BlockPos, Integer> getVisitsMap(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		CompoundTag mem = tag.m_128469_(NBT_MEMORY);
		CompoundTag visits = mem.m_128469_(NBT_VISITS);
		Map<BlockPos, Integer> map = new HashMap<>();
		for (String key : visits.m_128431_()) {
			if (key.startsWith("pos_")) {
				BlockPos pos = NbtUtils.m_129239_(visits.m_128469_(key));
				// Stripping the four characters of "pos_" leaves the packed value that prefixes
				// the matching count key.
				String countKey = key.substring(4) + "_count";
				int count = visits.m_128451_(countKey);
				map.put(pos, count);
			}
		}
		return map;
	}

	private static void saveVisits(DidierEntity didier, Map<BlockPos, Integer> visits) {
		CompoundTag tag = didier.getPersistentData();
		CompoundTag mem = tag.m_128469_(NBT_MEMORY);
		// A fresh tag replaces the old one, so entries missing from the map are not carried over.
		CompoundTag visitsTag = new CompoundTag();
		for (Map.Entry<BlockPos, Integer> e : visits.entrySet()) {
			CompoundTag posTag = NbtUtils.m_129224_(e.getKey());
			String key = "pos_" + e.getKey().m_121878_();
			visitsTag.m_128365_(key, posTag);
			visitsTag.m_128405_(e.getKey().m_121878_() + "_count", e.getValue());
		}
		mem.m_128365_(NBT_VISITS, visitsTag);
		tag.m_128365_(NBT_MEMORY, mem);
	}

	public static void rememberFeeder(DidierEntity didier, BlockPos pos) {
		Map<BlockPos, Integer> visits = getVisitsMap(didier);
		// A new position starts at 1; a known one goes up by one.
		visits.put(pos, visits.getOrDefault(pos, 0) + 1);
		saveVisits(didier, visits);
	}

	public static void forgetFeeder(DidierEntity didier, BlockPos pos) {
		Map<BlockPos, Integer> visits = getVisitsMap(didier);
		visits.remove(pos);
		saveVisits(didier, visits);
	}

	public static BlockPos getMostVisitedFeeder(DidierEntity didier) {
		Map<BlockPos, Integer> visits = getVisitsMap(didier);
		BlockPos best = null;
		// Starting from 0 means an empty map, or one with no count above 0, gives null. Ties keep
		// whichever entry the HashMap yields first.
		int max = 0;
		for (Map.Entry<BlockPos, Integer> e : visits.entrySet()) {
			if (e.getValue() > max) {
				max = e.getValue();
				best = e.getKey();
			}
		}
		return best;
	}

	public static void cleanupMemory(DidierEntity didier) {
		Map<BlockPos, Integer> visits = getVisitsMap(didier);
		// With 20 or fewer positions nothing changes. At 21, the list is sorted highest count
		// first and the 15 highest are kept, so 6 are dropped; ties at the cut follow the
		// HashMap's iteration order.
		if (visits.size() > MAX_MEMORY) {
			List<Map.Entry<BlockPos, Integer>> list = new ArrayList<>(visits.entrySet());
			list.sort((a, b) -> b.getValue() - a.getValue());
			Map<BlockPos, Integer> newMap = new HashMap<>();
			for (int i = 0; i < Math.min(list.size(), KEEP_TOP); i++) {
				newMap.put(list.get(i).getKey(), list.get(i).getValue());
			}
			saveVisits(didier, newMap);
		}
	}

	public static void clearMemory(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		tag.m_128473_(NBT_MEMORY);
	}
}
