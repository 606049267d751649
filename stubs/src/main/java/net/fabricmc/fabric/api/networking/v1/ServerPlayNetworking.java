// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers, and sending payloads to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEPTORES = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> tipo, PlayPayloadHandler<T> receptor) {
        return RECEPTORES.putIfAbsent(tipo.id(), receptor) == null;
    }

    public static Set<Identifier> getGlobalReceivers() {
        return Set.copyOf(RECEPTORES.keySet());
    }

    // True when the player's client listens for that type.
    public static boolean canSend(ServerPlayer jugador, CustomPacketPayload.Type<?> tipo) {
        // Fabric checks channels the client announced; this reads the in-memory client's
        // receivers.
        Minecraft cliente = jugador.connection.client();
        return cliente != null && cliente.getConnection() != null && ClientPlayNetworking.getGlobalReceivers().contains(tipo.id());
    }

    public static void send(ServerPlayer jugador, CustomPacketPayload payload) {
        // No connection: the decoded copy reaches the client's handler within this call.
        CustomPacketPayload recibido = PayloadTypeRegistry.clientboundPlay().overTheWire(payload);
        Minecraft cliente = jugador.connection.client();
        if (cliente != null) ClientPlayNetworking.handle(cliente, recibido);
    }

    // A payload from a player's client reaches the receiver registered for its type, if any.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void handle(ServerPlayer jugador, T payload) {
        PlayPayloadHandler<T> receptor = (PlayPayloadHandler<T>) RECEPTORES.get(payload.type().id());
        if (receptor != null) receptor.receive(payload, new Context(jugador));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context contexto);
    }

    /**
     * Fabric's context also gives the server and a response sender.
     */
    public record Context(ServerPlayer player) {
    }
}
