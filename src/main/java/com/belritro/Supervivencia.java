package com.belritro;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

/**
 * Mecánicas de la rama superviviente y el metabolismo.
 *
 * <p>METABOLISMO reduce el agotamiento del hambre, GLOTON el tiempo para comer y
 * TENACIDAD la duración de los efectos negativos. NUTRICION devuelve una parte del
 * valor de cada comida.</p>
 */
public final class Supervivencia {
    private Supervivencia() {
    }

    /**
     * Reduce el agotamiento según METABOLISMO.
     *
     * @param jugador el jugador del evento.
     * @param cansancio el agotamiento base del evento.
     * @return el agotamiento real tras el recorte.
     */
    public static float cansancio(ServerPlayer jugador, float cansancio) {
        // For example, a fraction of 0.25 turns an exhaustion of 0.1 into 0.075, and a fraction of
        // 1 removes it entirely.
        return (float) (cansancio * (1.0 - Mejoras.fraccion(jugador, Estadistica.METABOLISMO)));
    }

    /**
     * Devuelve parte del valor de la comida según NUTRICION.
     *
     * @param jugador el jugador del evento.
     * @param comida las propiedades de la comida.
     */
    public static void nutrir(ServerPlayer jugador, FoodProperties comida) {
        double fraccion = Mejoras.efecto(jugador, Estadistica.NUTRICION);
        if (fraccion <= 0) {
            return;
        }
        // For example, nutrition 6 at 0.25 gives round(1.5) = 2, and saturation 4.0 gives 1.0.
        int alimento = (int) Math.round(comida.nutrition() * fraccion);
        float saturacion = (float) (comida.saturation() * fraccion);
        // Skips the extra eat when both amounts round to nothing.
        if (alimento > 0 || saturacion > 0) {
            jugador.getFoodData().eat(new FoodProperties(alimento, saturacion, false));
        }
    }

    /**
     * Acorta el tiempo de consumo según GLOTON.
     *
     * @param jugador el jugador del evento.
     * @param usado el ítem que se está usando.
     * @param ticks los ticks que pide el ítem.
     * @return los ticks reales tras el recorte.
     */
    public static int tiempoDeComer(ServerPlayer jugador, ItemStack usado, int ticks) {
        // Only items with the CONSUMABLE component are shortened. Any other item in use keeps its
        // full time.
        if (!usado.has(DataComponents.CONSUMABLE)) {
            return ticks;
        }
        double fraccion = Mejoras.fraccion(jugador, Estadistica.GLOTON);
        if (fraccion <= 0) {
            return ticks;
        }
        // Never below 1 tick. For example, 32 ticks at 0.3 gives ceil(22.4) = 23, and a fraction
        // of 1 gives 1.
        return Math.max(1, (int) Math.ceil(ticks * (1.0 - fraccion)));
    }

    /**
     * Acorta la duración de efectos negativos según TENACIDAD.
     *
     * @param jugador el jugador del evento.
     * @param efecto el efecto original.
     * @return el efecto real (nuevo si ajustó la duración).
     */
    public static MobEffectInstance efecto(ServerPlayer jugador, MobEffectInstance efecto) {
        boolean negativo = efecto.getEffect().value().getCategory() == MobEffectCategory.HARMFUL;
        // Only harmful effects are shortened. Infinite durations are skipped because scaling their
        // marker value would not keep them infinite.
        if (!negativo || efecto.isInfiniteDuration()) {
            return efecto;
        }
        double fraccion = Mejoras.fraccion(jugador, Estadistica.TENACIDAD);
        if (fraccion <= 0) {
            return efecto;
        }
        // For example, 200 ticks at 0.25 gives 150. The result is at least 1 tick.
        int duracion = Math.max(1, (int) Math.round(efecto.getDuration() * (1.0 - fraccion)));
        // Copies the amplifier, the ambient flag, visibility and icon, so the effect looks the
        // same with only its duration changed.
        return new MobEffectInstance(efecto.getEffect(), duracion, efecto.getAmplifier(),
            efecto.isAmbient(), efecto.isVisible(), efecto.showIcon());
    }
}
