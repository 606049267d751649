// Stand-in for the game's DamageSources: builds the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public final class DamageSources {

    // Damage of a type dealt directly by an entity, or by nothing.
    public DamageSource source(ResourceKey<DamageType> tipo, @Nullable Entity causante) {
        return new DamageSource(tipo, causante, causante);
    }

    public DamageSource thorns(Entity causante) {
        return source(DamageTypes.THORNS, causante);
    }

    public DamageSource arrow(Entity flecha, @Nullable Entity duenio) {
        return new DamageSource(DamageTypes.ARROW, flecha, duenio);
    }
}
