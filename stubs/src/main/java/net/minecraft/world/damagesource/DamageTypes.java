// Stand-in for the game's DamageTypes: the keys of the damage types the mod and the host use.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * Holds sixteen of the game's many damage type keys, and ALL exists only in this stub.
 */
public final class DamageTypes {
    // Every type by its path, for the host's /damage.
    public static final Map<String, ResourceKey<DamageType>> ALL = new LinkedHashMap<>();

    public static final ResourceKey<DamageType> GENERIC = register("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = register("generic_kill");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack");
    public static final ResourceKey<DamageType> ARROW = register("arrow");
    public static final ResourceKey<DamageType> THORNS = register("thorns");
    public static final ResourceKey<DamageType> FALL = register("fall");
    public static final ResourceKey<DamageType> IN_FIRE = register("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = register("on_fire");
    public static final ResourceKey<DamageType> LAVA = register("lava");
    public static final ResourceKey<DamageType> EXPLOSION = register("explosion");
    public static final ResourceKey<DamageType> MAGIC = register("magic");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = register("indirect_magic");
    public static final ResourceKey<DamageType> WITHER = register("wither");
    public static final ResourceKey<DamageType> WITHER_SKULL = register("wither_skull");
    public static final ResourceKey<DamageType> DRAGON_BREATH = register("dragon_breath");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> register(String nombre) {
        ResourceKey<DamageType> clave = ResourceKey.create(nombre);
        ALL.put(nombre, clave);
        return clave;
    }
}
