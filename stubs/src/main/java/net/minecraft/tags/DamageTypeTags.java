// Stand-in for the game's DamageTypeTags: the damage type tags the mod checks, with their members.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    /**
     * Membership is fixed in code here, while the game loads tags from data packs and is_fire
     * holds more types, such as hot_floor.
     */
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>(Identifier.withDefaultNamespace("is_fire"),
            Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA));
    public static final TagKey<DamageType> IS_EXPLOSION = new TagKey<>(Identifier.withDefaultNamespace("is_explosion"),
            Set.of(DamageTypes.EXPLOSION));
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = new TagKey<>(
            Identifier.withDefaultNamespace("bypasses_invulnerability"), Set.of(DamageTypes.GENERIC_KILL));

    private DamageTypeTags() {
    }
}
