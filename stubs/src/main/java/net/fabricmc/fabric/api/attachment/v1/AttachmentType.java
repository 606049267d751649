// Stand-in for Fabric API's AttachmentType: data of a mod attached to entities, under an id.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public record AttachmentType<A>(Identifier identifier, @Nullable Codec<A> codec, boolean copyOnDeath,
        @Nullable Supplier<A> initializer) {
}
