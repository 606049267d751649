/*
 * Checks the move from the old "estadisticasrpg" id to "belritro" for config files, world data and
 * player data. Old-id files are seeded into one shared game folder before Anfitrion.iniciar starts
 * the player. The first test then checks that each piece was moved or converted. The second test
 * calls migrarConfig, migrarMundo and migrarJugador directly to check that something already on
 * the new side is kept and the old side does not overwrite it. Both tests share the static folder
 * and player, so the second one writes into the folder the first started from.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigracionDeIdTest {
	@TempDir
	static Path juego;
	static ServerPlayer steve;

	/**
	 * Creates missing parent folders first, so deep paths such as saves/mundo/data/... can be
	 * written in one call. It returns the written path, which the caller can read back later.
	 */
	private static Path escribir(Path carpeta, String ruta, String texto) throws Exception {
		Path archivo = carpeta.resolve(ruta);
		Files.createDirectories(archivo.getParent());
		return Files.writeString(archivo, texto);
	}

	@BeforeAll
	static void arrancarConLoViejo() throws Exception {
		escribir(juego, "config/estadisticasrpg.json", "{\"experienciaPorPunto\": 20}");
		escribir(juego, "saves/mundo/data/estadisticasrpg/puntos_del_grupo.dat", "{\"puntos\": {\"vida\": 1}}");
		// The player file carries the old-id health modifier (+4) and the old-id points attachment
		// (vida 2). Per the assertions on steve, this is the file the started player loads.
		escribir(juego, "saves/mundo/playerdata/5627dd98-e6be-3c21-b8a8-e92344183641.json", "{\"attributes\": {\"minecraft:max_health\": "
			+ "[{\"id\": \"estadisticasrpg:vida\", \"amount\": 4, \"operation\": \"ADD_VALUE\"}]}, \"Health\": 20, \"XpLevel\": 0, "
			+ "\"XpP\": 0, \"XpTotal\": 0, \"attachments\": {\"estadisticasrpg:puntos\": {\"vida\": 2}}}");
		// Started only after all three old files exist, since the migration runs while the game
		// starts and the player joins.
		steve = Anfitrion.iniciar(juego, false);
	}

	@Test
	void alArrancarYAlEntrarLoViejoPasaAlIdNuevo() {
		assertFalse(Files.exists(juego.resolve("config/estadisticasrpg.json")));
		// The old file is gone, yet its value of 20 is in force, so the content was carried over
		// rather than dropped.
		assertEquals(20, BelriTro.config().experienciaPorPunto());
		assertFalse(Files.exists(juego.resolve("saves/mundo/data/estadisticasrpg/puntos_del_grupo.dat")));
		assertTrue(Files.exists(juego.resolve("saves/mundo/data/belritro/puntos_del_grupo.dat")));
		assertEquals(2, steve.getAttached(BelriTro.PUNTOS).de(Estadistica.VIDA));
		assertNull(steve.getAttached(MigracionDeId.PUNTOS_VIEJOS));
		// The old +4 is gone and the new +1.2 of two points is in.
		assertEquals(21.2, steve.getMaxHealth(), 1e-4);
	}

	@Test
	void siHayAlgoDelLadoNuevoGanaElNuevo(@TempDir Path mundo) throws Exception {
		Path nuevo = escribir(juego, "config/belritro-x.json", "nuevo");
		Path viejo = escribir(juego, "config/estadisticasrpg-x.json", "viejo");
		// Both the new and old files exist for the suffix "-x.json": the new one keeps its text,
		// and the old one is left where it is instead of being deleted.
		MigracionDeId.migrarConfig("-x.json");
		assertEquals("nuevo", Files.readString(nuevo));
		assertTrue(Files.exists(viejo));

		nuevo = escribir(mundo, "data/belritro/puntos_del_grupo.dat", "nuevo");
		escribir(mundo, "data/estadisticasrpg/puntos_del_grupo.dat", "viejo");
		// The world step follows the same rule: an existing new-id puntos_del_grupo.dat keeps its
		// contents.
		MigracionDeId.migrarMundo(new MinecraftServer(mundo));
		assertEquals("nuevo", Files.readString(nuevo));

		ServerPlayer alex = Anfitrion.servidor.getPlayerList().placeNewPlayer("Alex", null, new ClientInformation("en_us"));
		PuntosDelJugador siete = PuntosDelJugador.vacio().con(Estadistica.VIDA, 7);
		alex.setAttached(BelriTro.PUNTOS, PuntosDelJugador.vacio().con(Estadistica.SUERTE, 1));
		alex.setAttached(MigracionDeId.PUNTOS_VIEJOS, siete);
		// The new points are not empty, so the old vida 7 is discarded without being merged: only
		// suerte 1 remains, and the old attachment is removed.
		MigracionDeId.migrarJugador(alex);
		assertEquals(1, alex.getAttached(BelriTro.PUNTOS).de(Estadistica.SUERTE));
		assertNull(alex.getAttached(MigracionDeId.PUNTOS_VIEJOS));

		// New points that are empty count as missing.
		alex.setAttached(BelriTro.PUNTOS, PuntosDelJugador.vacio());
		alex.setAttached(MigracionDeId.PUNTOS_VIEJOS, siete);
		MigracionDeId.migrarJugador(alex);
		// With empty new points, the old value is adopted as is, which is the same object state as
		// siete.
		assertEquals(siete, alex.getAttached(BelriTro.PUNTOS));
	}
}
