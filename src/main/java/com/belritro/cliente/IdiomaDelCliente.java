package com.belritro.cliente;

import com.belritro.Idioma;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.Nullable;

/**
 * Traducciones en el idioma elegido en el cliente.
 */
final class IdiomaDelCliente {

    private IdiomaDelCliente() {}

    /** El código del idioma vigente, resuelto con {@link Idioma#resolver}. */
    static String idioma() {
        // Resolved on every call, so a language change applies to the next translation.
        return Idioma.resolver(Minecraft.getInstance().getLanguageManager().getSelected());
    }

    static MutableComponent tr(String clave, Object... args) {
        return Idioma.tr(idioma(), clave, args);
    }

    static String texto(String clave, Object... args) {
        return tr(clave, args).getString();
    }

    /** La traducción en el idioma vigente, o {@code null} si ese idioma no tiene la clave. */
    static @Nullable MutableComponent siExiste(String clave, Object... args) {
        String idioma = idioma();
        // Checks only the current language's own keys. A missing key gives null instead of
        // whatever Idioma.tr would produce.
        return Idioma.claves(idioma).contains(clave) ? Idioma.tr(idioma, clave, args) : null;
    }
}
