/*
 * Drives the estadisticas command and its aliases as an operator Steve would type them. It checks
 * the experience charged and refunded, the attributes applied, the operator rule for naming a
 * player, reload warnings, and the limits of Mejoras.comprar and bajar. Steve and the server are
 * static, so state carries between tests; each test starts with reset points, the default
 * configuration and exactly 1000 experience.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComandoEstadisticasTest {
	@TempDir
	static Path juego;
	static ServerPlayer steve;

	@BeforeEach
	void arrancar() {
		// The server is started once per JVM, so only the first test starts it and the rest reuse
		// the same Steve.
		if (steve == null) {
			steve = Anfitrion.iniciar(juego, true);
		}
		Mejoras.reiniciar(steve);
		BelriTro.usar(Configuracion.POR_DEFECTO, Anfitrion.servidor);
		// Gives the difference, negative when Steve holds more, so every test starts at 1000
		// experience whatever the previous one spent.
		steve.giveExperiencePoints(1000 - Mejoras.experiencia(steve));
	}

	/** La configuración por defecto con otro costo y otro tope para una estadística. */
	private static Configuracion con(int costo, Estadistica estadistica, int tope) {
		// Copies the default map so POR_DEFECTO is left untouched, then keeps the statistic's
		// porPunto and replaces only its cap.
		Map<Estadistica, Configuracion.Mejora> mejoras = new HashMap<>(Configuracion.POR_DEFECTO.mejoras());
		mejoras.put(estadistica, new Configuracion.Mejora(mejoras.get(estadistica).porPunto(), tope));
		return new Configuracion(costo, 0.5, mejoras, "en_us");
	}

	@Test
	void verListaLasCuarentaEstadisticasBajoSusRamas() {
		Anfitrion.comando(steve, "/estadisticas view");

		String texto = Anfitrion.ultimo(steve);
		assertTrue(texto.startsWith("Stats of Steve"));
		// Five branch headings, each after a newline and dash, and one /100 cap for each of the 40
		// statistics.
		assertEquals(5, texto.split("\n— ").length - 1);
		assertEquals(40, texto.split("/100").length - 1);
	}

	@Test
	void subirCobraLaExperienciaYAplicaElAtributo() {
		Anfitrion.comando(steve, "/estadisticas subir vida 2");

		// At the default 30 per point, 2 points cost 60, so 1000 - 60 = 940; max health goes from
		// 20 to 21.2, 0.6 per point.
		assertEquals(940, Mejoras.experiencia(steve));
		assertEquals(21.2f, steve.getMaxHealth(), 1e-4);
	}

	@Test
	void statsBajarDevuelveQuinceElPunto() {
		Mejoras.dar(steve, Estadistica.VIDA, 2);

		Anfitrion.comando(steve, "/stats refund vida");

		// Refunding one of the two points returns 30 × 0.5 = 15, so 1000 becomes 1015.
		assertEquals(1015, Mejoras.experiencia(steve));
		assertEquals(1, Mejoras.puntos(steve).de(Estadistica.VIDA));
	}

	@Test
	void darAUnJugadorPorNombreEsDeOperadores() {
		Anfitrion.comando(steve, "/estadisticas give Steve suerte 3");
		assertEquals(3, Mejoras.puntos(steve).de(Estadistica.SUERTE));

		// Without op, the named form is refused with a red message and the count stays 3. Op is
		// given back before asserting, so a failing check does not leave Steve without it for
		// later tests.
		Anfitrion.servidor.getPlayerList().deop("Steve");
		Anfitrion.comando(steve, "/estadisticas dar Steve suerte 3");
		Anfitrion.servidor.getPlayerList().op("Steve");

		assertEquals(3, Mejoras.puntos(steve).de(Estadistica.SUERTE));
		assertEquals(ChatFormatting.RED, steve.connection.received().getLast().getStyle().color());
	}

	@Test
	void reiniciarBorraLosPuntos() {
		Mejoras.dar(steve, Estadistica.VIDA, 4);

		Anfitrion.comando(steve, "/estadisticas reset Steve");

		assertEquals(PuntosDelJugador.vacio(), Mejoras.puntos(steve));
		assertEquals(20f, steve.getMaxHealth());
	}

	@Test
	void recargarMuestraLosAvisosEnAmarilloYAplicaLosNumerosNuevos() throws Exception {
		// 7 is not a valid refund share, so the reload warns and keeps 0.5 while taking the new
		// 50.
		Files.writeString(juego.resolve("config/belritro.json"), "{\"experienciaPorPunto\": 50, \"devolucionAlBajar\": 7}");

		Anfitrion.comando(steve, "/estadisticas recargar");
		// Deleted at once so the edited file does not stay in the game folder that the other tests
		// share.
		Files.delete(juego.resolve("config/belritro.json"));

		var recibidos = steve.connection.received();
		// The yellow warning is second-to-last, so exactly one more message follows it.
		assertEquals(ChatFormatting.YELLOW, recibidos.get(recibidos.size() - 2).getStyle().color());
		assertEquals(50, BelriTro.config().experienciaPorPunto());
		assertEquals(0.5, BelriTro.config().devolucionAlBajar());
	}

	@Test
	void unaEstadisticaDesconocidaRespondeConLaListaDeIds() {
		Anfitrion.comando(steve, "/estadisticas subir fuerza");

		assertTrue(Anfitrion.ultimo(steve).contains("danio, velocidad_ataque"));
	}

	@Test
	void comprarYBajarRespetanTopeExperienciaYLoQueSeTiene() {
		// Room 2 against 3 affordable: the cap is the tighter limit.
		BelriTro.usar(con(300, Estadistica.VIDA, 2), Anfitrion.servidor);
		assertEquals(new Mejoras.Compra(Estadistica.VIDA, 5, 2, Mejoras.Resultado.TOPE), Mejoras.comprar(steve, Estadistica.VIDA, 5));
		// Room 100 against 1 affordable: experience is.
		BelriTro.usar(con(300, Estadistica.VIDA, 100), Anfitrion.servidor);
		// The first purchase spent 2 × 300 = 600, leaving 400, which pays for only one more point
		// at 300.
		assertEquals(new Mejoras.Compra(Estadistica.VIDA, 5, 1, Mejoras.Resultado.SIN_EXPERIENCIA), Mejoras.comprar(steve, Estadistica.VIDA, 5));
		// At cost 0 points are free, whatever the experience.
		steve.giveExperiencePoints(-Mejoras.experiencia(steve));
		BelriTro.usar(con(0, Estadistica.VIDA, 100), Anfitrion.servidor);
		// Steve now holds 2 + 1 + 5 = 8 points, so a refund of 20 gives back 8, and at cost 0 it
		// returns 0 experience.
		assertEquals(5, Mejoras.comprar(steve, Estadistica.VIDA, 5).comprados());
		// A refund never goes past what is held.
		assertEquals(new Mejoras.Devolucion(Estadistica.VIDA, 20, 8, 0), Mejoras.bajar(steve, Estadistica.VIDA, 20));
	}
}
