/*
 * Carries one HUD state from server to client as its type, a cooldown int and a name of at most 32
 * characters. On the client it rebuilds the state and hands it to WaystoneHudOverlay.updateState.
 * The decoding constructor must read the fields in the same order that encode writes them.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pacchetto server → client per aggiornare lo stato dell'HUD waystone.
 */
public class WaystoneHudPacket {

    private final WaystoneHudState.Type type;
    private final int cooldownSeconds;
    private final String waystoneName;

    /**
     * Null waystoneName is allowed here; encode writes it as "".
     */
    public WaystoneHudPacket(WaystoneHudState state) {
        this.type           = state.type;
        this.cooldownSeconds = state.cooldownSeconds;
        this.waystoneName   = state.waystoneName;
    }

    public WaystoneHudPacket(FriendlyByteBuf buf) {
        this.type            = buf.m_130066_(WaystoneHudState.Type.class);
        this.cooldownSeconds = buf.readInt();
        // The 32-character limit matches the one encode writes with.
        this.waystoneName    = buf.m_130136_(32);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(type);
        buf.writeInt(cooldownSeconds);
        // A null name is written as "", so the decoded packet always holds a non-null name.
        buf.m_130072_(waystoneName != null ? waystoneName : "", 32);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork applies the update on the client main thread rather than the network thread,
        // so the overlay's static fields change on the thread that renders them.
        ctx.enqueueWork(() -> {
            // Types without a payload reuse the shared constants. Cooldown and added/removed types
            // get fresh states carrying the received seconds or name.
            WaystoneHudState received = switch (type) {
                case WAYSTONE_ADDED   -> WaystoneHudState.waystoneAdded(waystoneName);
                case BLOCKED_FLY      -> WaystoneHudState.BLOCKED_FLY;
                case BLOCKED_AIR      -> WaystoneHudState.BLOCKED_AIR;
                case BLOCKED_VOID     -> WaystoneHudState.BLOCKED_VOID;
                case COOLDOWN         -> WaystoneHudState.cooldown(cooldownSeconds);
                case WAYSTONE_REMOVED -> WaystoneHudState.waystoneRemoved(waystoneName);
                case LIMIT_REACHED    -> WaystoneHudState.LIMIT_REACHED;
                case NEARBY_UNREGISTERED -> WaystoneHudState.NEARBY_UNREGISTERED;
                default               -> WaystoneHudState.NO_PAIR;
            };
            WaystoneHudOverlay.updateState(received);
        });
        ctx.setPacketHandled(true);
    }
}
