/*
 * Carries one ElevatorHudState from the server to the client. The state constructor copies its
 * fields for encode, and the buffer constructor must read them in the order encode writes them:
 * the hint enum, blockedUp, blockedDown, then for each position a presence flag followed by the
 * position only when it is present. handle rebuilds the state and passes it to ElevatorHudOverlay.
 */
package net.mcreator.diumstream.elements_custom.elevator;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ElevatorHudPacket {

    private final ElevatorHudState.HintType hint;
    private final boolean blockedUp;
    private final boolean blockedDown;
    private final BlockPos posUp;
    private final BlockPos posDown;

    public ElevatorHudPacket(ElevatorHudState state) {
        this.hint = state.hint;
        this.blockedUp = state.blockedUp;
        this.blockedDown = state.blockedDown;
        this.posUp = state.posUp;
        this.posDown = state.posDown;
    }

    public ElevatorHudPacket(FriendlyByteBuf buf) {
        this.hint = buf.m_130066_(ElevatorHudState.HintType.class);
        this.blockedUp = buf.readBoolean();
        this.blockedDown = buf.readBoolean();

        this.posUp = buf.readBoolean() ? buf.m_130135_() : null;
        this.posDown = buf.readBoolean() ? buf.m_130135_() : null;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hint);
        buf.writeBoolean(blockedUp);
        buf.writeBoolean(blockedDown);

        buf.writeBoolean(posUp != null);
        if (posUp != null)
            buf.m_130064_(posUp);
        buf.writeBoolean(posDown != null);
        if (posDown != null)
            buf.m_130064_(posDown);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The overlay update is queued on the main game thread instead of running on the network
        // thread.
        ctx.enqueueWork(() -> {
            ElevatorHudState state = new ElevatorHudState(hint, blockedUp, blockedDown, posUp, posDown);
            ElevatorHudOverlay.updateState(state);
        });
        ctx.setPacketHandled(true);
    }
}
