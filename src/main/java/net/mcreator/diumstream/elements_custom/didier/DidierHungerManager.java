/*
 * Tracks a hunger value between 0 and MAX_HUNGER in the entity's persistent data and drains it by
 * wall-clock time since a stored last-update timestamp. initHunger seeds both entries,
 * updateHunger applies the drain and hurts the entity at zero, and feed raises the value and
 * resets the timestamp so time already counted is not drained again.
 */
package net.mcreator.diumstream.elements_custom.didier;

import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.nbt.CompoundTag;

public final class DidierHungerManager {

	private static final String NBT_HUNGER = "DidierHunger";
	private static final String NBT_LAST_UPDATE = "DidierHungerLastUpdate";
	private static final float MAX_HUNGER = 100.0F;
	/**
	 * About 1/150 per second, so full hunger empties in 15000 seconds; a 60000 ms gap drains 60 ×
	 * 0.006666667 ≈ 0.4.
	 */
	private static final float DRAIN_PER_SECOND = 0.006666667F;

	private DidierHungerManager() {
	}

	public static void initHunger(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		if (!tag.m_128441_(NBT_HUNGER)) {
			tag.m_128350_(NBT_HUNGER, MAX_HUNGER);
			tag.m_128356_(NBT_LAST_UPDATE, System.currentTimeMillis());
		}
	}

	public static void updateHunger(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		long now = System.currentTimeMillis();
		long last = tag.m_128454_(NBT_LAST_UPDATE);
		float hunger = tag.m_128457_(NBT_HUNGER);

		long elapsed = now - last;
		float drain = (elapsed / 1000.0F) * DRAIN_PER_SECOND;
		hunger = Math.max(0.0F, hunger - drain);

		tag.m_128350_(NBT_HUNGER, hunger);
		tag.m_128356_(NBT_LAST_UPDATE, now);

		// The damage of 1.0 repeats on every call while hunger stays at 0.
		if (hunger <= 0.0F) {
			didier.m_6469_(didier.m_269291_().m_269064_(), 1.0F);
		}
	}

	public static void feed(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		float hunger = tag.m_128457_(NBT_HUNGER);
		// Each feeding adds 5 with a cap, so 97 becomes 100, not 102.
		hunger = Math.min(MAX_HUNGER, hunger + 5.0F);
		tag.m_128350_(NBT_HUNGER, hunger);
		tag.m_128356_(NBT_LAST_UPDATE, System.currentTimeMillis());
	}

	public static boolean isHungry(DidierEntity didier) {
		return didier.getPersistentData().m_128457_(NBT_HUNGER) < 50.0F;
	}

	public static float getHunger(DidierEntity didier) {
		return didier.getPersistentData().m_128457_(NBT_HUNGER);
	}

	public static void clearHunger(DidierEntity didier) {
		CompoundTag tag = didier.getPersistentData();
		tag.m_128473_(NBT_HUNGER);
		tag.m_128473_(NBT_LAST_UPDATE);
	}
}
