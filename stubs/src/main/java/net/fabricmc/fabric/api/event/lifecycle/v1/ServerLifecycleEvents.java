// Stand-in for Fabric API's ServerLifecycleEvents: the server starting.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Fabric's class also has started and stopping events.
     */
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(oyentes -> servidor ->
            oyentes.forEach(oyente -> oyente.onServerStarting(servidor)));

    private ServerLifecycleEvents() {
    }

    public interface ServerStarting {
        void onServerStarting(MinecraftServer servidor);
    }
}
