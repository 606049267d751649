/*
 * Opens the stats screen the way a player would. After 1000 experience points, the default key is
 * pressed and the client ticks. The test then checks the five branch tabs, the per-row buttons and
 * the texts drawn, uses +1, +5 and -1 to spend and refund points on the first row, and finally
 * switches to the Guardian tab.
 */
package com.belritro.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belritro.Anfitrion;
import com.belritro.Estadistica;
import com.belritro.Mejoras;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PantallaDeEstadisticasTest {

	/**
	 * Labels of all renderables in screen order: the five tabs come first, then the row buttons,
	 * then the two at the foot.
	 */
	private static List<String> etiquetas(PantallaDeEstadisticas pantalla) {
		return pantalla.renderables().stream().map(widget -> widget.getMessage().getString()).toList();
	}

	/**
	 * Texts drawn in one frame with the mouse placed off-screen.
	 */
	private static List<String> textos(PantallaDeEstadisticas pantalla) {
		return pantalla.extractFrame(-1, -1).texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
	}

	/**
	 * Presses the first button whose label matches. With several "+1" buttons, that is the one on
	 * the first row.
	 */
	private static void pulsar(PantallaDeEstadisticas pantalla, String etiqueta) {
		pantalla.renderables().stream().filter(widget -> widget.getMessage().getString().equals(etiqueta))
			.map(Button.class::cast).findFirst().orElseThrow().onPress();
	}

	@Test
	void armaPestaniasYRenglonesDelEstadoYSusBotonesMandanLosPedidos(@TempDir Path juego) {
		ServerPlayer steve = Anfitrion.iniciar(juego, true);
		Anfitrion.comando(steve, "/xp add Steve 1000");
		Anfitrion.servidor.tickServer();
		// Opened by the default key, as the keyboard sends it.
		Anfitrion.cliente.pressKey(BelriTroCliente.tecla().getDefaultKey().value());
		Anfitrion.cliente.tick();
		PantallaDeEstadisticas pantalla = (PantallaDeEstadisticas) Anfitrion.cliente.gui.screen();

		assertEquals(List.of("Warrior", "Guardian", "Survivor", "Explorer", "Artisan"), etiquetas(pantalla).subList(0, 5));
		// Eight rows of the warrior's branch, each with -1, +1 and +5, then the two buttons at the foot.
		assertEquals(5 + 8 * 3 + 2, pantalla.renderables().size());
		// Under vanilla's experience formula, level 26 needs 2.5·26² − 40.5·26 + 360 = 997 points
		// and level 27 needs 1089, so 1000 points is level 26.
		assertTrue(textos(pantalla).containsAll(List.of("Damage", "Execution", "Experience: 1,000 · Level 26")));

		pulsar(pantalla, "+1");
		pulsar(pantalla, "+5");
		// The refund button comes alive once the screen ticks with the new state.
		Anfitrion.cliente.tick();
		pulsar(pantalla, "-1");
		// +1 then +5 make 6, and -1 refunds one: 5 on Damage, the first row of the Warrior tab.
		assertEquals(5, Mejoras.puntos(steve).de(Estadistica.DANIO));

		pulsar(pantalla, "Guardian");
		assertTrue(textos(pantalla).contains("Health"));
		// The Guardian tab replaces the rows: Health is drawn and Damage is not.
		assertFalse(textos(pantalla).contains("Damage"));
	}
}
