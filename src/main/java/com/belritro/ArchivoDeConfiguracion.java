package com.belritro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/**
 * Lee y escribe el archivo de configuración en JSON.
 *
 * <p>Si falta algo y no hubo avisos, completa el archivo con lo de por defecto. Si un valor
 * no sirve, se usa el de por defecto, se avisa y el archivo no se toca. Si el archivo entero
 * no se puede leer, la lectura no trae configuración.
 */
public final class ArchivoDeConfiguracion {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private ArchivoDeConfiguracion() {
	}

	/**
	 * Lo que se pudo sacar del archivo.
	 *
	 * @param config  La configuración, o null si el archivo no sirve.
	 * @param avisos  Lo que se encontró mal.
	 */
	public record Lectura(@Nullable Configuracion config, List<String> avisos) {
		/** @see #config */
		public boolean ok() {
			return config != null;
		}
	}

	/**
	 * Lee el archivo y repara, si puede, lo que le falta. Si no hay archivo, lo crea con lo
	 * de por defecto.
	 */
	public static Lectura cargar(Path archivo) {
		if (!Files.exists(archivo)) {
			// The defaults are returned even if this write fails.
			escribir(archivo, Configuracion.POR_DEFECTO);
			return new Lectura(Configuracion.POR_DEFECTO, List.of());
		}

		JsonObject raiz;
		try {
			JsonElement leido = JsonParser.parseString(Files.readString(archivo, StandardCharsets.UTF_8));
			if (!leido.isJsonObject()) {
				return new Lectura(null, List.of(archivo.getFileName() + " no es un objeto JSON"));
			}
			raiz = leido.getAsJsonObject();
		} catch (IOException | JsonParseException e) {
			return new Lectura(null, List.of("No se pudo leer " + archivo.getFileName() + ": " + e.getMessage()));
		}

		List<String> avisos = new ArrayList<>();
		Configuracion defecto = Configuracion.POR_DEFECTO;

		int experiencia = entero(raiz, "experienciaPorPunto", defecto.experienciaPorPunto(), 0,
			"experienciaPorPunto", avisos);
		double devolucion = fraccion(raiz, "devolucionAlBajar", defecto.devolucionAlBajar(), avisos);

		// If estadisticas is not an object it is treated as empty, so every stat falls back to its
		// defaults and the file is marked for rewriting.
		JsonObject estadisticas = raiz.has("estadisticas") && raiz.get("estadisticas").isJsonObject()
			? raiz.getAsJsonObject("estadisticas")
			: new JsonObject();

		// Unknown keys only produce a warning. Any warning blocks the rewrite, which matters
		// because escribir writes only known stats and would drop these keys.
		for (String id : estadisticas.keySet()) {
			if (Estadistica.porId(id).isEmpty()) {
				avisos.add("Se ignora \"" + id + "\": no es una estadística (las que hay: " + ids() + ")");
			}
		}

		// Missing top-level keys mark the file for rewriting. A stat entry that is absent or not
		// an object also sets this, in the loop below.
		boolean faltaAlgo = !raiz.has("experienciaPorPunto") || !raiz.has("devolucionAlBajar")
			|| !raiz.has("estadisticas") || !raiz.has("idioma");

		String idioma = idioma(raiz, defecto.idioma(), avisos);

		Map<Estadistica, Configuracion.Mejora> mejoras = new EnumMap<>(Estadistica.class);
		for (Estadistica estadistica : Estadistica.values()) {
			Configuracion.Mejora porDefecto = defecto.de(estadistica);
			JsonElement elemento = estadisticas.get(estadistica.id());

			// A stat that is missing or not an object takes its defaults without a warning, so a
			// non-object entry is overwritten whenever the file gets rewritten.
			if (elemento == null || !elemento.isJsonObject()) {
				faltaAlgo = true;
				mejoras.put(estadistica, porDefecto);
				continue;
			}

			JsonObject campos = elemento.getAsJsonObject();
			String donde = "estadisticas." + estadistica.id();
			double porPunto = decimal(campos, "porPunto", porDefecto.porPunto(), donde + ".porPunto", avisos);
			int tope = entero(campos, "tope", porDefecto.tope(), 0, donde + ".tope", avisos);

			mejoras.put(estadistica, new Configuracion.Mejora(porPunto, tope));
		}

		Configuracion config = new Configuracion(experiencia, devolucion, mejoras, idioma);

		// Solo se reescribe si faltó algo y no hubo avisos: con avisos el archivo queda como
		// está, para no pisar lo que se escribió a mano.
		if (faltaAlgo && avisos.isEmpty()) {
			escribir(archivo, config);
		}

		return new Lectura(config, avisos);
	}

	/** Guarda la configuración en el archivo, en JSON. */
	public static void escribir(Path archivo, Configuracion config) {
		JsonObject raiz = new JsonObject();
		raiz.addProperty("experienciaPorPunto", config.experienciaPorPunto());
		raiz.addProperty("devolucionAlBajar", config.devolucionAlBajar());

		JsonObject estadisticas = new JsonObject();
		for (Estadistica estadistica : Estadistica.values()) {
			Configuracion.Mejora mejora = config.de(estadistica);
			JsonObject campos = new JsonObject();
			campos.addProperty("porPunto", mejora.porPunto());
			campos.addProperty("tope", mejora.tope());
			estadisticas.add(estadistica.id(), campos);
		}
		raiz.add("estadisticas", estadisticas);
		raiz.addProperty("idioma", config.idioma());

		try {
			Files.createDirectories(archivo.getParent());
			Files.writeString(archivo, GSON.toJson(raiz) + "\n", StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Write failures are only logged, and cargar still returns the configuration it read.
			BelriTro.LOGGER.error("No se pudo escribir {}", archivo, e);
		}
	}

	/** Un idioma que no esté en {@link Idioma#DISPONIBLES} se rechaza y manda {@code porDefecto}. */
	private static String idioma(JsonObject raiz, String porDefecto, List<String> avisos) {
		JsonElement valor = raiz.get("idioma");
		// An absent key is not warned about here, because it was already counted in faltaAlgo.
		if (valor == null) {
			return porDefecto;
		}

		// Lowercasing with Locale.ROOT lets upper-case input match lower-case entries on any JVM
		// locale. Non-primitives, including JSON null, become an empty string and always warn.
		String idioma = valor.isJsonPrimitive() ? valor.getAsString().toLowerCase(Locale.ROOT) : "";
		if (!Idioma.DISPONIBLES.contains(idioma)) {
			avisos.add("idioma tiene que ser " + String.join(" o ", Idioma.DISPONIBLES) + " (dice " + valor + "): se usa " + porDefecto);
			return porDefecto;
		}
		return idioma;
	}

	/** Sin el campo se usa el defecto sin avisar; con un valor que no sirve, se avisa. */
	private static int entero(JsonObject objeto, String campo, int porDefecto, int minimo, String donde, List<String> avisos) {
		@Nullable JsonPrimitive valor = numero(objeto, campo);
		if (valor == null) {
			if (objeto.has(campo)) {avisos.add(donde + " tiene que ser un número: se usa " + porDefecto);}
			return porDefecto;
		}

		double leido = valor.getAsDouble();
		// rint rejects fractions but accepts whole doubles, so 2.5 warns and 3.0 becomes 3. The
		// upper bound keeps the int cast exact. An out-of-range literal such as 1e400 reads as
		// Infinity and is rejected too.
		if (leido != Math.rint(leido) || leido < minimo || leido > Integer.MAX_VALUE) {
			avisos.add(donde + " tiene que ser un entero desde " + minimo + " (dice " + valor + "): se usa " + porDefecto);
			return porDefecto;
		}

		return (int) leido;
	}

	private static double decimal(JsonObject objeto, String campo, double porDefecto, String donde, List<String> avisos) {
		@Nullable JsonPrimitive valor = numero(objeto, campo);
		if (valor == null) {
			if (objeto.has(campo)) {avisos.add(donde + " tiene que ser un número: se usa " + porDefecto);}
			return porDefecto;
		}

		double leido = valor.getAsDouble();
		// Zero is rejected here. fraccion differs and accepts both 0 and 1.
		if (!Double.isFinite(leido) || leido <= 0) {
			avisos.add(donde + " tiene que ser mayor que 0 (dice " + valor + "): se usa " + porDefecto);
			return porDefecto;
		}

		return leido;
	}

	private static double fraccion(JsonObject objeto, String campo, double porDefecto, List<String> avisos) {
		@Nullable JsonPrimitive valor = numero(objeto, campo);
		if (valor == null) {
			if (objeto.has(campo)) {avisos.add(campo + " tiene que ser un número: se usa " + porDefecto);}
			return porDefecto;
		}

		double leido = valor.getAsDouble();
		if (!Double.isFinite(leido) || leido < 0 || leido > 1) {
			avisos.add(campo + " tiene que estar entre 0 y 1 (dice " + valor + "): se usa " + porDefecto);
			return porDefecto;
		}

		return leido;
	}

	/** {@code null} si no hay campo o si no es un número (ese caso lo mira {@code objeto.has}). */
	private static @Nullable JsonPrimitive numero(JsonObject objeto, String campo) {
		// Only JSON numbers count. A quoted "5" returns null, and since the key exists the caller
		// warns.
		JsonElement elemento = objeto.get(campo);
		return elemento != null && elemento.isJsonPrimitive() && elemento.getAsJsonPrimitive().isNumber()
			? elemento.getAsJsonPrimitive() : null;
	}

	private static String ids() {
		List<String> ids = new ArrayList<>();
		for (Estadistica estadistica : Estadistica.values()) {
			ids.add(estadistica.id());
		}
		return String.join(", ", ids);
	}
}
