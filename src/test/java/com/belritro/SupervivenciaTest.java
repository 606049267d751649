/*
 * Checks each Supervivencia hook against one player that has METABOLISMO, NUTRICION, GLOTON and
 * TENACIDAD at 100. The player is given these once and shared by every test. Tests that read food
 * state set it first because the shared player keeps what earlier tests left.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SupervivenciaTest {
	static ServerPlayer jugador;

	@BeforeAll
	static void iniciar(@TempDir Path juego) {
		jugador = Anfitrion.iniciar(juego, false);
		for (Estadistica estadistica : new Estadistica[] {Estadistica.METABOLISMO, Estadistica.NUTRICION, Estadistica.GLOTON, Estadistica.TENACIDAD}) {
			Mejoras.dar(jugador, estadistica, 100);
		}
	}

	@Test
	void elMetabolismoBajaElAgotamiento() {
		// At this level, an exhaustion of 2 becomes 1, half of it.
		assertEquals(1f, Supervivencia.cansancio(jugador, 2f));
	}

	@Test
	void laNutricionSumaParteDeLaComida() {
		// Food and saturation are reset here because the player is shared, so the results depend
		// only on this call.
		jugador.getFoodData().setFoodLevel(5);
		jugador.getFoodData().setSaturation(0);
		// nutrir receives bread's FOOD component, not the stack, and raises food from 5 to 8 and
		// saturation from 0 to 3.
		Supervivencia.nutrir(jugador, new ItemStack(Items.BREAD).get(DataComponents.FOOD));
		assertEquals(8, jugador.getFoodData().getFoodLevel());
		assertEquals(3f, jugador.getFoodData().getSaturationLevel());
	}

	@Test
	void elGlotonAcortaSoloLoQueSeConsume() {
		// Bread's eating time of 32 ticks becomes 16. A bow, which is not consumed, keeps its
		// 72000.
		assertEquals(16, Supervivencia.tiempoDeComer(jugador, new ItemStack(Items.BREAD), 32));
		assertEquals(72000, Supervivencia.tiempoDeComer(jugador, new ItemStack(Items.BOW), 72000));
	}

	@Test
	void laTenacidadAcortaSoloLosEfectosDanninosFinitos() {
		// A harmful, finite effect is shortened: poison at 200 ticks becomes 100. assertSame below
		// shows that a beneficial effect or an infinite one comes back as the very same instance,
		// not a copy.
		assertEquals(100, Supervivencia.efecto(jugador, new MobEffectInstance(MobEffects.POISON, 200, 1)).getDuration());
		MobEffectInstance velocidad = new MobEffectInstance(MobEffects.SPEED, 200, 0);
		assertSame(velocidad, Supervivencia.efecto(jugador, velocidad));
		MobEffectInstance eterno = new MobEffectInstance(MobEffects.POISON, MobEffectInstance.INFINITE_DURATION, 0);
		assertSame(eterno, Supervivencia.efecto(jugador, eterno));
	}
}
