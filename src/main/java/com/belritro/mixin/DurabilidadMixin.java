package com.belritro.mixin;

import com.belritro.Oficios;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Toda pérdida de durabilidad causada por un jugador pasa por aquí. {@link Oficios#durabilidad}
 * la regula por cantidad de daño.
 */
@Mixin(ItemStack.class)
abstract class DurabilidadMixin {

    /**
     * At RETURN the loss computed by processDurabilityChange is available and can be replaced.
     */
    @Inject(method = "processDurabilityChange", at = @At("RETURN"), cancellable = true)
    private void belritro$cuidado(int gasto, ServerLevel level, ServerPlayer jugador,
                                    CallbackInfoReturnable<Integer> info) {
        // Losses with no player or no wear pass through unchanged, so Oficios only scales real
        // wear.
        if (jugador != null && info.getReturnValueI() > 0) {
            info.setReturnValue(Oficios.durabilidad(jugador, info.getReturnValueI()));
        }
    }
}
