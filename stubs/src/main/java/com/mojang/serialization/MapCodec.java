// Stand-in for DataFixerUpper's MapCodec: one named, optional field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.Function;

/**
 * Covers one optional field with a default only; DFU's MapCodec is a general map codec that also
 * has required fields.
 */
public final class MapCodec<A> {
    private final String nombre;
    private final Codec<A> codec;
    private final A porDefecto;

    MapCodec(String nombre, Codec<A> codec, A porDefecto) {
        this.nombre = nombre;
        this.codec = codec;
        this.porDefecto = porDefecto;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public void encode(A value, JsonObject into) {
        // A value equal to the default is left out, as DFU's optionalFieldOf does.
        if (!Objects.equals(value, this.porDefecto)) {
            into.add(this.nombre, this.codec.encode(value));
        }
    }

    public A decode(JsonObject from) {
        JsonElement json = from.get(this.nombre);
        if (json == null || json.isJsonNull()) {
            return this.porDefecto;
        }
        try {
            return this.codec.decode(json);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Field \"" + this.nombre + "\": " + e.getMessage(), e);
        }
    }
}
