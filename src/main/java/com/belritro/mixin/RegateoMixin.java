package com.belritro.mixin;

import com.belritro.Oficios;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Los precios especiales que un aldeano le pone a quien comercia con él pasan por
 * {@link Oficios#regatear}.
 */
@Mixin(Villager.class)
abstract class RegateoMixin {

    /**
     * At TAIL updateSpecialPrices has already set this player's special prices, so the haggling
     * discount adds to them instead of being overwritten.
     */
    @Inject(method = "updateSpecialPrices", at = @At("TAIL"))
    private void belritro$regateo(Player quien, CallbackInfo info) {
        // Only server players haggle.
        if (quien instanceof ServerPlayer jugador) {
            Oficios.regatear(jugador, ((Villager) (Object) this).getOffers());
        }
    }
}
