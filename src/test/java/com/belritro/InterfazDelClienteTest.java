/*
 * Sends buy and refund packets through InterfazDelCliente as an operator Steve with 200
 * experience. It checks that the server answers, that the new state reaches the client and that
 * the open stats screen shows the result. Unknown ids and amounts below one must change nothing.
 * Steve is started once, and the screen is opened again before each test.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belritro.cliente.BelriTroCliente;
import com.belritro.cliente.PantallaDeEstadisticas;

import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfazDelClienteTest {
	@TempDir
	static Path juego;
	static ServerPlayer steve;

	@BeforeAll
	static void iniciar() {
		steve = Anfitrion.iniciar(juego, true);
		Anfitrion.comando(steve, "/xp add Steve 200");
		Anfitrion.servidor.tickServer();
	}

	@BeforeEach
	void abrirLaPantalla() {
		Anfitrion.cliente.gui.setScreen(new PantallaDeEstadisticas(false));
	}

	private static String enPantalla() {
		// Extracts one frame with the mouse at -1, -1, off the screen, and joins the drawn texts
		// line by line.
		return Anfitrion.cliente.gui.screen().extractFrame(-1, -1).texts().stream()
			.map(GuiGraphicsExtractor.Text::text).collect(Collectors.joining("\n"));
	}

	private static int puntosDeVidaEnElCliente() {
		// Reads the vida points from the state the client last received, throwing if no row has
		// that id.
		return BelriTroCliente.estado().filas().stream().filter(fila -> fila.id().equals("vida")).findFirst().orElseThrow().puntos();
	}

	@Test
	void comprarYBajarRespondenYReenvianElEstado() {
		// 2 points at 30 each cost 60 of the 200 experience.
		assertEquals(2, InterfazDelCliente.comprar(steve, new Paquetes.Comprar("vida", 2)).orElseThrow().comprados());
		assertEquals(2, puntosDeVidaEnElCliente());
		assertTrue(enPantalla().contains("Bought 2 points of Health"));

		assertEquals(1, InterfazDelCliente.bajar(steve, new Paquetes.Bajar("vida", 1)).orElseThrow().bajados());
		assertEquals(1, puntosDeVidaEnElCliente());
		assertTrue(enPantalla().contains("Refunded 1 point of Health"));
	}

	@Test
	void ignoraUnIdDesconocidoOUnaCantidadMenorQueUno() {
		Paquetes.Estado antes = BelriTroCliente.estado();
		String dibujado = enPantalla();

		assertTrue(InterfazDelCliente.comprar(steve, new Paquetes.Comprar("fuerza", 1)).isEmpty());
		assertTrue(InterfazDelCliente.comprar(steve, new Paquetes.Comprar("vida", 0)).isEmpty());
		assertTrue(InterfazDelCliente.bajar(steve, new Paquetes.Bajar("fuerza", 1)).isEmpty());
		assertTrue(InterfazDelCliente.bajar(steve, new Paquetes.Bajar("vida", -1)).isEmpty());
		// The same state object and the same drawn text show that none of the four packets made
		// the server send a new state.
		assertSame(antes, BelriTroCliente.estado());
		assertEquals(dibujado, enPantalla());
	}
}
