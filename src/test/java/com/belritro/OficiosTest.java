/*
 * Checks the Oficios effects on a single player that all tests share. Mejoras.reiniciar runs
 * before each test so upgrades given in one test do not carry into the next. The chance-based
 * tests set the player's random seed, so their expected values depend on the exact order and
 * number of draws that Oficios makes from that Random.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OficiosTest {
	static ServerPlayer jugador;

	@BeforeAll
	static void iniciar(@TempDir Path juego) {
		jugador = Anfitrion.iniciar(juego, false);
	}

	@BeforeEach
	void deNuevo() {
		Mejoras.reiniciar(jugador);
	}

	@Test
	void elImanAcercaItemsYOrbesSalvoAgachadoOAntesDePoderRecogerlos() {
		// The upgrade is given only here; the @BeforeEach reset keeps other tests free of magnet
		// pull.
		Mejoras.dar(jugador, Estadistica.IMAN, 100);
		ItemEntity item = new ItemEntity(jugador.level(), new ItemStack(Items.EMERALD));
		ItemEntity reciente = new ItemEntity(jugador.level(), new ItemStack(Items.EMERALD));
		reciente.setPickUpDelay(40);
		ExperienceOrb orbe = new ExperienceOrb(jugador.level(), 3);
		List<Entity> cosas = List.of(item, reciente, orbe);
		for (Entity cosa : cosas) {
			// All three entities are placed at x = 5, so an effective pull shows up as negative x
			// velocity.
			cosa.setPos(5, 0, 0);
			jugador.level().addFreshEntity(cosa);
		}

		// While crouching, atraer moves nothing, so every velocity stays at zero length.
		jugador.setShiftKeyDown(true);
		Oficios.atraer(Anfitrion.servidor);
		cosas.forEach(cosa -> assertEquals(0, cosa.getDeltaMovement().length()));
		jugador.setShiftKeyDown(false);
		Oficios.atraer(Anfitrion.servidor);
		assertEquals(-0.35, item.getDeltaMovement().x(), 0.01);
		assertEquals(-0.35, orbe.getDeltaMovement().x(), 0.01);
		// A pickup delay of 40 keeps the recent item still even when not crouching, while the
		// ready item and the orb both get about -0.35 on x.
		assertEquals(0, reciente.getDeltaMovement().length());
	}

	@Test
	void elCuidadoDelEquipoSalvaCadaUnidadConSuProbabilidad() {
		// Without the upgrade, the single point of wear passes through unchanged.
		assertEquals(1, Oficios.durabilidad(jugador, 1));
		Mejoras.dar(jugador, Estadistica.CUIDADO_DEL_EQUIPO, 100);
		// Seed 31337 makes the roll save the unit (0 wear) and seed 42 makes it fail (1 wear).
		// Changing how Oficios draws from the Random changes these outcomes.
		jugador.getRandom().setSeed(31337);
		assertEquals(0, Oficios.durabilidad(jugador, 1));
		jugador.getRandom().setSeed(42);
		assertEquals(1, Oficios.durabilidad(jugador, 1));
	}

	@Test
	void laSabiduriaSumaLaParteEnteraYLaFraccionariaConSuProbabilidad() {
		Mejoras.dar(jugador, Estadistica.SABIDURIA, 100);
		jugador.getRandom().setSeed(31337);
		// From a base of 10, the two seeds give 13 and 12, so the whole bonus part is 2 and the
		// fractional roll decides the extra 1.
		assertEquals(13, Oficios.sabiduria(jugador, 10));
		jugador.getRandom().setSeed(42);
		assertEquals(12, Oficios.sabiduria(jugador, 10));
	}

	@Test
	void elRegateoBajaCadaOfertaAlMenosUnaUnidad() {
		Villager aldeano = new Villager(jugador.level());
		// Called first without the upgrade, so the first offer's cost A stays at 12.
		Oficios.regatear(jugador, aldeano.getOffers());
		assertEquals(12, aldeano.getOffers().get(0).getCostA().getCount());
		Mejoras.dar(jugador, Estadistica.REGATEO, 100);
		Oficios.regatear(jugador, aldeano.getOffers());
		// With the upgrade, the same offers drop: the first goes from 12 to 9, and the second ends
		// at 2, which the test name ties to the minimum drop of one unit.
		assertEquals(9, aldeano.getOffers().get(0).getCostA().getCount());
		assertEquals(2, aldeano.getOffers().get(1).getCostA().getCount());
	}
}
