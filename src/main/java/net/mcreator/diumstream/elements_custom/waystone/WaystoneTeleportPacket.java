package net.mcreator.diumstream.elements_custom.waystone;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet client → serveur : demande de téléportation vers une waystone cible.
 */
public class WaystoneTeleportPacket {

    /** Waystone depuis laquelle on se téléporte (peut être null si pas connu). */
    private final UUID originWaystoneId;

    /** Waystone de destination choisie par le joueur. */
    private final UUID targetWaystoneId;

    public WaystoneTeleportPacket(UUID originWaystoneId, UUID targetWaystoneId) {
        this.originWaystoneId = originWaystoneId;
        this.targetWaystoneId = targetWaystoneId;
    }

    public WaystoneTeleportPacket(FriendlyByteBuf buf) {
        // A flag comes first because the origin may be null. The read order has to match encode
        // exactly.
        boolean hasOrigin = buf.readBoolean();
        this.originWaystoneId = hasOrigin ? buf.m_130259_() : null;
        this.targetWaystoneId = buf.m_130259_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(originWaystoneId != null);
        if (originWaystoneId != null) buf.m_130077_(originWaystoneId);
        buf.m_130077_(targetWaystoneId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Runs on the server thread, since world state must not be touched from the network
        // thread. The origin may be null here.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // On délègue la téléportation à WaystonesFonctions
            WaystonesFonctions.handleMenuTeleport(player, originWaystoneId, targetWaystoneId);
        });
        ctx.setPacketHandled(true);
    }
}
