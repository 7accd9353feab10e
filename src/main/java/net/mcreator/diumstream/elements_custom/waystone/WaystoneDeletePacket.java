package net.mcreator.diumstream.elements_custom.waystone;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet client → serveur : supprime une waystone de la liste du joueur.
 */
public class WaystoneDeletePacket {

    private final UUID waystoneId;

    public WaystoneDeletePacket(UUID waystoneId) {
        this.waystoneId = waystoneId;
    }

    /**
     * Must read exactly what encode writes, one UUID, or the rest of the stream falls out of step.
     */
    public WaystoneDeletePacket(FriendlyByteBuf buf) {
        this.waystoneId = buf.m_130259_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(waystoneId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The handler runs on the network thread, so the world data is changed only inside the
        // queued work on the server thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // With no sending player there is no list to edit, so the packet does nothing.
            if (player == null) return;

            // Only the sender's own list is touched; the menu has already dropped the row.
            WaystoneData data = WaystoneData.get(player.f_8924_);
            data.removeWaystone(player.m_20148_(), waystoneId);
        });
        ctx.setPacketHandled(true);
    }
}
