// Stand-in for the game's ServerGamePacketListenerImpl: the server's end of a player's connection.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final @Nullable Minecraft cliente;
    private final List<Component> recibidos = new ArrayList<>();

    // The client at the other end, when it runs in this process; null for one that isn't modelled.
    public ServerGamePacketListenerImpl(ServerPlayer player, @Nullable Minecraft cliente) {
        this.player = player;
        this.cliente = cliente;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public @Nullable Minecraft client() {
        return cliente;
    }

    // Every system message sent down this connection.
    public List<Component> received() {
        return recibidos;
    }

    public void send(Component mensaje, boolean overlay) {
        recibidos.add(mensaje);
        if (cliente != null) cliente.gui.addMessage(mensaje, overlay);
    }
}
