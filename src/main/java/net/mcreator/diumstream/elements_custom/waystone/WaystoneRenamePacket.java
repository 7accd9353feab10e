/*
 * Client-to-server message that renames a waystone. The client constructor caps the name at 32
 * characters, encode and the decoding constructor carry the id and name under the same limit, and
 * handle applies the rename on the server thread and sends the waystone list back to the sender.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet client → serveur : renomme une waystone.
 */
public class WaystoneRenamePacket {

    private final UUID   waystoneId;
    private final String newName;

    public WaystoneRenamePacket(UUID waystoneId, String newName) {
        this.waystoneId = waystoneId;
        // Tronque au max autorisé dès l'émission client
        this.newName    = newName.length() > 32
                ? newName.substring(0, 32)
                : newName;
    }

    public WaystoneRenamePacket(FriendlyByteBuf buf) {
        this.waystoneId = buf.m_130259_();
        // The 32 limit matches encode, so a longer string on the wire fails to decode instead of
        // reaching handle.
        this.newName    = buf.m_130136_(32);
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
            // The name is checked again after trimming, because the decoder only bounds length and
            // would let a whitespace-only name through.
            if (cleanName.isEmpty() || cleanName.length() > 32) return;

            WaystoneData data = WaystoneData.get(player.f_8924_);
            data.renameWaystone(player.m_20148_(), waystoneId, cleanName);

            // Renvoie la liste au joueur
            WaystonesFonctions.sendWaystoneList(player, null);
        });
        ctx.setPacketHandled(true);
    }
}
