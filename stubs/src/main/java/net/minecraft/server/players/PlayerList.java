// Stand-in for the game's PlayerList: who is on the server, joining, leaving, respawning and being saved.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.storage.LevelResource;

import org.jspecify.annotations.Nullable;

/**
 * Keeps players and operators in memory and saves each player as JSON under the world's player
 * data folder, unlike vanilla's NBT files and ops.json.
 */
public class PlayerList {
    private final MinecraftServer servidor;
    private final List<ServerPlayer> jugadores = new ArrayList<>();
    private final Set<String> operadores = new HashSet<>();

    public PlayerList(MinecraftServer servidor) {
        this.servidor = servidor;
    }

    public List<ServerPlayer> getPlayers() {
        // A copy, whereas vanilla returns the live list.
        return List.copyOf(jugadores);
    }

    public @Nullable ServerPlayer getPlayerByName(String nombre) {
        return jugadores.stream().filter(j -> j.getName().getString().equalsIgnoreCase(nombre)).findFirst().orElse(null);
    }

    public boolean isOp(ServerPlayer jugador) {
        return operadores.contains(jugador.getName().getString().toLowerCase(Locale.ROOT));
    }

    public void op(String nombre) {
        operadores.add(nombre.toLowerCase(Locale.ROOT));
    }

    public void deop(String nombre) {
        operadores.remove(nombre.toLowerCase(Locale.ROOT));
    }

    // A player joins, with their saved data, and Fabric's JOIN fires; then their client, when it
    // runs in this process, is told the connection is ready.
    public ServerPlayer placeNewPlayer(String nombre, @Nullable Minecraft cliente, ClientInformation informacion) {
        ServerPlayer jugador = new ServerPlayer(servidor, nombre, informacion);
        jugador.setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + nombre).getBytes(StandardCharsets.UTF_8)));
        Path archivo = archivo(jugador);
        try {
            if (Files.exists(archivo)) jugador.load(JsonParser.parseString(Files.readString(archivo)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        jugador.connection = new ServerGamePacketListenerImpl(jugador, cliente);
        jugadores.add(jugador);
        servidor.overworld().addFreshEntity(jugador);
        ServerPlayerEvents.JOIN.invoker().onJoin(jugador);
        if (cliente != null) cliente.joinServer(jugador.connection);
        return jugador;
    }

    // A player leaves: Fabric's DISCONNECT fires, then they are saved.
    public void remove(ServerPlayer jugador) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(jugador.connection, servidor);
        save(jugador);
        jugadores.remove(jugador);
        servidor.overworld().removeEntity(jugador);
        Minecraft cliente = jugador.connection.client();
        if (cliente != null) cliente.leaveServer();
    }

    // A new entity for the same player, which keeps what Fabric copies; then Fabric's COPY_FROM fires.
    public ServerPlayer respawn(ServerPlayer viejo, boolean vivo) {
        // Only attachments carry over, then COPY_FROM fires; vanilla also restores inventory and
        // experience by its rules, and Fabric's AFTER_RESPAWN does not fire here.
        ServerPlayer nuevo = new ServerPlayer(servidor, viejo.getName().getString(), viejo.clientInformation());
        nuevo.setUUID(viejo.getUUID());
        nuevo.connection = viejo.connection;
        nuevo.connection.player = nuevo;
        viejo.copyAttachments(nuevo, vivo);
        jugadores.set(jugadores.indexOf(viejo), nuevo);
        servidor.overworld().removeEntity(viejo);
        servidor.overworld().addFreshEntity(nuevo);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(viejo, nuevo, vivo);
        return nuevo;
    }

    public void broadcastSystemMessage(Component mensaje) {
        jugadores.forEach(jugador -> jugador.sendSystemMessage(mensaje));
    }

    public void saveAll() {
        jugadores.forEach(this::save);
    }

    private void save(ServerPlayer jugador) {
        try {
            Path archivo = archivo(jugador);
            Files.createDirectories(archivo.getParent());
            Files.writeString(archivo, jugador.save().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path archivo(ServerPlayer jugador) {
        return servidor.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(jugador.getUUID() + ".json");
    }
}
