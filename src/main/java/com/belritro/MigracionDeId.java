package com.belritro;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Pasa al id nuevo del mod lo que quedó guardado bajo el id viejo.<p>
 *
 * Se ocupa de los archivos de config, del {@code .dat} de los puntos del grupo -en la data del
 * mundo-, de los puntos que cuelgan del jugador y de los modificadores de atributos que quedaron
 * bajo el id viejo.
 *
 * Todo es idempotente: después de migrado, volver a correrlo sólo cuesta comprobar que no queda
 * nada del lado viejo.
 */
public final class MigracionDeId {
    static final String ID_VIEJO = "estadisticasrpg";

    /**
     * Los puntos del jugador bajo su id viejo, registrados para poder leerlos y pasarlos al nuevo.
     */
    public static final AttachmentType<PuntosDelJugador> PUNTOS_VIEJOS = AttachmentRegistry.create(viejo("puntos"), builder -> builder.persistent(PuntosDelJugador.CODEC));

    private MigracionDeId() {}

    /** Renombra un archivo de config del id viejo al nuevo. */
    public static void migrarConfig(String sufijo) {
        Path carpeta = FabricLoader.getInstance().getConfigDir();

        // The file is renamed only if the new name doesn't exist yet, so an existing new config is
        // never overwritten.
        if (moverSiFalta(carpeta.resolve(ID_VIEJO + sufijo), carpeta.resolve(BelriTro.MOD_ID + sufijo))) {
            BelriTro.LOGGER.info("Se renombró config/{}{} a config/{}{} (el id del mod cambió)", ID_VIEJO, sufijo, BelriTro.MOD_ID, sufijo);
        }
    }

    /** El {@code .dat} de los puntos compartidos, dentro de la data del mundo. */
    public static void migrarMundo(MinecraftServer servidor) {
        Path data = servidor.getWorldPath(LevelResource.DATA);
        String archivo = "puntos_del_grupo.dat";

        if (moverSiFalta(data.resolve(ID_VIEJO).resolve(archivo), data.resolve(BelriTro.MOD_ID).resolve(archivo))) {
            BelriTro.LOGGER.info("Se movió {} de data/{} a data/{} (el id del mod cambió)", archivo, ID_VIEJO, BelriTro.MOD_ID);
        }
    }

    /**
     * Pasa los puntos del jugador al id nuevo y le quita los modificadores de atributos que
     * quedaron bajo el id viejo.
     */
    public static void migrarJugador(ServerPlayer jugador) {
        PuntosDelJugador viejos = jugador.getAttached(PUNTOS_VIEJOS);
        if (viejos != null) {
            // Los puntos viejos sólo reemplazan a los nuevos si estos faltan o están vacíos.
            PuntosDelJugador nuevos = jugador.getAttached(BelriTro.PUNTOS);
            // New points equal to the empty value count as missing. Any non-empty new points win
            // and the old ones are discarded.
            if (nuevos == null || nuevos.equals(PuntosDelJugador.vacio())) {
                jugador.setAttached(BelriTro.PUNTOS, viejos);
            }
            // The old attachment is always removed, so the next call skips this block.
            jugador.removeAttached(PUNTOS_VIEJOS);
            BelriTro.LOGGER.info("Se pasaron los puntos de {} al id nuevo", jugador.getName().getString());
        }

        // Se quitan los modificadores que cada estadística dejó bajo el id viejo.
        for (Estadistica estadistica : Estadistica.values()) {
            // Runs on every call. Removing a modifier id that isn't present does nothing, which
            // keeps this step idempotent.
            for (Holder<Attribute> atributo : estadistica.atributos()) {
                AttributeInstance instancia = jugador.getAttribute(atributo);
                if (instancia != null) {
                    instancia.removeModifier(viejo(estadistica.id()));
                }
            }
        }
    }

    /**
     * Mueve {@code viejo} a {@code nuevo} si hay algo en el lado viejo y nada en el nuevo -y
     * devuelve si se movió-. El lado nuevo gana empates: pisarlo con lo viejo sería peor que no
     * migrar.
     */
    public static boolean moverSiFalta(Path viejo, Path nuevo) {
        // If both sides exist the old one is left untouched and nothing is reported.
        if (!Files.exists(viejo) || Files.exists(nuevo)) {
            return false;
        }
        try {
            // The parent, such as data/belritro, may not exist yet on the first migration.
            Files.createDirectories(nuevo.getParent());
            // No replace option is given, so a target that appears in the meantime makes the move
            // fail rather than overwrite it.
            Files.move(viejo, nuevo);
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException("No se pudo mover " + viejo + " a " + nuevo, e);
        }
    }

    /** Un id bajo el espacio de nombres viejo del mod. */
    public static Identifier viejo(String path) {
        return Identifier.fromNamespaceAndPath(ID_VIEJO, path);
    }
}
