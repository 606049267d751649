// Stand-in for the game's StreamCodec: writes a value into a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V valor);

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operacion) {
        return operacion.apply(this);
    }

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> escribir, Function<B, V> leer) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return leer.apply(buffer); }
            public void encode(B buffer, V valor) { escribir.accept(buffer, valor); }
        };
    }

    // Writes nothing and always reads the same value.
    static <B, V> StreamCodec<B, V> unit(V valor) {
        return of((buffer, otro) -> {
            // The game throws IllegalStateException here, not IllegalArgumentException.
            if (!otro.equals(valor)) throw new IllegalArgumentException("Can't encode " + otro + ", expected " + valor);
        }, buffer -> valor);
    }

    /**
     * Only 1, 2, 6 and 8-field overloads exist here; the game's StreamCodec also covers 3, 4, 5
     * and 7 fields.
     */
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> armar) {
        return campos(v -> armar.apply(cast(v[0])), c1, g1);
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> armar) {
        return campos(v -> armar.apply(cast(v[0]), cast(v[1])), c1, g1, c2, g2);
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> armar) {
        return campos(v -> armar.apply(cast(v[0]), cast(v[1]), cast(v[2]), cast(v[3]), cast(v[4]), cast(v[5])),
                c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6);
    }

    static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6, StreamCodec<? super B, T7> c7, Function<C, T7> g7,
            StreamCodec<? super B, T8> c8, Function<C, T8> g8, Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> armar) {
        return campos(v -> armar.apply(cast(v[0]), cast(v[1]), cast(v[2]), cast(v[3]), cast(v[4]), cast(v[5]), cast(v[6]), cast(v[7])),
                c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6, c7, g7, c8, g8);
    }

    // Each field in turn, written from its getter and read back to build the value.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <B, C> StreamCodec<B, C> campos(Function<Object[], C> armar, Object... codecsYGetters) {
        return of((buffer, valor) -> {
            for (int i = 0; i < codecsYGetters.length; i += 2) {
                ((StreamCodec) codecsYGetters[i]).encode(buffer, ((Function) codecsYGetters[i + 1]).apply(valor));
            }
        }, buffer -> {
            Object[] valores = new Object[codecsYGetters.length / 2];
            for (int i = 0; i < valores.length; i++) valores[i] = ((StreamCodec) codecsYGetters[2 * i]).decode(buffer);
            return armar.apply(valores);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object valor) {
        return (T) valor;
    }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }
}
