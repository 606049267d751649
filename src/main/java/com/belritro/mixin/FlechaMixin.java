package com.belritro.mixin;

import com.belritro.Mejoras;

import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * El daño de una flecha que da en una entidad se multiplica por el Daño a distancia de su dueño
 * ({@link Mejoras#multiplicadorADistancia}).
 */
@Mixin(AbstractArrow.class)
abstract class FlechaMixin {

    /**
     * The first double local in onHitEntity is the damage from the arrow's speed and base damage;
     * it is replaced as it is stored, so the rounding and the hit use the raised value.
     */
    @ModifyVariable(method = "onHitEntity", at = @At("STORE"), ordinal = 0)
    private double belritro$distancia(double danio) {
        // Arrows with no owner, or not a player's, get a multiplier of 1.
        return danio * Mejoras.multiplicadorADistancia(((AbstractArrow) (Object) this).getOwner());
    }
}
