// Stand-in for the game's UUIDUtil: a codec for sets of UUIDs, kept as a JSON array of strings.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<Set<UUID>> CODEC_SET = new Codec<>() {
        @Override
        public JsonElement encode(Set<UUID> value) {
            JsonArray lista = new JsonArray();
            value.forEach(uuid -> lista.add(uuid.toString()));
            return lista;
        }

        @Override
        public Set<UUID> decode(JsonElement json) {
            if (json == null || !json.isJsonArray()) {
                throw new IllegalArgumentException("Expected a JSON array of UUIDs, got " + json);
            }
            Set<UUID> uuids = new LinkedHashSet<>();
            // UUID.fromString throws IllegalArgumentException for a malformed string.
            json.getAsJsonArray().forEach(elemento -> uuids.add(UUID.fromString(Codec.STRING.decode(elemento))));
            return Collections.unmodifiableSet(uuids);
        }
    };

    private UUIDUtil() {
    }
}
