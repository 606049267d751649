/*
 * Adjusts each exhaustion amount a player adds by passing it through the survival handler before
 * the original method uses it.
 */
package com.belritro.mixin;

import com.belritro.Supervivencia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Todo agotamiento del jugador pasa por {@link Supervivencia#cansancio}. */
@Mixin(Player.class)
abstract class HambreMixin {

    /**
     * Because the injection is at HEAD, the replaced argument is the value the rest of the method
     * works with.
     */
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float belritro$cansancio(float cansancio) {
        // Player covers both client and server instances; only server players are adjusted, and
        // any other instance passes the amount unchanged.
        return (Object) this instanceof ServerPlayer jugador
                ? Supervivencia.cansancio(jugador, cansancio)
                : cansancio;
    }
}
