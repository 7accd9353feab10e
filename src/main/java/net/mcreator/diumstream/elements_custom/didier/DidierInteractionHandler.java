/*
 * Server-side handler for main-hand right-clicks on a Didier entity. When the held stack is the
 * required item and health is below maximum, it heals the entity by 5 and takes one item from the
 * stack. It reports each outcome to the clicking player through a DidierHudPacket.
 */
package net.mcreator.diumstream.elements_custom.didier;

import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.entity.DidierEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class DidierInteractionHandler {

	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		if (!(event.getTarget() instanceof DidierEntity didier)) {
			return;
		}
		Player player = event.getEntity();
		Level level = player.m_9236_();
		// Returning on the client side also means the later casts to ServerPlayer only run on the
		// server.
		if (level.f_46443_) return;
		// The event fires once per hand, so this check keeps the off-hand event from running the
		// same logic a second time.
		if (event.getHand() != InteractionHand.MAIN_HAND) return;

		if (!player.m_21205_().m_150930_(Items.f_41999_)) {
			sendHud((ServerPlayer) player, DidierHudState.healNeedObsidian());
			return;
		}

		if (didier.m_21223_() < didier.m_21233_()) {
			didier.m_5634_(5.0F);
			player.m_21205_().m_41774_(1);
			sendHud((ServerPlayer) player, DidierHudState.healed());
		} else {
			sendHud((ServerPlayer) player, DidierHudState.alreadyHealthy());
		}
	}

	private static void sendHud(ServerPlayer player, DidierHudState state) {
		// When the channel is null, the message is dropped without notice.
		if (NetworkHandler.CHANNEL != null) {
			NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DidierHudPacket(state));
		}
	}
}
