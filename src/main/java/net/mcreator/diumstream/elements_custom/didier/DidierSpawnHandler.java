/*
 * Spawns a Didier entity when a player right-clicks a block with the Didier item on the server.
 * After the item check and an item-keyed check through m_36335_, it places a new entity centred
 * over the clicked block and sets its facing from a value scaled by 360. It then sets 20 on that
 * same item-keyed record to gate repeats, shrinks the stack only when m_7500_ returns false, and
 * notifies a ServerPlayer through DidierBehavior.sendDidierHud.
 */
package net.mcreator.diumstream.elements_custom.didier;

import net.mcreator.diumstream.entity.DidierEntity;
import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class DidierSpawnHandler {

	private DidierSpawnHandler() {
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		ItemStack stack = player.m_21205_();

		if (!stack.m_150930_(DiumstreamModItems.DIDIERITEM.get())) {
			return;
		}
		if (player.m_36335_().m_41519_(stack.m_41720_())) {
			return;
		}

		Level level = event.getLevel();
		if (!(level instanceof ServerLevel sl)) {
			return;
		}

		BlockPos pos = event.getPos();
		DidierEntity entity = DiumstreamModEntities.DIDIER.get().m_20615_(sl);
		// When the entity cannot be created, nothing is spawned or consumed and no message is
		// sent.
		if (entity != null) {
			// The 0.5 offsets on x and z centre it on the block, and y + 1.5 puts it above the
			// clicked block.
			entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5);
			entity.m_146922_(sl.m_213780_().m_188501_() * 360.0F);
			sl.m_7967_(entity);

			player.m_36335_().m_41524_(stack.m_41720_(), 20);
			if (!player.m_7500_()) {
				stack.m_41774_(1);
			}
			if (player instanceof ServerPlayer sp) {
				DidierBehavior.sendDidierHud(sp, DidierHudState.didierSpawned());
			}
		}
	}
}
