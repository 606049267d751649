// Stand-in for the game's MobEffects: a few status effects, by name for the host's /effect.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/**
 * Holds five of the game's effects as direct holders, not registry entries, and ALL exists only in
 * this stub.
 */
public final class MobEffects {
    public static final Map<String, Holder<MobEffect>> ALL = new LinkedHashMap<>();

    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> SPEED = register("speed", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String nombre, MobEffectCategory categoria) {
        Holder<MobEffect> efecto = Holder.direct(new MobEffect(nombre, categoria));
        ALL.put(nombre, efecto);
        return efecto;
    }
}
