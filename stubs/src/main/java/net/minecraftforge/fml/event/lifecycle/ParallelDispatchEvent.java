// Stand-in (stubs/) for Forge's ParallelDispatchEvent: work enqueued during the event runs after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;
import standin.Host;

public class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        Host.later(task);
        // The returned future is never completed here, unlike Forge's, which completes once the
        // queued task has run.
        return new CompletableFuture<>();
    }
}
