package com.belritro;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Los puntos que pertenecen al estado en grupo, guardados aparte de los
 * individuales para que nunca se mezclen.
 *
 * <p>Se guarda en el mundo como {@link SavedData}, registrado con su {@link SavedDataType}.</p>
 */
public class PuntosDelGrupo extends SavedData {
    /**
     * Códec completo: el grupo "general" en "puntos", los demás en "grupos" y los
     * jugadores ya fusionados en "jugadores_sumados".
     */
    private static final Codec<PuntosDelGrupo> CODEC = RecordCodecBuilder.create(piezas -> piezas.group(
        PuntosDelJugador.CODEC.optionalFieldOf("puntos", PuntosDelJugador.vacio()).forGetter(g -> g.puntos("general")),
        Codec.unboundedMap(Codec.STRING, PuntosDelJugador.CODEC).optionalFieldOf("grupos", Map.<String, PuntosDelJugador>of()).forGetter(PuntosDelGrupo::otrosGrupos),
        UUIDUtil.CODEC_SET.optionalFieldOf("jugadores_sumados", Set.<UUID>of()).forGetter(g -> g.sumados)
    ).apply(piezas, (general, grupos, sumados) -> new PuntosDelGrupo(general, grupos, sumados)));

    /**
     * El tipo del guardado.
     */
    private static final SavedDataType<PuntosDelGrupo> TIPO = new SavedDataType<>(
        BelriTro.id("puntos_del_grupo"),
        PuntosDelGrupo::new,
        CODEC,
        null
    );

    /**
     * Puntos por grupo.
     */
    private final Map<String, PuntosDelJugador> porGrupo = new HashMap<>();

    /**
     * UUIDs de los jugadores ya fusionados (para no sumarlos dos veces).
     */
    private final Set<UUID> sumados;

    /**
     * Crea el guardado vacío.
     */
    private PuntosDelGrupo() {
        // This is the empty save that TIPO uses when the world has none yet: general has no
        // points, there are no other groups, and no player is merged.
        this(PuntosDelJugador.vacio(), Map.of(), Set.of());
    }

    /**
     * Crea el guardado con el grupo general y los demás.
     *
     * @param general lo que viene del grupo general.
     * @param otros los puntos de los demás grupos.
     * @param sumados UUIDs ya fusionados.
     */
    private PuntosDelGrupo(PuntosDelJugador general, Map<String, PuntosDelJugador> otros, Set<UUID> sumados) {
        // otros goes in first so that the put below replaces any "general" entry it carries.
        // otrosGrupos strips that entry again on save, so general lives only in the "puntos"
        // field.
        this.porGrupo.putAll(otros);
        this.porGrupo.put("general", general);  // los de "general" mandan sobre los demás
        // Kept as a mutable copy because the decoded or default set may be unmodifiable, and
        // sumarIndividuales adds to it.
        this.sumados = new HashSet<>(sumados);
    }

    /**
     * Obtiene el guardado del mundo (se crea vacío la primera vez).
     *
     * @param servidor el servidor.
     * @return el guardado de puntos de grupo.
     */
    public static PuntosDelGrupo de(MinecraftServer servidor) {
        // Loads the save from the world's data storage, or builds it with the empty constructor.
        return servidor.getDataStorage().computeIfAbsent(TIPO);
    }

    /**
     * Devuelve los puntos de un grupo.
     *
     * @param clave el grupo.
     * @return sus puntos (vacíos si nunca compró).
     */
    public PuntosDelJugador puntos(String clave) {
        // An unknown group gets the shared empty state without being stored, so reading never
        // creates an entry or marks the save dirty.
        return this.porGrupo.getOrDefault(clave, PuntosDelJugador.vacio());
    }

    /**
     * Cambia los puntos de un grupo.
     *
     * @param clave el grupo.
     * @param nuevos los puntos nuevos.
     */
    public void cambiar(String clave, PuntosDelJugador nuevos) {
        this.porGrupo.put(clave, nuevos);
        this.setDirty();
    }

    /**
     * Fusiona los puntos individuales de un jugador en el grupo, solo una vez por jugador.
     *
     * <p>Se toma el máximo por habilidad, nunca la suma.</p>
     *
     * @param clave el grupo.
     * @param jugador quién fusiona.
     * @param individuales sus puntos individuales.
     * @return true si cambió algo.
     */
    public boolean sumarIndividuales(String clave, UUID jugador, PuntosDelJugador individuales) {
        // The player is marked before anything is compared, and this holds across all groups. Once
        // merged into any group, a player is never merged again, even if nothing changed or their
        // points rise later.
        if (!this.sumados.add(jugador)) {
            return false;  // ya fusionó
        }
        // Dirty even when this method returns false, because sumados has already changed.
        this.setDirty();
        PuntosDelJugador actuales = this.puntos(clave);
        PuntosDelJugador nuevos = actuales;
        for (Estadistica estadistica : Estadistica.values()) {
            // Keeps the higher value per skill. For example, group 3 and individual 5 give 5,
            // while group 4 and individual 2 stay at 4.
            if (individuales.de(estadistica) > nuevos.de(estadistica)) {
                nuevos = nuevos.con(estadistica, individuales.de(estadistica));
            }
        }
        if (nuevos.equals(actuales)) {
            return false;  // lo suyo ya estaba por debajo del récord del grupo
        }
        this.porGrupo.put(clave, nuevos);
        return true;
    }

    /**
     * Borra todo el progreso acumulado por los grupos.
     */
    public void olvidarTodo() {
        this.porGrupo.clear();
        // Restores the invariant that "general" is always present in porGrupo.
        this.porGrupo.put("general", PuntosDelJugador.vacio());
        // Clearing this lets every player be merged again.
        this.sumados.clear();
        this.setDirty();
    }

    /**
     * Devuelve los demás grupos para guardarlos.
     *
     * @return una copia sin el general.
     */
    private Map<String, PuntosDelJugador> otrosGrupos() {
        // Works on a copy so that removing general does not touch porGrupo.
        Map<String, PuntosDelJugador> otros = new HashMap<>(this.porGrupo);
        otros.remove("general");
        return otros;
    }
}
