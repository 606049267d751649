/*
 * Checks healing from Mejoras points on a shared player. It covers regeneration per second, and
 * the same regeneration reaching a second player when group points are on without Soul Link. It
 * also covers life steal, which heals only on hitting someone else. Before each test points are
 * reset and health is set to 10.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CuracionTest {
	static ServerPlayer jugador;

	@BeforeAll
	static void iniciar(@TempDir Path juego) {
		jugador = Anfitrion.iniciar(juego, false);
	}

	@BeforeEach
	void deNuevo() {
		Mejoras.reiniciar(jugador);
		jugador.setHealth(10);
	}

	@Test
	void laRegeneracionCuraCadaSegundo() {
		Mejoras.dar(jugador, Estadistica.REGENERACION, 100);
		for (int i = 0; i < 20; i++) {
			Anfitrion.servidor.tickServer();
		}
		// 20 ticks are one second, in which 100 points heal 0.3, taking health from 10 to 10.3.
		assertEquals(10.3f, jugador.getHealth(), 1e-5);
	}

	@Test
	void sinSoulLinkLosPuntosDelGrupoCuranACadaJugador() {
		// Without Soul Link everyone shares the general bank, but each keeps their own health.
		Mejoras.usarPuntosDelGrupo(true);
		ServerPlayer alex = Anfitrion.servidor.getPlayerList().placeNewPlayer("Alex", null, new ClientInformation("en_us"));
		Mejoras.dar(jugador, Estadistica.REGENERACION, 100);
		alex.setHealth(10);
		for (int i = 0; i < 20; i++) {
			Anfitrion.servidor.tickServer();
		}
		// Switched off before the asserts, so a failing check cannot leave group points on for
		// later tests.
		Mejoras.usarPuntosDelGrupo(false);
		assertEquals(10.3f, jugador.getHealth(), 1e-5);
		assertEquals(10.3f, alex.getHealth(), 1e-5);
	}

	@Test
	void elRoboDeVidaCuraAlQuePegaANadieMasQueASiMismo() {
		Mejoras.dar(jugador, Estadistica.ROBO_DE_VIDA, 100);
		Zombie zombi = new Zombie(jugador.level());
		zombi.hurtServer(jugador.level(), jugador.damageSources().source(DamageTypes.PLAYER_ATTACK, jugador), 10);
		// Hitting the zombie for 10 heals 1, which is 10% of it. Hitting oneself for 5 gives 11 -
		// 5 = 6 with no heal.
		assertEquals(11f, jugador.getHealth());
		jugador.hurtServer(jugador.level(), jugador.damageSources().source(DamageTypes.PLAYER_ATTACK, jugador), 5);
		assertEquals(6f, jugador.getHealth());
	}
}
