/*
 * Checks how ArchivoDeConfiguracion.cargar reads belritro.json. Missing keys are filled with
 * defaults and written back. A bad value falls back to its default with a warning and leaves the
 * file as written. An unknown statistic only warns, and a top-level value that is not a JSON
 * object yields no configuration.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchivoDeConfiguracionTest {
	@TempDir
	Path carpeta;

	/**
	 * Writes the text into the fresh folder JUnit makes for each test instance, so no test reads
	 * another's file.
	 */
	private Path archivo(String json) throws Exception {
		return Files.writeString(carpeta.resolve("belritro.json"), json);
	}

	@Test
	void unaClaveQueFaltaSeCompletaYElArchivoSeReescribe() throws Exception {
		Path archivo = archivo("{\"experienciaPorPunto\": 25}");

		ArchivoDeConfiguracion.Lectura lectura = ArchivoDeConfiguracion.cargar(archivo);

		assertEquals(25, lectura.config().experienciaPorPunto());
		assertTrue(lectura.avisos().isEmpty());
		// The written file now also holds the keys that were missing, such as the refund share
		// with its default 0.5 and the sabiduria statistic.
		assertTrue(Files.readString(archivo).contains("\"devolucionAlBajar\": 0.5"));
		assertTrue(Files.readString(archivo).contains("\"sabiduria\""));
	}

	@Test
	void unValorQueNoSirveAvisaUsaElDefectoYNoTocaElArchivo() throws Exception {
		// 2.5 is not a whole number and 3 is rejected as a refund share, so each gives one warning
		// and its default, 30 and 0.5, and the file keeps this exact text.
		String texto = "{\"experienciaPorPunto\": 2.5, \"devolucionAlBajar\": 3}";
		Path archivo = archivo(texto);

		ArchivoDeConfiguracion.Lectura lectura = ArchivoDeConfiguracion.cargar(archivo);

		assertEquals(30, lectura.config().experienciaPorPunto());
		assertEquals(0.5, lectura.config().devolucionAlBajar());
		assertEquals(2, lectura.avisos().size());
		assertEquals(texto, Files.readString(archivo));
	}

	@Test
	void unaEstadisticaDesconocidaAvisa() throws Exception {
		ArchivoDeConfiguracion.Lectura lectura = ArchivoDeConfiguracion.cargar(archivo("{\"estadisticas\": {\"fuerza\": {}}}"));

		assertTrue(lectura.ok());
		assertTrue(lectura.avisos().getFirst().contains("\"fuerza\""));
	}

	@Test
	void unArchivoQueNoEsUnObjetoNoDaConfiguracion() throws Exception {
		assertFalse(ArchivoDeConfiguracion.cargar(archivo("[1, 2]")).ok());
	}
}
