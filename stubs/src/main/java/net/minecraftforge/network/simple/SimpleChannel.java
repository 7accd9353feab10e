// Stand-in (stubs/) for Forge's SimpleChannel in one process: a message is encoded into a byte buffer after
// its index, a new message is decoded from those bytes on the other side, and its handler runs there.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

public class SimpleChannel {
    public record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() { return name; }

    public Collection<Message<?>> messages() { return messages.values(); }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (messages.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " is taken on " + name);
        messages.put(index, new Message<>(index, type, encoder, decoder, handler, direction));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only a target identical to that field of the Minecraft instance gets the message, and
        // any other target drops it without error, where Forge would send the packet to that
        // player over the network.
        if (target.target() == Minecraft.m_91087_().f_91074_) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) messages.values().stream().filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name));
        if (out.direction.isPresent() && out.direction.get() != direction)
            throw new IllegalStateException(message.getClass().getSimpleName() + " can't go " + direction);
        // Encodes and decodes in this process through one buffer instead of a connection, so the
        // handler runs at once inside send and only work passed to enqueueWork is deferred.
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(out.index);
        out.encoder.accept(message, new FriendlyByteBuf(bytes));
        Message<Object> in = (Message<Object>) messages.get((int) bytes.readUnsignedByte());
        Object received = in.decoder.apply(new FriendlyByteBuf(bytes));
        Host.print("packet " + describe(received, 0));
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(received, () -> context);
    }

    /** A message and its fields, two levels deep, for the console. */
    static String describe(Object o, int depth) {
        if (o instanceof Collection<?> c) {
            List<String> items = new ArrayList<>();
            c.forEach(e -> items.add(describe(e, depth)));
            return items.toString();
        }
        if (o == null || depth > 1 || o.getClass().isEnum() || o.getClass().getName().startsWith("java.")
                || o.getClass().getName().startsWith("net.minecraft.")) return String.valueOf(o);
        StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            try {
                sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(f.getName()).append('=').append(describe(f.get(o), depth + 1));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.append('}').toString();
    }
}
