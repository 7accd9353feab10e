// Stand-in (stubs/) for Forge's NetworkEvent.Context: who sent the message, and work to run on the receiving
// side after the step that sent it.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            Host.later(work);
            // The returned future is never completed here, unlike Forge's, which completes after
            // the work runs.
            return new CompletableFuture<>();
        }

        public void setPacketHandled(boolean handled) {}
    }
}
