// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry AL_CLIENTE = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry AL_SERVIDOR = new PayloadTypeRegistry();

    private final Map<Identifier, StreamCodec<? super ByteBuf, ?>> codecs = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return AL_CLIENTE;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return AL_SERVIDOR;
    }

    /**
     * Fabric's register returns the type with its codec; this returns nothing, though duplicates
     * are likewise refused.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> tipo, StreamCodec<? super ByteBuf, T> codec) {
        if (codecs.putIfAbsent(tipo.id(), codec) != null) throw new IllegalArgumentException("Packet type " + tipo.id() + " is already registered");
    }

    // The payload as the other side gets it: encoded into bytes with its codec and decoded from them.
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T overTheWire(T payload) {
        // Fabric has no such method: the round trip stays in memory, with no connection.
        StreamCodec<ByteBuf, T> codec = (StreamCodec<ByteBuf, T>) codecs.get(payload.type().id());
        if (codec == null) throw new IllegalArgumentException("Packet type " + payload.type().id() + " is not registered");
        ByteBuf bytes = Unpooled.buffer();
        try {
            codec.encode(bytes, payload);
            T leido = codec.decode(bytes);
            if (bytes.isReadable()) throw new IllegalStateException(bytes.readableBytes() + " bytes left after " + payload.type().id());
            return leido;
        } finally {
            bytes.release();
        }
    }
}
