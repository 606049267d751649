/*
 * Loads and saves the client preferences as a two-key JSON object in the Fabric config directory.
 * A missing file is created with the defaults. Each key is read separately, so a bad or missing
 * key falls back to its own default while the other keeps its read value. A root that is not an
 * object, or a read or parse failure, gives the whole default record.
 */
package com.belritro.cliente;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.belritro.BelriTro;
import com.belritro.MigracionDeId;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Preferencias del lado cliente ({@code belritro-cliente.json}).
 */
public record ConfiguracionDelCliente(
        /** La interfaz se abre como una pantalla del juego, no como un cofre. */
        boolean usarPantalla,
        /** Pone un botón de las estadísticas en el inventario. */
        boolean botonEnInventario) {

    public static final ConfiguracionDelCliente POR_DEFECTO = new ConfiguracionDelCliente(true, true);

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static ConfiguracionDelCliente cargar() {
        MigracionDeId.migrarConfig("-cliente.json");
        Path archivo = archivo();
        if (!Files.exists(archivo)) {
            // If this write fails, only a warning is logged and the defaults are still returned,
            // so the next load tries to create the file again.
            escribir(archivo, POR_DEFECTO);
            return POR_DEFECTO;
        }
        try {
            var leido = JsonParser.parseString(Files.readString(archivo, StandardCharsets.UTF_8));
            if (!leido.isJsonObject()) {
                BelriTro.LOGGER.warn("[config del cliente] {} no es un objeto JSON: se usan los valores por defecto",
                        archivo.getFileName());
                return POR_DEFECTO;
            }
            JsonObject raiz = leido.getAsJsonObject();
            return new ConfiguracionDelCliente(
                    booleano(raiz, "usarPantalla", POR_DEFECTO.usarPantalla),
                    booleano(raiz, "botonEnInventario", POR_DEFECTO.botonEnInventario));
        } catch (IOException | JsonParseException e) {
            BelriTro.LOGGER.warn("[config del cliente] No se pudo leer {}: se usan los valores por defecto",
                    archivo.getFileName(), e);
            return POR_DEFECTO;
        }
    }

    /**
     * Only a JSON boolean counts: "usarPantalla": "true" is a string, so it logs a warning and
     * returns the default, while an absent key returns the default with no warning.
     */
    private static boolean booleano(JsonObject raiz, String clave, boolean porDefecto) {
        var valor = raiz.get(clave);
        if (valor != null && valor.isJsonPrimitive() && valor.getAsJsonPrimitive().isBoolean()) {
            return valor.getAsBoolean();
        }
        if (valor != null) {
            BelriTro.LOGGER.warn("[config del cliente] {} tiene que ser true o false: se usa {}", clave, porDefecto);
        }
        return porDefecto;
    }

    static void escribir(Path archivo, ConfiguracionDelCliente config) {
        JsonObject raiz = new JsonObject();
        raiz.addProperty("usarPantalla", config.usarPantalla);
        raiz.addProperty("botonEnInventario", config.botonEnInventario);
        try {
            // Creates the config directory if needed, so the write does not fail when the folder
            // is missing.
            Files.createDirectories(archivo.getParent());
            Files.writeString(archivo, GSON.toJson(raiz), StandardCharsets.UTF_8);
        } catch (IOException e) {
            BelriTro.LOGGER.warn("[config del cliente] No se pudo escribir {}", archivo.getFileName(), e);
        }
    }

    static Path archivo() {
        return FabricLoader.getInstance().getConfigDir().resolve("belritro-cliente.json");
    }
}
