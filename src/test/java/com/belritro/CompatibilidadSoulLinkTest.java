/*
 * Starts the mod with soullink passed to the loader and two players, Steve and Alex, to check
 * group points. It covers merging a player's own points into a group, one shared experience pool
 * for a purchase, and attributes that follow a change of group. Alex joins with no client.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soullink.api.SoulLinkApi;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompatibilidadSoulLinkTest {
	@TempDir
	static Path juego;
	static ServerPlayer steve;
	static ServerPlayer alex;

	@BeforeAll
	static void iniciar() {
		steve = Anfitrion.iniciar(juego, false, "soullink");
		alex = Anfitrion.servidor.getPlayerList().placeNewPlayer("Alex", null, new ClientInformation("en_us"));
	}

	@Test
	void sumaLosPuntosPropiosUnaSolaVezConElMayorDeCadaEstadistica() {
		PuntosDelGrupo grupos = PuntosDelGrupo.de(Anfitrion.servidor);
		grupos.cambiar("a", PuntosDelJugador.vacio().con(Estadistica.DANIO, 3).con(Estadistica.VIDA, 1));
		UUID uno = UUID.randomUUID();
		// Merging keeps the higher value of each statistic: DANIO is max(3, 2) = 3 and VIDA is
		// max(1, 4) = 4. The call returns true.
		assertTrue(grupos.sumarIndividuales("a", uno, PuntosDelJugador.vacio().con(Estadistica.DANIO, 2).con(Estadistica.VIDA, 4)));
		assertEquals(3, grupos.puntos("a").de(Estadistica.DANIO));
		assertEquals(4, grupos.puntos("a").de(Estadistica.VIDA));
		// Once merged, never again, in any group.
		assertFalse(grupos.sumarIndividuales("b", uno, PuntosDelJugador.vacio().con(Estadistica.VIDA, 9)));
		assertEquals(0, grupos.puntos("b").de(Estadistica.VIDA));
		// A new player whose DANIO of 1 is below the group's 3 also gets false.
		assertFalse(grupos.sumarIndividuales("a", UUID.randomUUID(), PuntosDelJugador.vacio().con(Estadistica.DANIO, 1)));
	}

	@Test
	void unaCompraGastaLaExperienciaDelGrupoUnaVezYValeParaTodos() {
		SoulLinkApi.setGroup(steve, "compra");
		SoulLinkApi.setGroup(alex, "compra");
		// Steve gets 100 experience and 1 point at 30 leaves 70, which reads the same from Alex;
		// both players reach 20.6 max health.
		steve.giveExperiencePoints(100);
		Anfitrion.comando(steve, "/estadisticas subir vida 1");
		assertEquals(70, Mejoras.experiencia(steve));
		assertEquals(70, Mejoras.experiencia(alex));
		assertEquals(20.6f, steve.getMaxHealth(), 1e-4);
		assertEquals(20.6f, alex.getMaxHealth(), 1e-4);
	}

	@Test
	void cambiarDeGrupoAplicaLasEstadisticasDelNuevo() {
		PuntosDelGrupo.de(Anfitrion.servidor).cambiar("fuertes", PuntosDelJugador.vacio().con(Estadistica.VIDA, 5));
		SoulLinkApi.setGroup(alex, "fuertes");
		// Group fuertes holds 5 VIDA, so Alex has 20 + 5 × 0.6 = 23; in a new, empty group Alex is
		// back to 20.
		assertEquals(23f, alex.getMaxHealth(), 1e-4);
		SoulLinkApi.setGroup(alex, "nuevo");
		assertEquals(20f, alex.getMaxHealth());
	}
}
