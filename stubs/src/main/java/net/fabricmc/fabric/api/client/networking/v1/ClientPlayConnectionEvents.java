// Stand-in for Fabric API's ClientPlayConnectionEvents: the client's connection becoming ready and closing.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(oyentes -> (conexion, enviador, cliente) ->
            oyentes.forEach(oyente -> oyente.onPlayReady(conexion, enviador, cliente)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(oyentes -> (conexion, cliente) ->
            oyentes.forEach(oyente -> oyente.onPlayDisconnect(conexion, cliente)));

    private ClientPlayConnectionEvents() {
    }

    public interface Join {
        void onPlayReady(ClientPacketListener conexion, PacketSender enviador, Minecraft cliente);
    }

    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener conexion, Minecraft cliente);
    }
}
