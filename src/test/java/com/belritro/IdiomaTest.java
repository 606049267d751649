package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class IdiomaTest {

	/** Las claves que el código escribe enteras, más las que arma con los ids de las estadísticas y las ramas. */
	private static Set<String> clavesDelCodigo() throws Exception {
		Set<String> claves = new HashSet<>();
		Pattern literal = Pattern.compile("\"((?:belritro|key\\.belritro)\\.[a-z_.0-9]*[a-z0-9])\"");
		try (Stream<Path> fuentes = Files.walk(Path.of("../src/main/java"))) {
			for (Path fuente : fuentes.filter(Files::isRegularFile).toList()) {
				Matcher m = literal.matcher(Files.readString(fuente));
				while (m.find()) {
					claves.add(m.group(1));
				}
			}
		}
		for (Rama rama : Rama.values()) {
			claves.add("belritro.rama." + rama.id());
			claves.add("belritro.rama." + rama.id() + ".resumen");
		}
		for (Estadistica estadistica : Estadistica.values()) {
			claves.add("belritro.estadistica." + estadistica.id());
		}
		claves.add(KeyMapping.Category.register(BelriTro.id("estadisticas")).key());
		return claves;
	}

	@Test
	void cadaClaveQueArmaElCodigoEstaEnLosDosIdiomas() throws Exception {
		Set<String> ingles = Idioma.claves(Idioma.INGLES);
		Set<String> espanol = Idioma.claves(Idioma.ESPANOL);
		for (String clave : clavesDelCodigo()) {
			assertTrue(ingles.contains(clave), clave);
			assertTrue(espanol.contains(clave), clave);
		}
		// Each effect, singular and plural, reads as a sentence: a missing template would show its key.
		for (Estadistica estadistica : Estadistica.values()) {
			for (double valor : new double[] {1, 2}) {
				assertFalse(estadistica.describir(Idioma.INGLES, valor).startsWith("belritro."), estadistica.id());
			}
		}
		// Both files hold the same keys, but for a short name only one language needs.
		Set<String> distintas = new HashSet<>(ingles);
		distintas.addAll(espanol);
		distintas.removeIf(clave -> ingles.contains(clave) && espanol.contains(clave) || clave.endsWith(".corto"));
		assertEquals(Set.of(), distintas);
	}

	@Test
	void unaCompraSeLeeEnLosDosIdiomasConSusNumeros() {
		Mejoras.Compra compra = new Mejoras.Compra(Estadistica.VIDA, 3, 3, Mejoras.Resultado.OK);

		assertEquals("Bought 3 points of Health: +0.9 hearts of max health", Mejoras.mensaje(Idioma.INGLES, compra).getString());
		assertEquals("Compraste 3 puntos de Vida: +0,9 corazones de vida máxima", Mejoras.mensaje(Idioma.ESPANOL, compra).getString());
	}
}
