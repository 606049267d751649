// Stand-in for Fabric Loader: reads the mods' fabric.mod.json, creates their entrypoints and says which mods are loaded.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static FabricLoader instancia;

    private final Path juego;
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();
    private final Map<String, Object> creados = new HashMap<>();

    private FabricLoader(Path juego) {
        this.juego = juego;
    }

    public static FabricLoader getInstance() {
        return instancia;
    }

    // Loads, over a game folder, the mods whose fabric.mod.json is on the class path, and those named
    // (each with its metadata in <id>/fabric.mod.json), as if they were installed.
    public static FabricLoader launch(Path juego, String... otros) {
        FabricLoader cargador = new FabricLoader(juego);
        try {
            List<URL> metadatos = new ArrayList<>(Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json")));
            for (String otro : otros) metadatos.add(FabricLoader.class.getClassLoader().getResource(otro + "/fabric.mod.json"));
            for (URL url : metadatos) {
                try (var lector = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(lector).getAsJsonObject();
                    cargador.mods.put(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instancia = cargador;
        return cargador;
    }

    // Runs every mod's "main" entrypoints, then, on a client, their "client" ones.
    public void initialize(boolean cliente) {
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (cliente) getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public Path getGameDir() {
        return juego;
    }

    public Path getConfigDir() {
        return juego.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    // One instance per class, shared by every entrypoint that names it.
    public <T> List<T> getEntrypoints(String clave, Class<T> tipo) {
        List<T> entradas = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            JsonObject todas = mod.getAsJsonObject("entrypoints");
            if (todas == null || !todas.has(clave)) continue;
            for (JsonElement nombre : todas.getAsJsonArray(clave)) {
                entradas.add(tipo.cast(creados.computeIfAbsent(nombre.getAsString(), FabricLoader::crear)));
            }
        }
        return entradas;
    }

    private static Object crear(String clase) {
        try {
            return Class.forName(clase).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + clase, e);
        }
    }
}
