// Stand-in for the game's ByteBufCodecs: the wire forms of booleans, var-ints, UTF-8 strings and lists.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    int MAXIMO_DE_CARACTERES = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    // Seven bits a byte, the high bit saying another byte follows.
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, valor) -> {
        int resto = valor;
        while ((resto & ~0x7F) != 0) {
            buffer.writeByte(resto & 0x7F | 0x80);
            resto >>>= 7;
        }
        buffer.writeByte(resto);
    }, buffer -> {
        int valor = 0;
        byte leido;
        int corrimiento = 0;
        do {
            if (corrimiento >= 35) throw new IllegalArgumentException("VarInt too big");
            leido = buffer.readByte();
            valor |= (leido & 0x7F) << corrimiento;
            corrimiento += 7;
        } while ((leido & 0x80) != 0);
        return valor;
    });

    // Its length in bytes as a var-int, then the bytes.
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, texto) -> {
        if (texto.length() > MAXIMO_DE_CARACTERES) throw new IllegalArgumentException("String too long: " + texto.length());
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }, buffer -> {
        int largo = VAR_INT.decode(buffer);
        if (largo < 0 || largo > MAXIMO_DE_CARACTERES * 3) throw new IllegalArgumentException("String too long: " + largo + " bytes");
        byte[] bytes = new byte[largo];
        buffer.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    // Its size as a var-int, then each element; more than the maximum is refused both ways.
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maximo) {
        return elemento -> StreamCodec.of((buffer, lista) -> {
            if (lista.size() > maximo) throw new IllegalArgumentException("List too long: " + lista.size() + " > " + maximo);
            VAR_INT.encode(buffer, lista.size());
            lista.forEach(valor -> elemento.encode(buffer, valor));
        }, buffer -> {
            int tamanio = VAR_INT.decode(buffer);
            if (tamanio < 0 || tamanio > maximo) throw new IllegalArgumentException("List too long: " + tamanio + " > " + maximo);
            List<V> lista = new ArrayList<>(tamanio);
            for (int i = 0; i < tamanio; i++) lista.add(elemento.decode(buffer));
            return lista;
        });
    }
}
