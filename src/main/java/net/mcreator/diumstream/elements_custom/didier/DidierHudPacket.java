/*
 * Carries a DidierHudState from server to client as a type, a count and a name, and rebuilds the
 * state on the receiving side. The buffer constructor must read the fields in the same order
 * encode writes them: type, count, then the name with 64 as its length bound. handle defers the
 * rebuild through the context's enqueueWork and passes the result to DidierHudOverlay.updateState.
 */
package net.mcreator.diumstream.elements_custom.didier;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DidierHudPacket {

	private final DidierHudState.Type type;
	private final int count;
	private final String name;

	public DidierHudPacket(DidierHudState state) {
		this.type = state.type;
		this.count = state.count;
		this.name = state.name;
	}

	public DidierHudPacket(FriendlyByteBuf buf) {
		this.type = buf.m_130066_(DidierHudState.Type.class);
		this.count = buf.readInt();
		this.name = buf.m_130136_(64);
	}

	public void encode(FriendlyByteBuf buf) {
		buf.m_130068_(type);
		buf.writeInt(count);
		// A null name is written as "" so the buffer never receives null.
		buf.m_130072_(name != null ? name : "", 64);
	}

	public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
		NetworkEvent.Context ctx = ctxSupplier.get();
		ctx.enqueueWork(() -> {
			// Only the two feeder count types pass count on; every other type is rebuilt with 0,
			// and the name is not passed to any factory. NO_PAIR and any type without its own case
			// land in default.
			DidierHudState state = switch (type) {
				case FEED_SUCCESS -> DidierHudState.feedSuccess();
				case FEED_COOLDOWN -> DidierHudState.feedCooldown();
				case HUNGRY -> DidierHudState.hungry();
				case HEALED -> DidierHudState.healed();
				case ALREADY_HEALTHY -> DidierHudState.alreadyHealthy();
				case MANGEORE_FULL -> DidierHudState.mangeoireFull();
				case MANGEORE_EMPTIED -> DidierHudState.mangeoireEmptied(count);
				case MANGEORE_FILLED -> DidierHudState.mangeoireFilled(count);
				case MANGEORE_NEED_OBSIDIAN -> DidierHudState.mangeoireNeedObsidian();
				case MANGEORE_WAIT_COOLDOWN -> DidierHudState.mangeoireWaitCooldown();
				case MANGEORE_NOT_MANGOIRE -> DidierHudState.mangeoireNotMangeoire();
				case DIDIER_SPAWNED -> DidierHudState.didierSpawned();
				case MANGEORE_ALREADY_EMPTY -> DidierHudState.mangeoireAlreadyEmpty();
				case HEAL_NEED_OBSIDIAN -> DidierHudState.healNeedObsidian();
				case MANGEORE_NEAR_NEED_OBSIDIAN -> DidierHudState.mangeoireNearNeedObsidian();
				default -> DidierHudState.NO_PAIR;
			};
			DidierHudOverlay.updateState(state);
		});
		ctx.setPacketHandled(true);
	}
}
