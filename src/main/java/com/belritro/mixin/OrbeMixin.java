/*
 * Alters the experience that touching an orb gives a player by intercepting a local value as the
 * original method stores it and handing it to the skills handler.
 */
package com.belritro.mixin;

import com.belritro.Oficios;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** La experiencia recogida de un orbe pasa por {@link Oficios#sabiduria}. */
@Mixin(ExperienceOrb.class)
abstract class OrbeMixin {

    /**
     * STORE with ordinal 0 targets the first int local written in playerTouch; the value returned
     * here is stored in its place.
     */
    @ModifyVariable(method = "playerTouch", at = @At("STORE"), ordinal = 0)
    private int belritro$sabiduria(int experiencia, @Local(argsOnly = true) Player quien) {
        // Players that are not server players keep the original amount.
        return quien instanceof ServerPlayer jugador ? Oficios.sabiduria(jugador, experiencia) : experiencia;
    }
}
