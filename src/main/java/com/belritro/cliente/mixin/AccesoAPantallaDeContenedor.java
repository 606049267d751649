package com.belritro.cliente.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Expone la posición izquierda de la pantalla de contenedor. */
@Mixin(AbstractContainerScreen.class)
public interface AccesoAPantallaDeContenedor {
    /**
     * Mixin implements this as a getter for leftPos; the prefix keeps the name from clashing.
     */
    @Accessor("leftPos")
    int belritro$leftPos();
}
