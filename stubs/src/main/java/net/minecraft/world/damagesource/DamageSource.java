// Stand-in for the game's DamageSource: what kind of damage, what dealt it and whose it was.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public record DamageSource(ResourceKey<DamageType> type, @Nullable Entity getDirectEntity, @Nullable Entity getEntity) {

    public boolean is(ResourceKey<DamageType> tipo) {
        return type.equals(tipo);
    }

    public boolean is(TagKey<DamageType> etiqueta) {
        return etiqueta.contains(type);
    }
}
