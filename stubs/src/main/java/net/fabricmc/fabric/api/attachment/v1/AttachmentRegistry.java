// Stand-in for Fabric API's AttachmentRegistry: creates attachment types and keeps them by id.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TIPOS = new ConcurrentHashMap<>();

    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> armado) {
        Builder<A> builder = new Builder<>();
        armado.accept(builder);
        AttachmentType<A> tipo = new AttachmentType<>(id, builder.codec, builder.copyOnDeath, builder.initializer);
        if (TIPOS.putIfAbsent(id, tipo) != null) throw new IllegalArgumentException("Attachment " + id + " is already registered");
        return tipo;
    }

    public static @Nullable AttachmentType<?> get(Identifier id) {
        return TIPOS.get(id);
    }

    /**
     * Fabric's builder refuses a null codec or initializer; this stub stores whatever it is given.
     */
    public static final class Builder<A> {
        private @Nullable Codec<A> codec;
        private boolean copyOnDeath;
        private @Nullable Supplier<A> initializer;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }
    }
}
