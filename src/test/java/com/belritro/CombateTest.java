/*
 * Exercises Combate and the hurt path of a live player and zombie, with points in one statistic at
 * a time. It covers critical hits and execution, resistances, dodge, retaliation, the absorption
 * shield, bow draw and ranged damage. The player is started once and shared; before each test its
 * points are reset, its health is set to 20 and a new zombie is made. Fixed random seeds decide
 * whether a chance roll fires.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombateTest {
	static ServerPlayer jugador;
	Zombie zombi;

	@BeforeAll
	static void iniciar(@TempDir Path juego) {
		jugador = Anfitrion.iniciar(juego, false);
	}

	@BeforeEach
	void deNuevo() {
		Mejoras.reiniciar(jugador);
		jugador.setHealth(20);
		// A fresh zombie each time, so health lost in one test does not carry into the next.
		zombi = new Zombie(jugador.level());
	}

	static DamageSource fuente(ResourceKey<DamageType> tipo, Entity quien) {
		return jugador.damageSources().source(tipo, quien);
	}

	@Test
	void elCriticoMultiplicaPorUnoYMedioYLaEjecucionSumaBajoElTreintaPorCiento() {
		Mejoras.dar(jugador, Estadistica.CRITICO, 100);
		Mejoras.dar(jugador, Estadistica.EJECUCION, 100);
		jugador.getRandom().setSeed(42);
		// Seed 42 gives no critical and 31337 gives one, so 10 stays 10 and then becomes 15. The
		// new zombie is at full health, so execution adds nothing.
		assertEquals(10f, Combate.danio(zombi, fuente(DamageTypes.PLAYER_ATTACK, jugador), 10));
		jugador.getRandom().setSeed(31337);
		assertEquals(15f, Combate.danio(zombi, fuente(DamageTypes.PLAYER_ATTACK, jugador), 10));

		// At 6 health, the same critical roll on 2 gives 4.5 instead of the 3 from the critical
		// alone; the extra comes from execution.
		zombi.setHealth(6);
		jugador.getRandom().setSeed(31337);
		assertEquals(4.5f, Combate.danio(zombi, fuente(DamageTypes.PLAYER_ATTACK, jugador), 2));
		// Retaliation, dealt as thorns, is never amplified.
		assertEquals(2f, Combate.danio(zombi, jugador.damageSources().thorns(jugador), 2));
	}

	@Test
	void lasResistenciasBajanElFuegoYLaMagiaNoElRestoDelDanio() {
		Mejoras.dar(jugador, Estadistica.RESISTENCIAS, 100);
		// With 100 points, fire and magic fall from 10 to 7, a 30% cut, with or without an
		// attacker, while a mob's melee hit stays at 10.
		assertEquals(7f, Combate.danio(jugador, fuente(DamageTypes.IN_FIRE, null), 10));
		assertEquals(7f, Combate.danio(jugador, fuente(DamageTypes.MAGIC, zombi), 10));
		assertEquals(10f, Combate.danio(jugador, fuente(DamageTypes.MOB_ATTACK, zombi), 10));
	}

	@Test
	void laEsquivaCancelaSoloGolpesDeAlguienQueNoAtraviesanLaInvulnerabilidad() {
		Mejoras.dar(jugador, Estadistica.ESQUIVA, 100);
		jugador.getRandom().setSeed(31337);
		// On the dodging seed a zombie's hit is cancelled and hurtServer returns false; on seed 42
		// the hit lands.
		assertFalse(jugador.hurtServer(jugador.level(), fuente(DamageTypes.MOB_ATTACK, zombi), 5));
		jugador.getRandom().setSeed(42);
		assertTrue(jugador.hurtServer(jugador.level(), fuente(DamageTypes.MOB_ATTACK, zombi), 5));
		jugador.getRandom().setSeed(31337);
		// Even on the dodging seed, damage with no attacker and a GENERIC_KILL hit are both taken,
		// so health ends at 20 - 5 - 5 - 5 = 5.
		assertTrue(jugador.hurtServer(jugador.level(), fuente(DamageTypes.GENERIC, null), 5));
		assertTrue(jugador.hurtServer(jugador.level(), fuente(DamageTypes.GENERIC_KILL, zombi), 5));
		assertEquals(5f, jugador.getHealth());
	}

	@Test
	void laRepresaliaDevuelveComoEspinasSoloLosGolpesCuerpoACuerpo() {
		Mejoras.dar(jugador, Estadistica.REPRESALIA, 100);
		// An arrow from the zombie reflects nothing and leaves it at 20; a melee hit of 8 sends
		// back 2.4, which is 30% of it.
		jugador.hurtServer(jugador.level(), jugador.damageSources().arrow(new Arrow(jugador.level(), zombi), zombi), 8);
		assertEquals(20f, zombi.getHealth());
		jugador.hurtServer(jugador.level(), fuente(DamageTypes.MOB_ATTACK, zombi), 8);
		assertEquals(17.6f, zombi.getHealth(), 1e-5);
	}

	@Test
	void elEscudoSumaUnoPorSegundoHastaSuTopeCincoSegundosDespuesDelUltimoGolpe() {
		// Clears the record of last hits, so a hit from an earlier test does not delay the shield.
		Combate.olvidarGolpes();
		Mejoras.dar(jugador, Estadistica.ESCUDO, 25);
		// After 20 ticks, one second, the shield holds 1. After 40 more ticks it would hold 3 at
		// that rate, but it stops at 2, the cap for 25 points.
		pasar(20);
		assertEquals(1f, jugador.getAbsorptionAmount());
		pasar(40);
		assertEquals(2f, jugador.getAbsorptionAmount());

		// The 2 damage uses up the 2 absorption. 99 ticks are just short of five seconds, so
		// nothing grows back; 20 more pass that point and bring back 1.
		jugador.hurtServer(jugador.level(), fuente(DamageTypes.GENERIC, null), 2);
		pasar(99);
		assertEquals(0f, jugador.getAbsorptionAmount());
		pasar(20);
		assertEquals(1f, jugador.getAbsorptionAmount());
	}

	@Test
	void laDestrezaAdelantaElTensadoDeUnJugador() {
		Mejoras.dar(jugador, Estadistica.DESTREZA, 100);
		ItemStack arco = new ItemStack(Items.BOW);
		// 100 points move a player's remaining use count from 72000 - 10 to 72000 - 14, four ticks
		// further into the draw; the zombie's count is unchanged.
		assertEquals(72000 - 14, Combate.tensar(jugador, Items.BOW, arco, 72000 - 10));
		assertEquals(72000 - 10, Combate.tensar(zombi, Items.BOW, arco, 72000 - 10));
	}

	@Test
	void elDanioADistanciaMultiplicaSoloLasFlechasDeUnJugador() {
		Mejoras.dar(jugador, Estadistica.DANIO_DISTANCIA, 100);
		// 100 points give a player's arrow a multiplier of 2.0, while an arrow owned by the zombie
		// keeps 1.0.
		assertEquals(2.0, Mejoras.multiplicadorADistancia(new Arrow(jugador.level(), jugador).getOwner()));
		assertEquals(1.0, Mejoras.multiplicadorADistancia(new Arrow(jugador.level(), zombi).getOwner()));
	}

	/**
	 * Runs whole server ticks, 20 to a second, so timers driven by the server tick advance.
	 */
	private static void pasar(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Anfitrion.servidor.tickServer();
		}
	}
}
