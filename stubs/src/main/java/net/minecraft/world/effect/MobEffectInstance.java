// Stand-in for the game's MobEffectInstance: an effect with its duration in ticks and level.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> efecto;
    private final int amplificador;
    private final boolean ambiente;
    private final boolean visible;
    private final boolean icono;
    private int duracion;

    public MobEffectInstance(Holder<MobEffect> efecto, int duracion, int amplificador, boolean ambiente,
            boolean visible, boolean icono) {
        this.efecto = efecto;
        this.duracion = duracion;
        this.amplificador = amplificador;
        this.ambiente = ambiente;
        this.visible = visible;
        this.icono = icono;
    }

    public MobEffectInstance(Holder<MobEffect> efecto, int duracion, int amplificador) {
        this(efecto, duracion, amplificador, false, true, true);
    }

    public Holder<MobEffect> getEffect() {
        return efecto;
    }

    public int getDuration() {
        return duracion;
    }

    public int getAmplifier() {
        return amplificador;
    }

    public boolean isAmbient() {
        return ambiente;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return icono;
    }

    public boolean isInfiniteDuration() {
        return duracion == INFINITE_DURATION;
    }

    // One tick less; false once it has run out.
    public boolean tick() {
        // Only counts down: no effect, such as poison or regeneration, acts each tick here as it
        // does in the game.
        return isInfiniteDuration() || --duracion > 0;
    }
}
