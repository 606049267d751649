// Stand-in for the game's DimensionDataStorage: one saved data per type, read from and written to data/<ns>/<path>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path carpeta;
    private final Map<SavedDataType<?>, SavedData> cargados = new LinkedHashMap<>();

    public DimensionDataStorage(Path carpeta) {
        this.carpeta = carpeta;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> tipo) {
        return (T) cargados.computeIfAbsent(tipo, t -> {
            Path archivo = archivo(tipo);
            if (!Files.exists(archivo)) return tipo.constructor().get();
            try {
                // Reads JSON text and ignores the data-fix type, where the game reads compressed
                // NBT and updates old data first.
                return tipo.codec().decode(JsonParser.parseString(Files.readString(archivo, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // Writes every data that changed.
    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        cargados.forEach((tipo, datos) -> {
            if (!datos.isDirty()) return;
            try {
                Path archivo = archivo(tipo);
                Files.createDirectories(archivo.getParent());
                // Writes JSON at once on this thread, unlike the game's compressed NBT written in
                // the background.
                Files.writeString(archivo, ((SavedDataType<SavedData>) tipo).codec().encode(datos).toString(), StandardCharsets.UTF_8);
                datos.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private Path archivo(SavedDataType<?> tipo) {
        return carpeta.resolve(tipo.id().getNamespace()).resolve(tipo.id().getPath() + ".dat");
    }
}
