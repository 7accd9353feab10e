/*
 * Sends the waystone list from server to client to open the waystone menu, together with an
 * optional origin waystone id. Each entry goes out as two UUIDs, a name of up to 64 characters,
 * the dimension's location string of up to 256 characters and a block position. The decoding
 * constructor reads these back in the same order and rebuilds the dimension key. On the client,
 * handle passes the origin and the list to WaystoneMenuScreen.open.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pacchetto server → client per aprire il menu waystone.
 */
public class WaystoneListPacket {

    private final List<WaystoneEntry> entries;
    private final UUID originWaystoneId;

    public WaystoneListPacket(UUID originWaystoneId, List<WaystoneEntry> entries) {
        this.originWaystoneId = originWaystoneId;
        // Copied, so later changes to the caller's list do not alter what is encoded.
        this.entries          = new ArrayList<>(entries);
    }

    /** Costruttore dal buffer (decode). */
    public WaystoneListPacket(FriendlyByteBuf buf) {
        // A boolean flag comes before the UUID so a null origin can be sent. encode writes the
        // same flag.
        boolean hasOrigin = buf.readBoolean();
        this.originWaystoneId = hasOrigin ? buf.m_130259_() : null;

        // The count encode wrote from entries.size() decides how many entries are read. It also
        // sizes the list up front.
        int count     = buf.m_130242_();
        this.entries  = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            UUID id       = buf.m_130259_();
            UUID ownerId  = buf.m_130259_();
            String name   = buf.m_130136_(64);
            // The dimension travels as its location string and is rebuilt here into a level key.
            // The 256-character limit matches encode.
            ResourceKey<Level> dim =
                ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(buf.m_130136_(256)));
            BlockPos pos  = buf.m_130135_();

            entries.add(new WaystoneEntry(id, ownerId, name, dim, pos));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(originWaystoneId != null);
        if (originWaystoneId != null) buf.m_130077_(originWaystoneId);

        buf.m_130130_(entries.size());
        for (WaystoneEntry e : entries) {
            buf.m_130077_(e.waystoneId);
            buf.m_130077_(e.ownerId);
            buf.m_130072_(e.name, 64);
            buf.m_130072_(e.dimension.m_135782_().toString(), 256);
            buf.m_130064_(e.pos);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork opens the menu on the client main thread instead of the network thread.
        ctx.enqueueWork(() ->
            WaystoneMenuScreen.open(originWaystoneId, entries)
        );
        ctx.setPacketHandled(true);
    }

    public UUID getOriginWaystoneId()   { return originWaystoneId; }
    /**
     * Returns the packet's own list rather than a copy, so changing it changes what handle passes
     * to the menu.
     */
    public List<WaystoneEntry> getEntries() { return entries; }
}
