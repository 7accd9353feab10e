// Stand-in (stubs/) for Forge's NetworkRegistry: a channel is made only when both sides accept its version.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        String v = version.get();
        // Forge tests these predicates only when a connection is made; this stub throws at
        // creation if either side rejects the channel's own version.
        if (!clientAccepts.test(v) || !serverAccepts.test(v)) throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.add(channel);
        return channel;
    }
}
