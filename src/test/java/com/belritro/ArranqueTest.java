/*
 * Boots the mod through Anfitrion into a temporary game folder and checks what the first start
 * leaves behind. It should write a default belritro.json with 30 experience per point, a 0.5
 * refund share, 40 statistics and en_us. It should also write a client config file and register an
 * estadisticas command.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArranqueTest {

	@Test
	void arrancaDesdeFabricModJsonYEscribeLaConfiguracionPorDefecto(@TempDir Path juego) throws Exception {
		Anfitrion.iniciar(juego, false);

		JsonObject config = JsonParser.parseString(Files.readString(juego.resolve("config/belritro.json"))).getAsJsonObject();
		assertEquals(30, config.get("experienciaPorPunto").getAsInt());
		assertEquals(0.5, config.get("devolucionAlBajar").getAsDouble());
		assertEquals(40, config.getAsJsonObject("estadisticas").size());
		assertEquals("en_us", config.get("idioma").getAsString());
		assertTrue(Files.exists(juego.resolve("config/belritro-cliente.json")));
		// A child named estadisticas under the dispatcher root shows that starting the mod
		// registered the command.
		assertNotNull(Anfitrion.servidor.getCommands().getDispatcher().getRoot().getChild("estadisticas"));
	}
}
