// Stand-in for Fabric API's ServerPlayConnectionEvents: a player's connection closing.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
    /**
     * Fabric's class also has the INIT and JOIN events.
     */
    public static final Event<Disconnect> DISCONNECT = new Event<>(oyentes -> (conexion, servidor) ->
            oyentes.forEach(oyente -> oyente.onPlayDisconnect(conexion, servidor)));

    private ServerPlayConnectionEvents() {
    }

    public interface Disconnect {
        void onPlayDisconnect(ServerGamePacketListenerImpl conexion, MinecraftServer servidor);
    }
}
