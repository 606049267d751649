/*
 * Checks that bought points persist. A world is started with a client, Steve gets 100 levels and
 * spends 3 points on vida, and the server stops. A new IntegratedServer then reopens the same
 * save, and the points and the max health they grant must return both after the reload and after a
 * respawn.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenciaTest {

	@Test
	void losPuntosVuelvenAlReabrirElMundoYQuedanAlMorir(@TempDir Path juego) {
		ServerPlayer steve = Anfitrion.iniciar(juego, true);
		Anfitrion.comando(steve, "/xp add Steve 100 levels");
		Anfitrion.comando(steve, "/estadisticas subir vida 3");
		Anfitrion.servidor.stopServer();

		// Reopens saves/mundo under the same game folder, which is the save the first start wrote
		// to. A different path would start an empty world.
		Anfitrion.servidor = new IntegratedServer(juego.resolve("saves").resolve("mundo"));
		// The client is pointed at the new server so the re-placed Steve is tied to the running
		// one.
		Anfitrion.cliente.setSingleplayerServer(Anfitrion.servidor);
		Anfitrion.servidor.start();
		steve = Anfitrion.servidor.getPlayerList().placeNewPlayer("Steve", Anfitrion.cliente, new ClientInformation("en_us"));
		assertEquals(3, Mejoras.puntos(steve).de(Estadistica.VIDA));
		// At 0.6 health per point (migration test: 2 points gave +1.2), 3 points give 20 + 1.8 =
		// 21.8.
		assertEquals(21.8, steve.getMaxHealth(), 1e-4);

		steve.setHealth(5);
		// Health is set to 5 first so the check below shows the respawn refills to the raised max
		// of 21.8, not to 20.
		steve = Anfitrion.servidor.getPlayerList().respawn(steve, false);
		assertEquals(3, Mejoras.puntos(steve).de(Estadistica.VIDA));
		assertEquals(21.8, steve.getHealth(), 1e-4);
	}
}
