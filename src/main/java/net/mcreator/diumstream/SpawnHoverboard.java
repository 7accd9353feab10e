/*
 * Spawns a hoverboard entity above a right-clicked block when the stack from m_21205_ holds the
 * hoverboard item. The same m_36335_ object is checked with m_41519_ before spawning and given the
 * item and 20 through m_41524_ afterwards.
 */
package net.mcreator.diumstream;

import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SpawnHoverboard {
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		ItemStack itemStack = player.m_21205_();
		Item expectedItem = DiumstreamModItems.HOVERBOARDITEM.get();

		if (!itemStack.m_41720_().equals(expectedItem))
			return;

		if (player.m_36335_().m_41519_(expectedItem))
			return;

		Level world = event.getLevel();
		if (world instanceof ServerLevel worldServer) {
			Entity entityToSpawn = DiumstreamModEntities.HOVERBOARD.get().m_20615_(worldServer);
			if (entityToSpawn != null) {
				BlockPos blockPos = event.getPos();
				// The clicked block's coordinates pass unchanged except the second, which gets 1.5
				// added.
				entityToSpawn.m_6034_(blockPos.m_123341_(), blockPos.m_123342_() + 1.5, blockPos.m_123343_());
				// As in HoverboardConduire, m_146922_ sets the board's facing; here it is a random
				// value scaled by 360.
				entityToSpawn.m_146922_(worldServer.m_213780_().m_188501_() * 360);
				worldServer.m_7967_(entityToSpawn);
				// Reached only after m_7967_, so a null entity or a non-server level leaves the
				// item free to use again at once.
				player.m_36335_().m_41524_(expectedItem, 20);
			}
		}
	}
}
