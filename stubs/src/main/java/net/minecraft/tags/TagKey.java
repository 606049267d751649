// Stand-in for the game's TagKey: a named tag, here carrying the entries it holds.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Identifier location, Set<ResourceKey<T>> values) {

    public boolean contains(ResourceKey<T> key) {
        return values.contains(key);
    }
}
