package com.belritro;

import java.util.Map;

/**
 * Los números del reparto: cuánta experiencia cuesta cada punto, cuánto se devuelve al bajarlo y cuánto da cada uno.
 */
public record Configuracion(int experienciaPorPunto, double devolucionAlBajar, Map<Estadistica, Configuracion.Mejora> mejoras, String idioma) {

	// -- Fórmulas al aplicar la mejora --------------------------------------

	public static final double MULTIPLICADOR_CRITICO = 1.5;

	/** Fracción de la vida máxima por debajo de la que se ejecuta. */
	public static final double UMBRAL_EJECUCION = 0.30;

	/** Segundos sin recibir golpes antes de que el escudo empiece a recargarse. */
	public static final int SEGUNDOS_PARA_RECARGAR_ESCUDO = 5;
	/**
	 * Absorption added on each once-per-second recharge, never past the shield cap.
	 */
	public static final float ESCUDO_POR_SEGUNDO = 1f;

	// -- Valores por defecto ------------------------------------------------

	public static final Configuracion POR_DEFECTO = new Configuracion(30, 0.50, Map.ofEntries(
			Map.entry(Estadistica.VIDA, new Mejora(0.60, 100)),
			Map.entry(Estadistica.DANIO, new Mejora(0.25, 100)),
			Map.entry(Estadistica.DANIO_DISTANCIA, new Mejora(0.01, 100)),
			Map.entry(Estadistica.ARMADURA, new Mejora(0.08, 100)),
			Map.entry(Estadistica.VELOCIDAD, new Mejora(0.002, 100)),
			Map.entry(Estadistica.VELOCIDAD_ATAQUE, new Mejora(0.003, 100)),
			Map.entry(Estadistica.MINADO, new Mejora(0.01, 100)),
			Map.entry(Estadistica.ALCANCE, new Mejora(0.02, 100)),
			Map.entry(Estadistica.EMPUJE, new Mejora(0.005, 100)),
			Map.entry(Estadistica.SUERTE, new Mejora(0.03, 100)),
			Map.entry(Estadistica.REGENERACION, new Mejora(0.003, 100)),
			Map.entry(Estadistica.ROBO_DE_VIDA, new Mejora(0.001, 100)),
			Map.entry(Estadistica.SALTO, new Mejora(0.002, 100)),
			Map.entry(Estadistica.CAIDA, new Mejora(0.10, 100)),
			Map.entry(Estadistica.RESPIRACION, new Mejora(0.03, 100)),
			Map.entry(Estadistica.DESTREZA, new Mejora(0.004, 100)),
			Map.entry(Estadistica.BARRIDO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.GOLPE, new Mejora(0.01, 100)),
			Map.entry(Estadistica.CRITICO, new Mejora(0.002, 100)),
			Map.entry(Estadistica.EJECUCION, new Mejora(0.005, 100)),
			Map.entry(Estadistica.DUREZA, new Mejora(0.08, 100)),
			Map.entry(Estadistica.ANTIEXPLOSION, new Mejora(0.005, 100)),
			Map.entry(Estadistica.RESISTENCIAS, new Mejora(0.003, 100)),
			Map.entry(Estadistica.REPRESALIA, new Mejora(0.003, 100)),
			Map.entry(Estadistica.ESCUDO, new Mejora(0.08, 100)),
			Map.entry(Estadistica.ESQUIVA, new Mejora(0.0015, 100)),
			Map.entry(Estadistica.METABOLISMO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.NUTRICION, new Mejora(0.005, 100)),
			Map.entry(Estadistica.GLOTON, new Mejora(0.005, 100)),
			Map.entry(Estadistica.TENACIDAD, new Mejora(0.005, 100)),
			Map.entry(Estadistica.IGNIFUGO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.PASO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.NADO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.SIGILO, new Mejora(0.004, 100)),
			Map.entry(Estadistica.LIGEREZA, new Mejora(0.0025, 100)),
			Map.entry(Estadistica.MINADO_SUBMARINO, new Mejora(0.008, 100)),
			Map.entry(Estadistica.IMAN, new Mejora(0.06, 100)),
			Map.entry(Estadistica.CUIDADO_DEL_EQUIPO, new Mejora(0.005, 100)),
			Map.entry(Estadistica.REGATEO, new Mejora(0.003, 100)),
			Map.entry(Estadistica.SABIDURIA, new Mejora(0.0025, 100))
	), "en_us");

	public Configuracion {
		// The copy is immutable and rejects null keys or values, so later changes to the caller's
		// map do not leak in.
		mejoras = Map.copyOf(mejoras);
	}

	/** La mejora de esa estadística. */
	public Mejora de(Estadistica estadistica) {
		// Null for a statistic missing from the map.
		return mejoras.get(estadistica);
	}

	/** Lo que da de vuelta cada punto al bajarlo, truncado a entero. */
	public int devolucionPorPunto() {
		// With the defaults, 30 × 0.50 = 15. With 25 per point the 12.5 truncates to 12.
		return (int) Math.floor(experienciaPorPunto * devolucionAlBajar);
	}

	/** Cuánto da cada punto y hasta cuántos puntos cuentan. */
	public record Mejora(double porPunto, int tope) {

		/** El efecto que dan esos puntos, sin pasar del tope. */
		public double efecto(int puntos) {
			// Points past the cap are ignored: VIDA at 0.60 per point with 150 points gives 60.
			// Negative points give a negative effect.
			return porPunto * Math.min(puntos, tope);
		}
	}
}
