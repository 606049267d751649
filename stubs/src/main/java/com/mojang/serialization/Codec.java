// Stand-in for DataFixerUpper's Codec: encodes a value to JSON (Gson) and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, json ->
        exigir(json, e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isString(), "a JSON string").getAsString());

    // Fractions and values outside the int range are rejected, not truncated.
    Codec<Integer> INT = of(JsonPrimitive::new, json -> exigir(json, e -> e.isJsonPrimitive()
        && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == e.getAsInt(), "an int").getAsInt());

    /**
     * A failure throws IllegalArgumentException here, where DFU gives a failed DataResult; DFU's
     * INT also truncates a fraction that this one rejects.
     */
    JsonElement encode(A value);

    A decode(JsonElement json);

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(mapa -> {
            JsonObject objeto = new JsonObject();
            mapa.forEach((clave, valor) -> {
                JsonElement nombre = exigir(keys.encode(clave),
                    e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isString(), "a map key encoded as a JSON string");
                objeto.add(nombre.getAsString(), values.encode(valor));
            });
            return objeto;
        }, json -> {
            Map<K, V> mapa = new LinkedHashMap<>();
            exigir(json, JsonElement::isJsonObject, "a JSON object").getAsJsonObject().asMap().forEach((nombre, valor) ->
                mapa.put(keys.decode(new JsonPrimitive(nombre)), values.decode(valor)));
            return Collections.unmodifiableMap(mapa);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(valor -> this.encode(from.apply(valor)), json -> to.apply(this.decode(json)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    private static JsonElement exigir(JsonElement json, Predicate<JsonElement> forma, String esperado) {
        if (json == null || !forma.test(json)) {
            throw new IllegalArgumentException("Expected " + esperado + ", got " + json);
        }
        return json;
    }

    private static <A> Codec<A> of(Function<A, JsonElement> codificar, Function<JsonElement, A> decodificar) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return codificar.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decodificar.apply(json);
            }
        };
    }
}
