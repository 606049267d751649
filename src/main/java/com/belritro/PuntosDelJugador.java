package com.belritro;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Estado de habilidades de un jugador.
 *
 * <p>Guarda solo los puntos por habilidad, persistidos en {@link #CODEC} por id de
 * {@link Estadistica}: las ids que ya no existan se ignoran al leer.</p>
 */
public record PuntosDelJugador(Map<Estadistica, Integer> puntos) {
    /**
     * Códec de persistencia: un mapa id→puntos, con ids desconocidas ignoradas al decodificar.
     */
    public static final Codec<PuntosDelJugador> CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT)
        .xmap(PuntosDelJugador::desdeIds, PuntosDelJugador::aIds);

    /**
     * El estado vacío único, reutilizado para no crear un EnumMap por operación.
     */
    private static final PuntosDelJugador VACIO = new PuntosDelJugador(Map.of());

    /**
     * Normaliza los puntos: descarta ceros y negativos y copia defensiva inmutable.
     *
     * @param puntos los puntos recibidos.
     */
    public PuntosDelJugador {
        // Zero and negative values are dropped, so a skill at 0 is simply absent, and states with
        // the same positive points are equal. A null map or a null value throws
        // NullPointerException.
        EnumMap<Estadistica, Integer> positivos = new EnumMap<>(Estadistica.class);
        puntos.forEach((stat, valor) -> {
            if (valor > 0) {
                positivos.put(stat, valor);
            }
        });
        // The stored map is unmodifiable.
        puntos = Map.copyOf(positivos);
    }

    /**
     * Devuelve el estado vacío (compartido; es inmutable).
     *
     * @return el estado sin puntos.
     */
    public static PuntosDelJugador vacio() {
        // Always the same instance. It cannot change because its map is unmodifiable.
        return VACIO;
    }

    /**
     * Cuántos puntos tiene en una habilidad.
     *
     * @param estadistica la habilidad.
     * @return los puntos (0 si nunca compró nada).
     */
    public int de(Estadistica estadistica) {
        return this.puntos.getOrDefault(estadistica, 0);
    }

    /**
     * Crea una copia con la habilidad fijada en el valor indicado.
     *
     * @param estadistica la habilidad.
     * @param valor cuánto dejar (se descarta si no es positivo).
     * @return el estado nuevo.
     */
    public PuntosDelJugador con(Estadistica estadistica, int valor) {
        Map<Estadistica, Integer> nuevos = new EnumMap<>(Estadistica.class);
        nuevos.putAll(this.puntos);
        // A value of 0 or less is stored here and then dropped by the constructor, so con(stat, 0)
        // removes the skill.
        nuevos.put(estadistica, valor);
        return new PuntosDelJugador(nuevos);
    }

    /**
     * Construye el estado desde ids persistidas, ignorando las que ya no existan.
     *
     * @param porId los puntos leídos por id.
     * @return el estado equivalente.
     */
    private static PuntosDelJugador desdeIds(Map<String, Integer> porId) {
        Map<Estadistica, Integer> puntos = new EnumMap<>(Estadistica.class);
        // Unknown ids are skipped silently and are gone after the next save.
        porId.forEach((id, valor) -> Estadistica.porId(id).ifPresent(stat -> puntos.put(stat, valor)));
        return new PuntosDelJugador(puntos);
    }

    /**
     * Convierte el estado a ids para persistirlo.
     *
     * @return el mapa id→puntos.
     */
    private Map<String, Integer> aIds() {
        Map<String, Integer> porId = new HashMap<>();
        // The inverse of desdeIds. Every known skill round-trips.
        this.puntos.forEach((stat, valor) -> porId.put(stat.id(), valor));
        return porId;
    }
}
