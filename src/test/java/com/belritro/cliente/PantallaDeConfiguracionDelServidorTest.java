/*
 * Drives the server config screen as a user would. Widgets are found among the screen's
 * renderables by their displayed label; the helpers type into edit boxes and press buttons.
 * Afterwards the tests check the config in memory, the file on disk, the client config and whether
 * the screen closed. Both tests share one temp folder and one Anfitrion start, so the second test
 * first records the current file and config and compares against those.
 */
package com.belritro.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belritro.Anfitrion;
import com.belritro.ArchivoDeConfiguracion;
import com.belritro.BelriTro;
import com.belritro.Configuracion;
import com.belritro.Estadistica;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PantallaDeConfiguracionDelServidorTest {
	@TempDir
	static Path juego;

	@BeforeAll
	static void iniciar() {
		Anfitrion.iniciar(juego, false);
	}

	/**
	 * Returns the first renderable whose label matches exactly, and throws if none does, so
	 * changing a label's text breaks these lookups.
	 */
	private static AbstractWidget widget(String etiqueta) {
		return Anfitrion.cliente.gui.screen().renderables().stream()
			.filter(widget -> widget.getMessage().getString().equals(etiqueta)).findFirst().orElseThrow();
	}

	/**
	 * Throws ClassCastException if the label belongs to a widget that is not an EditBox; the same
	 * holds for pulsar with Button.
	 */
	private static void escribir(String etiqueta, String valor) {
		((EditBox) widget(etiqueta)).setValue(valor);
	}

	private static void pulsar(String etiqueta) {
		((Button) widget(etiqueta)).onPress();
	}

	@Test
	void guardarEscribeElArchivoYLoAdopta() {
		Anfitrion.cliente.gui.setScreen(new PantallaDeConfiguracionDelServidor(null));
		escribir("XP per point", "50");
		// Switching to the Guardian tab brings up the Health fields, so "Health: Cap" can be found
		// only after this press.
		pulsar("Guardian");
		escribir("Health: Cap", "10");
		// Pressing the toggle that reads "on" turns usarPantalla off, which both the in-memory
		// client config and the reloaded file must show.
		pulsar("Open as a screen: on");
		// A successful save writes the file, adopts it as the live config and closes the screen
		// (the screen becomes null).
		pulsar("Save");

		assertEquals(50, BelriTro.config().experienciaPorPunto());
		assertEquals(10, BelriTro.config().de(Estadistica.VIDA).tope());
		// Reading the written file back through ArchivoDeConfiguracion must give the same config
		// that is now in force.
		assertEquals(BelriTro.config(), ArchivoDeConfiguracion.cargar(BelriTro.archivoDeConfiguracion()).config());
		assertFalse(BelriTroCliente.config().usarPantalla());
		assertFalse(ConfiguracionDelCliente.cargar().usarPantalla());
		assertNull(Anfitrion.cliente.gui.screen());
	}

	@Test
	void unValorFueraDeSusLimitesNoGuardaNada() throws Exception {
		// The file and the live config are captured first, so the checks hold whatever the earlier
		// test saved.
		String archivo = Files.readString(BelriTro.archivoDeConfiguracion());
		Configuracion vigente = BelriTro.config();
		Anfitrion.cliente.gui.setScreen(new PantallaDeConfiguracionDelServidor(null));
		// The values are invalid in different ways: 2.5 is not a whole number, a share of 2 is out
		// of range, a per-point value of 0 is too low and a cap of -1 is negative. An execution
		// cap of 7 passes, since it is missing from the message.
		escribir("XP per point", "2.5");
		escribir("Refund share", "2");
		escribir("Damage: Per point", "0");
		escribir("Damage: Cap", "-1");
		escribir("Execution: Cap", "7");
		pulsar("Save");

		assertEquals(archivo, Files.readString(BelriTro.archivoDeConfiguracion()));
		// assertSame shows the live config object was not replaced at all, not just equal in
		// value.
		assertSame(vigente, BelriTro.config());
		// The screen stays open and shows the rejected fields in order; extractFrame at (-1, -1)
		// renders with the mouse off-screen.
		assertTrue(Anfitrion.cliente.gui.screen().extractFrame(-1, -1).texts().stream().map(GuiGraphicsExtractor.Text::text)
			.anyMatch("Nothing saved; fix: XP per point, Refund share, Damage: Per point, Damage: Cap"::equals));
	}
}
