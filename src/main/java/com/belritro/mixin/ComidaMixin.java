/*
 * Mixes into food properties so that once the vanilla consumption logic has finished, a
 * server-side player who ate is passed, together with these properties, to the survival nutrition
 * handler.
 */
package com.belritro.mixin;

import com.belritro.Supervivencia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Propiedades de toda comida. Ya terminado el consumo, un jugador del servidor se nutre
 * ({@link Supervivencia#nutrir}).
 */
@Mixin(FoodProperties.class)
abstract class ComidaMixin {

    /**
     * TAIL runs the hook after the original method body, so nutrition is added on top of the
     * normal food effects.
     */
    @Inject(method = "onConsume", at = @At("TAIL"))
    private void belritro$nutricion(Level level, LivingEntity quien, ItemStack comida,
                                      Consumable consumible, CallbackInfo info) {
        // Only server players are nourished; other eaters keep the plain vanilla result.
        if (quien instanceof ServerPlayer jugador) {
            // The cast through Object lets the mixin treat itself as the target FoodProperties
            // instance.
            Supervivencia.nutrir(jugador, (FoodProperties) (Object) this);
        }
    }
}
