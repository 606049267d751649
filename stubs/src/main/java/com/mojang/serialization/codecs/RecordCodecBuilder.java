// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a JSON object codec from named fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    // Writes this part of an O into the object, and reads it back from the object.
    private final BiConsumer<O, JsonObject> escritor;
    private final Function<JsonObject, F> lector;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> escritor, Function<JsonObject, F> lector) {
        this.escritor = escritor;
        this.lector = lector;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>((valor, objeto) -> field.encode(getter.apply(valor), objeto), field::decode);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> completo = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject objeto = new JsonObject();
                completo.escritor.accept(value, objeto);
                return objeto;
            }

            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) {
                    throw new IllegalArgumentException("Expected a JSON object, got " + json);
                }
                // Throws at the first failing field, where DFU returns a failed DataResult.
                return completo.lector.apply(json.getAsJsonObject());
            }
        };
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only a three-field group exists here; DFU's Instance.group takes from one to sixteen
         * fields.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public static final class P3<O, F1, F2, F3> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;

        private P3(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
        }

        // The instance only ties the result to O, as in DFU's call shape.
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return new RecordCodecBuilder<>((valor, objeto) -> {
                this.f1.escritor.accept(valor, objeto);
                this.f2.escritor.accept(valor, objeto);
                this.f3.escritor.accept(valor, objeto);
            }, objeto -> function.apply(this.f1.lector.apply(objeto), this.f2.lector.apply(objeto),
                this.f3.lector.apply(objeto)));
        }
    }

    /**
     * DFU keeps Function3 in com.mojang.datafixers.util, not nested here.
     */
    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }
}
