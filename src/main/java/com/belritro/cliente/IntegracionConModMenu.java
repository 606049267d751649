package com.belritro.cliente;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Conexión con Mod Menu: el botón de configuración del mod abre
 * {@link PantallaDeConfiguracionDelServidor}.
 */
public class IntegracionConModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen, so the constructor must take a single Screen.
        return PantallaDeConfiguracionDelServidor::new;
    }
}
