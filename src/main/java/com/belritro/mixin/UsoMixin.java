package com.belritro.mixin;

import com.belritro.Supervivencia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Uso de ítems y efectos del jugador. Lo primero, el GLOTÓN: el tiempo de uso del ítem pasa por
 * {@link Supervivencia#tiempoDeComer}. Lo segundo, la TENACIDAD: todo efecto recibido pasa por
 * {@link Supervivencia#efecto}.
 */
@Mixin(LivingEntity.class)
abstract class UsoMixin {

    /**
     * These shadow LivingEntity's own fields, so writing useItemRemaining changes the real use
     * timer.
     */
    @Shadow protected int useItemRemaining;
    @Shadow protected ItemStack useItem;

    /**
     * At TAIL, startUsingItem has already set useItem and useItemRemaining, so this adjusts the
     * value it just stored.
     */
    @Inject(method = "startUsingItem", at = @At("TAIL"))
    private void belritro$gloton(InteractionHand mano, CallbackInfo info) {
        // Only server players get the GLOTÓN timing.
        if ((Object) this instanceof ServerPlayer jugador) {
            useItemRemaining = Supervivencia.tiempoDeComer(jugador, useItem, useItemRemaining);
        }
    }

    /**
     * The explicit descriptor picks the addEffect overload that takes a source Entity. The effect
     * is swapped before that method reads it.
     */
    @ModifyVariable(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), argsOnly = true)
    private MobEffectInstance belritro$tenacidad(MobEffectInstance efecto) {
        return (Object) this instanceof ServerPlayer jugador ? Supervivencia.efecto(jugador, efecto) : efecto;
    }
}
