package com.belritro.cliente;

import net.minecraft.client.gui.screens.Screen;

/**
 * Los ajustes del mod que abre Mod Menu.
 */
public class PantallaDeConfiguracionDelServidor extends Screen {
    private final Screen anterior;

    public PantallaDeConfiguracionDelServidor(Screen anterior) {
        super(IdiomaDelCliente.tr("belritro.titulo"));
        this.anterior = anterior;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(anterior);
    }
}
