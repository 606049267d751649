// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers, and sending payloads to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEPTORES = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> tipo, PlayPayloadHandler<T> receptor) {
        return RECEPTORES.putIfAbsent(tipo.id(), receptor) == null;
    }

    public static Set<Identifier> getGlobalReceivers() {
        return Set.copyOf(RECEPTORES.keySet());
    }

    // True when connected to a server that listens for that type.
    public static boolean canSend(CustomPacketPayload.Type<?> tipo) {
        return Minecraft.getInstance().getConnection() != null && ServerPlayNetworking.getGlobalReceivers().contains(tipo.id());
    }

    public static void send(CustomPacketPayload payload) {
        ClientPacketListener conexion = Minecraft.getInstance().getConnection();
        if (conexion == null) throw new IllegalStateException("Cannot send packets when not in game");
        // Passes the payload straight to the server's handler on the calling thread, where Fabric
        // sends it over the connection.
        ServerPlayNetworking.handle(conexion.server().player, PayloadTypeRegistry.serverboundPlay().overTheWire(payload));
    }

    // A payload from the server reaches the receiver registered for its type, if any.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void handle(Minecraft cliente, T payload) {
        PlayPayloadHandler<T> receptor = (PlayPayloadHandler<T>) RECEPTORES.get(payload.type().id());
        // Runs the receiver at once on the calling thread; Fabric runs it on the client thread.
        if (receptor != null) receptor.receive(payload, new Context(cliente));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context contexto);
    }

    public record Context(Minecraft client) {
    }
}
