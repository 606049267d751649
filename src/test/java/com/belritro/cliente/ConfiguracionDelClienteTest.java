/*
 * Loads the client config from a temporary game folder that FabricLoader.launch sets up. With no
 * file, cargar returns the defaults and writes them out. With a file in which one key is invalid,
 * only that key falls back to its default.
 */
package com.belritro.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfiguracionDelClienteTest {

	@Test
	void sinArchivoSeEscribeConLosValoresPorDefecto(@TempDir Path juego) throws Exception {
		FabricLoader.launch(juego);

		// Both keys default to true, per the text written to config/belritro-cliente.json.
		assertEquals(ConfiguracionDelCliente.POR_DEFECTO, ConfiguracionDelCliente.cargar());
		String escrito = Files.readString(juego.resolve("config/belritro-cliente.json"));
		assertTrue(escrito.contains("\"usarPantalla\": true") && escrito.contains("\"botonEnInventario\": true"));
	}

	@Test
	void unValorQueNoSirveVuelveAlDefectoSoloEnSuClave(@TempDir Path juego) throws Exception {
		FabricLoader.launch(juego);
		Files.createDirectories(juego.resolve("config"));
		Files.writeString(juego.resolve("config/belritro-cliente.json"), "{\"usarPantalla\": \"no\", \"botonEnInventario\": false}");

		// "no" is not a boolean, so usarPantalla returns to its default of true, while the valid
		// false for botonEnInventario is kept.
		assertEquals(new ConfiguracionDelCliente(true, false), ConfiguracionDelCliente.cargar());
	}
}
