/*
 * Stores group points in a fresh world, saves them to disk, and reads them back through a second
 * server on the same folder. It checks both the points and the record of which players have
 * already added their individual points to a group.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PuntosDelGrupoTest {

	@Test
	void seGuardaEnElMundoYSeLeeIgual(@TempDir Path mundo) {
		MinecraftServer servidor = new MinecraftServer(mundo);
		PuntosDelGrupo grupo = PuntosDelGrupo.de(servidor);
		UUID alex = UUID.randomUUID();
		PuntosDelJugador general = PuntosDelJugador.vacio().con(Estadistica.VIDA, 4);
		// cambiar sets the "general" group's points outright, while sumarIndividuales adds one
		// player's points to "rojo". It returns true when they are taken in.
		grupo.cambiar("general", general);
		assertTrue(grupo.sumarIndividuales("rojo", alex, PuntosDelJugador.vacio().con(Estadistica.SUERTE, 2)));
		// The data file exists only after saveAndJoin, which the next assertion relies on.
		servidor.getDataStorage().saveAndJoin();
		assertTrue(Files.exists(mundo.resolve("data/belritro/puntos_del_grupo.dat")));

		PuntosDelGrupo leido = PuntosDelGrupo.de(new MinecraftServer(mundo));

		assertEquals(general, leido.puntos("general"));
		assertEquals(2, leido.puntos("rojo").de(Estadistica.SUERTE));
		// After reloading, the same player adding to "rojo" again gets false, so the saved data
		// also remembers who has already contributed.
		assertFalse(leido.sumarIndividuales("rojo", alex, PuntosDelJugador.vacio().con(Estadistica.SUERTE, 9)));
	}
}
