package com.belritro;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Catálogo de paquetes que viajan entre el servidor y el cliente.
 *
 * <p>El servidor manda el {@link Estado}, el {@link Resultado} de cada compra y la orden
 * {@link AbrirPantalla}; el cliente pide compras con {@link Comprar}, devoluciones con
 * {@link Bajar}, cambia su {@link Preferencia} y pide {@link AbrirCofre}.</p>
 */
public final class Paquetes {
    /**
     * Máximo de filas que admite un estado.
     */
    private static final int MAXIMO_DE_FILAS = 128;

    /**
     * Holds only static members and nested records, so it is never instantiated.
     */
    private Paquetes() {
    }

    /**
     * Registra los paquetes al arrancar el juego.
     */
    public static void registrar() {
        // Del servidor al cliente
        PayloadTypeRegistry.clientboundPlay().register(Estado.TIPO, Estado.CODEC);
        // Each type is registered only in the direction it travels. The registry rejects a second
        // registration of the same id, so this method must run once, before any of these packets
        // is sent or received.
        PayloadTypeRegistry.clientboundPlay().register(Resultado.TIPO, Resultado.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(AbrirPantalla.TIPO, AbrirPantalla.CODEC);

        // Del cliente al servidor
        PayloadTypeRegistry.serverboundPlay().register(Comprar.TIPO, Comprar.CODEC);
        // The codecs check only the wire format. Any string id and any int cantidad, including
        // zero or negative, decode without error.
        PayloadTypeRegistry.serverboundPlay().register(Bajar.TIPO, Bajar.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Preferencia.TIPO, Preferencia.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(AbrirCofre.TIPO, AbrirCofre.CODEC);
    }

    /**
     * Fila completa de una habilidad: identidad, progreso y los textos de su efecto actual
     * y del próximo.
     */
    public record Fila(String id, String nombre, String rama, String nombreDeLaRama,
                       int puntos, int tope, String ahora, String proximo) {
        /**
         * Códec de la fila.
         */
        public static final StreamCodec<ByteBuf, Fila> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, Fila::id,
            ByteBufCodecs.STRING_UTF8, Fila::nombre,
            ByteBufCodecs.STRING_UTF8, Fila::rama,
            ByteBufCodecs.STRING_UTF8, Fila::nombreDeLaRama,
            ByteBufCodecs.VAR_INT, Fila::puntos,
            ByteBufCodecs.VAR_INT, Fila::tope,
            ByteBufCodecs.STRING_UTF8, Fila::ahora,
            ByteBufCodecs.STRING_UTF8, Fila::proximo,
            Fila::new
        );

        /**
         * Indica si la habilidad llegó a su tope.
         *
         * @return true si está al 100%.
         */
        public boolean enElTope() {
            // Uses >= so points above the tope also count as full, and with tope 0 every row is
            // full. For example, puntos 5 and tope 5 give true.
            return this.puntos >= this.tope;
        }
    }

    /**
     * El estado que el servidor pinta en la pantalla: recursos, configuración y las filas
     * de habilidades.
     */
    public record Estado(int experiencia, int nivel, int costo, int devolucion,
                         boolean grupo, List<Fila> filas) implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<Estado> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("estado_v3"));

        /**
         * Códec del estado.
         */
        public static final StreamCodec<ByteBuf, Estado> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, Estado::experiencia,
            ByteBufCodecs.VAR_INT, Estado::nivel,
            ByteBufCodecs.VAR_INT, Estado::costo,
            ByteBufCodecs.VAR_INT, Estado::devolucion,
            ByteBufCodecs.BOOL, Estado::grupo,
            Fila.CODEC.apply(ByteBufCodecs.list(MAXIMO_DE_FILAS)), Estado::filas,
            Estado::new
        );

        /**
         * Constructor compacto: fija la lista de filas como inmutable.
         */
        public Estado {
            // The resulting list is unmodifiable. A null list or a null row throws
            // NullPointerException, both when built here and when decoded.
            filas = List.copyOf(filas);
        }

        /**
         * Both sides read the fields in the exact order of CODEC. filas is capped at
         * MAXIMO_DE_FILAS (128), and a longer list fails to encode or decode. type() must return
         * the TIPO registered with this codec, because the registry picks the codec by that id.
         */
        @Override
        public CustomPacketPayload.Type<Estado> type() {
            return TIPO;
        }
    }

    /**
     * Pide bajar puntos de una habilidad.
     */
    public record Bajar(String id, int cantidad) implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<Bajar> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("bajar_v2"));

        /**
         * Códec de la bajada.
         */
        public static final StreamCodec<ByteBuf, Bajar> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, Bajar::id,
            ByteBufCodecs.VAR_INT, Bajar::cantidad,
            Bajar::new
        );

        @Override
        public CustomPacketPayload.Type<Bajar> type() {
            return TIPO;
        }
    }

    /**
     * Resultado de una compra.
     */
    public record Resultado(String texto, boolean compro) implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<Resultado> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("resultado"));

        /**
         * Códec del resultado.
         */
        public static final StreamCodec<ByteBuf, Resultado> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, Resultado::texto,
            ByteBufCodecs.BOOL, Resultado::compro,
            Resultado::new
        );

        @Override
        public CustomPacketPayload.Type<Resultado> type() {
            return TIPO;
        }
    }

    /**
     * Ordena al cliente abrir la pantalla.
     */
    public record AbrirPantalla() implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<AbrirPantalla> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("abrir_pantalla"));

        /**
         * Códec vacío.
         */
        public static final StreamCodec<ByteBuf, AbrirPantalla> CODEC = StreamCodec.unit(new AbrirPantalla());

        /**
         * There are no fields. StreamCodec.unit writes no bytes and always decodes to the same
         * instance, so the packet id alone carries the order.
         */
        @Override
        public CustomPacketPayload.Type<AbrirPantalla> type() {
            return TIPO;
        }
    }

    /**
     * Pide comprar usos de una habilidad.
     */
    public record Comprar(String id, int cantidad) implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<Comprar> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("comprar"));

        /**
         * Códec de la compra.
         */
        public static final StreamCodec<ByteBuf, Comprar> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, Comprar::id,
            ByteBufCodecs.VAR_INT, Comprar::cantidad,
            Comprar::new
        );

        @Override
        public CustomPacketPayload.Type<Comprar> type() {
            return TIPO;
        }
    }

    /**
     * Cambia la preferencia de pantalla del jugador.
     */
    public record Preferencia(boolean pantalla) implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<Preferencia> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("preferencia"));

        /**
         * Códec de la preferencia.
         */
        public static final StreamCodec<ByteBuf, Preferencia> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, Preferencia::pantalla,
            Preferencia::new
        );

        @Override
        public CustomPacketPayload.Type<Preferencia> type() {
            return TIPO;
        }
    }

    /**
     * Pide al servidor abrir el cofre.
     */
    public record AbrirCofre() implements CustomPacketPayload {
        /**
         * Identificador del tipo.
         */
        public static final CustomPacketPayload.Type<AbrirCofre> TIPO =
            new CustomPacketPayload.Type<>(BelriTro.id("abrir_cofre"));

        /**
         * Códec vacío.
         */
        public static final StreamCodec<ByteBuf, AbrirCofre> CODEC = StreamCodec.unit(new AbrirCofre());

        /**
         * This is an empty request like AbrirPantalla, and it has meaning only through its id.
         */
        @Override
        public CustomPacketPayload.Type<AbrirCofre> type() {
            return TIPO;
        }
    }
}
