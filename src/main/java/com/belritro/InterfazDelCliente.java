package com.belritro;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * El puente entre el servidor y el mod cliente, sincronizado solo (sin pedirlo).
 *
 * <p>
 * El servidor manda solo: cada vez que algo cambia (subes de nivel, mejoras,
 * comprás, te revive), lo envía todo. El cliente no consulta. Así la hotbar y
 * la pantalla de mejoras siempre muestran el estado real, sin esperas ni
 * carreras.
 *
 * <p>
 * Todo es opcional: si alguien no tiene BelriTro instalado, el mod se comporta
 * como siempre (compra con comandos).
 */
public final class InterfazDelCliente {

	/** Lo último que cada jugador recibió: solo recibe datos cuando cambian de verdad. */
	private static final Map<UUID, Foto> ENVIADO = new ConcurrentHashMap<>();

	/** Jugadores que prefieren la pantalla sobre el menú de comandos (el toggle). */
	private static final Set<UUID> PREFIEREN_PANTALLA = ConcurrentHashMap.newKeySet();

	private InterfazDelCliente() {
	}

	public static void registrar() {
		// Payload types are registered before the receivers below that refer to them.
		Paquetes.registrar();

		ServerPlayNetworking.registerGlobalReceiver(Paquetes.Comprar.TIPO,
				(pedido, contexto) -> comprar(contexto.player(), pedido));
		ServerPlayNetworking.registerGlobalReceiver(Paquetes.Bajar.TIPO,
				(pedido, contexto) -> bajar(contexto.player(), pedido));
		ServerPlayNetworking.registerGlobalReceiver(Paquetes.Preferencia.TIPO,
				(preferencia, contexto) -> preferir(contexto.player(), preferencia.pantalla()));
		ServerPlayNetworking.registerGlobalReceiver(Paquetes.AbrirCofre.TIPO,
				(pedido, contexto) -> MenuDeEstadisticas.abrir(contexto.player()));

		// Runs for every player every tick. The snapshot comparison in sincronizar keeps actual
		// sends to changes only.
		ServerTickEvents.END_SERVER_TICK.register(InterfazDelCliente::sincronizarATodos);
		// Dropping both entries means a reconnecting player gets a full first send and the command
		// menu until the client reports its preference again.
		ServerPlayConnectionEvents.DISCONNECT.register((conexion, servidor) -> olvidar(conexion.getPlayer().getUUID()));
	}

	// ── Envío de datos ──────────────────────────────────────────────────────

	/**
	 * Abre las mejoras: la pantalla si la prefiere y está BelriTro instalado;
	 * si no, el menú de comandos.
	 */
	public static void abrir(ServerPlayer jugador) {
		// Only clients that accept the state packet can show the screen. Everyone else falls back
		// to the chest menu even if they asked for the screen.
		if (PREFIEREN_PANTALLA.contains(jugador.getUUID())
				&& ServerPlayNetworking.canSend(jugador, Paquetes.Estado.TIPO)) {
			// Le damos los datos justo antes de abrir, para que nunca se vea vacía.
			sincronizar(jugador, true);
			ServerPlayNetworking.send(jugador, new Paquetes.AbrirPantalla());
		} else {
			MenuDeEstadisticas.abrir(jugador);
		}
	}

	/** Guarda la preferencia (la manda el cliente). */
	public static void preferir(ServerPlayer jugador, boolean pantalla) {
		if (pantalla) {
			PREFIEREN_PANTALLA.add(jugador.getUUID());
		} else {
			PREFIEREN_PANTALLA.remove(jugador.getUUID());
		}
	}

	// ── Compra y baja (desde el cliente) ────────────────────────────────────

	/**
	 * Compra desde la pantalla: aplica todo igual que el comando,
	 * responde al jugador con el resultado y reenvía el estado.
	 */
	public static Optional<Mejoras.Compra> comprar(ServerPlayer jugador, Paquetes.Comprar pedido) {
		Optional<Estadistica> estadistica = Estadistica.porId(pedido.id());
		// An unknown id or a count below 1 returns empty without replying to the client.
		if (estadistica.isEmpty() || pedido.cantidad() < 1)
			return Optional.empty();

		// Nunca se piden más puntos que el tope de la estadística.
		int cantidad = Math.min(pedido.cantidad(), BelriTro.config().de(estadistica.get()).tope());
		// Math.max forces at least one point, so a stat whose cap is 0 still goes through
		// Mejoras.comprar. Example: cap 0 and 5 asked gives min 0, then 1 is sent, nothing is
		// bought, and the reply reports TOPE.
		Mejoras.Compra compra = Mejoras.comprar(jugador, estadistica.get(), Math.max(cantidad, 1));

		if (ServerPlayNetworking.canSend(jugador, Paquetes.Resultado.TIPO)) {
			ServerPlayNetworking.send(jugador,
					new Paquetes.Resultado(Mejoras.mensaje(Idioma.de(jugador), compra).getString(), compra.comprados() > 0));
		}
		// Not forced: a failed purchase leaves the snapshot unchanged, so nothing is resent.
		sincronizar(jugador, false);
		return Optional.of(compra);
	}

	/** Baja puntos, con el mismo avisito. */
	public static Optional<Mejoras.Devolucion> bajar(ServerPlayer jugador, Paquetes.Bajar pedido) {
		Optional<Estadistica> estadistica = Estadistica.porId(pedido.id());
		if (estadistica.isEmpty() || pedido.cantidad() < 1)
			return Optional.empty();

		// No cap here; Mejoras.bajar limits the amount to the points the player actually has.
		Mejoras.Devolucion devolucion = Mejoras.bajar(jugador, estadistica.get(), pedido.cantidad());

		if (ServerPlayNetworking.canSend(jugador, Paquetes.Resultado.TIPO)) {
			ServerPlayNetworking.send(jugador,
					new Paquetes.Resultado(Mejoras.mensaje(Idioma.de(jugador), devolucion).getString(),
							devolucion.bajados() > 0));
		}
		sincronizar(jugador, false);
		return Optional.of(devolucion);
	}

	// ── Armado del estado ───────────────────────────────────────────────────

	/** Arma el paquete: nivel y progreso, reglas y cada estadística ya formateada. */
	public static Paquetes.Estado estado(ServerPlayer jugador) {
		Configuracion config = BelriTro.config();
		PuntosDelJugador puntos = Mejoras.puntos(jugador);
		String idioma = Idioma.de(jugador);

		List<Paquetes.Fila> filas = new ArrayList<>();
		for (Estadistica estadistica : Estadistica.values()) {
			Configuracion.Mejora mejora = config.de(estadistica);
			int actuales = puntos.de(estadistica);
			filas.add(new Paquetes.Fila(
					estadistica.id(),
					estadistica.nombre(idioma),
					estadistica.rama().id(),
					estadistica.rama().nombre(idioma),
					actuales,
					mejora.tope(),
					actuales > 0 ? estadistica.describir(idioma, mejora.efecto(actuales)) : "",
					estadistica.describir(idioma, mejora.porPunto())));
		}

		return new Paquetes.Estado(
				Mejoras.experiencia(jugador),
				jugador.experienceLevel,
				config.experienciaPorPunto(),
				config.devolucionPorPunto(),
				Mejoras.puntosDelGrupo(),
				filas);
	}

	// ── Un único envío de verdad ────────────────────────────────────────────

	/** Cada tick: envía el estado a quien necesite actualizar (y a nadie más). */
	private static void sincronizarATodos(MinecraftServer servidor) {
		for (ServerPlayer jugador : servidor.getPlayerList().getPlayers()) {
			sincronizar(jugador, false);
		}
	}

	/**
	 * Envía el estado solo si el jugador lo necesita: cambió su nivel/experiencia
	 * o sus mejoras (o forzado, al abrir la pantalla). Si no, no se manda nada.
	 */
	private static void sincronizar(ServerPlayer jugador, boolean siempre) {
		// Clients without the channel get no packet and no stored snapshot.
		if (!ServerPlayNetworking.canSend(jugador, Paquetes.Estado.TIPO))
			return;

		Foto foto = Foto.de(jugador);
		// A forced send skips this check. Otherwise the send happens only when some snapshot
		// component differs by equals, so a config reload or a group-mode switch also triggers a
		// resend.
		if (!siempre && foto.equals(ENVIADO.get(jugador.getUUID())))
			return;

		// The snapshot is stored before sending, so the tick loop won't send this same state
		// again.
		ENVIADO.put(jugador.getUUID(), foto);
		ServerPlayNetworking.send(jugador, estado(jugador));
	}

	private static void olvidar(UUID jugador) {
		ENVIADO.remove(jugador);
		PREFIEREN_PANTALLA.remove(jugador);
	}

	/** Fotografía de todo lo que cambia el estado: si cambia, se vuelve a enviar. */
	private record Foto(int experiencia, int nivel, PuntosDelJugador puntos, Configuracion config,
			boolean grupo) {

		static Foto de(ServerPlayer jugador) {
			return new Foto(Mejoras.experiencia(jugador), jugador.experienceLevel, Mejoras.puntos(jugador),
					BelriTro.config(), Mejoras.puntosDelGrupo());
		}
	}
}
