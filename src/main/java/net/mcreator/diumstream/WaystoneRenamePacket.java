/*
 * Carries a client request to rename one of the sender's waystones. Encode writes the waystone id
 * and a name capped at 32 characters, and the buffer constructor reads them back in the same order
 * with the same cap. Handle then applies the rename on the server thread and resends the sender's
 * waystone list so the open menu shows the new name.
 */
package net.mcreator.diumstream;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.diumstream.elements_custom.waystone.WaystoneData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class WaystoneRenamePacket {
    private final UUID waystoneId;
    private final String newName;

    public WaystoneRenamePacket(UUID waystoneId, String newName) {
        this.waystoneId = waystoneId;
        // Cutting to 32 here keeps the name within the 32 limit that encode writes with and the
        // reading constructor passes.
        this.newName = newName.length() > 32 ? newName.substring(0, 32) : newName;
    }

    public WaystoneRenamePacket(FriendlyByteBuf buf) {
        this.waystoneId = buf.m_130259_();
        this.newName = buf.m_130136_(32);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(waystoneId);
        buf.m_130072_(newName, 32);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            String cleanName = newName.trim();
            // Trimming can turn an all-space name into an empty one, which is dropped without any
            // reply; the rename is keyed by the sender's own UUID together with the requested
            // waystone id.
            if (cleanName.isEmpty() || cleanName.length() > 32) return;

            WaystoneData waystoneData = WaystoneData.get(player.f_8924_);
            waystoneData.renameWaystone(player.m_20148_(), waystoneId, cleanName);

            WaystonesFonctions.sendWaystoneList(player, null);
        });
        ctx.setPacketHandled(true);
    }
}
