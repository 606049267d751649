/*
 * Rewrites the damage amount at the start of the server-side hurt method, so the combat handler
 * adjusts the incoming damage of every living entity first.
 */
package com.belritro.mixin;

import com.belritro.Combate;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Todo daño recibido pasa por {@link Combate#danio} antes de aplicarse. */
@Mixin(LivingEntity.class)
abstract class DanioMixin {

    /**
     * With HEAD and argsOnly, the float argument is replaced before the original method reads it,
     * so the rest of the method sees only the adjusted value.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float belritro$danio(float danio, @Local(argsOnly = true) DamageSource fuente) {
        // The returned float becomes the damage.
        return Combate.danio((LivingEntity) (Object) this, fuente, danio);
    }
}
