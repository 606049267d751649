/*
 * Shared by bows and crossbows: when use is released, the remaining draw time goes to the combat
 * handler together with the shooter, the item and the stack, and the result replaces it.
 */
package com.belritro.mixin;

import com.belritro.Combate;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Destreza con arcos y ballestas: el tiempo restante de tensado al soltar pasa por
 * {@link Combate#tensar}.
 */
@Mixin({BowItem.class, CrossbowItem.class})
abstract class TensarMixin {

    // The remaining time counts down from the use duration, so a smaller value means a longer
    // draw; replacing it at HEAD changes the charge that the original method computes.
    @ModifyVariable(method = "releaseUsing", at = @At("HEAD"), argsOnly = true)
    private int belritro$destreza(int tiempoRestante,
                                    @Local(argsOnly = true) ItemStack arma,
                                    @Local(argsOnly = true) LivingEntity quien) {
        // Casting this to Item lets the handler tell a bow from a crossbow, since one mixin serves
        // both.
        return Combate.tensar(quien, (Item) (Object) this, arma, tiempoRestante);
    }
}
