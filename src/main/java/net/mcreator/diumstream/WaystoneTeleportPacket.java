/*
 * Carries a menu teleport request from client to server: an optional origin waystone id and a
 * required target id. The origin goes behind a boolean flag so that a null origin survives the
 * round trip, and handle forwards both ids to WaystonesFonctions.handleMenuTeleport on the server
 * thread, which performs every check.
 */
package net.mcreator.diumstream;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class WaystoneTeleportPacket {
    private final UUID originWaystoneId;
    private final UUID targetWaystoneId;

    public WaystoneTeleportPacket(UUID originWaystoneId, UUID targetWaystoneId) {
        this.originWaystoneId = originWaystoneId;
        this.targetWaystoneId = targetWaystoneId;
    }

    public WaystoneTeleportPacket(FriendlyByteBuf buf) {
        // The flag has to be read first and the target last, mirroring the order in which encode
        // writes them.
        boolean hasOrigin = buf.readBoolean();
        this.originWaystoneId = hasOrigin ? buf.m_130259_() : null;
        this.targetWaystoneId = buf.m_130259_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(originWaystoneId != null);
        if (originWaystoneId != null) {
            buf.m_130077_(originWaystoneId);
        }
        buf.m_130077_(targetWaystoneId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            WaystonesFonctions.handleMenuTeleport(player, originWaystoneId, targetWaystoneId);
        });
        ctx.setPacketHandled(true);
    }
}
