package com.belritro.ejemplo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Hace de anfitrión, como en un mundo de un jugador: el cargador lee {@code fabric.mod.json} y
 * llama a los puntos de entrada, arranca el servidor, entra un jugador y cada línea de la entrada
 * es un comando que escribe; se imprime todo mensaje que recibe y el servidor avanza un tick entre
 * línea y línea. Una línea que empieza con {@code !} es algo que el jugador hace con el cliente o en
 * el mundo (ver {@link #acciones}).
 *
 * <p>Opciones: {@code --juego <carpeta>} (por defecto {@code juego}), {@code --jugador <nombre>},
 * {@code --op}, {@code --idioma <en_us|es_ar>}, {@code --soullink} (con Soul Link instalado),
 * {@code --servidor-sin-mod}.</p>
 */
public final class Ejemplo {
	final Minecraft cliente;
	final IntegratedServer servidor;
	private final String nombre;
	/** Lo que se puede hacer con {@code !nombre argumentos}; cada archivo del ejemplo agrega lo suyo. */
	final Map<String, Accion> acciones = new HashMap<>();
	/** Lo que se imprime además después de cada línea; cada archivo del ejemplo agrega lo suyo. */
	final List<Runnable> alImprimir = new ArrayList<>();
	private int leidos;

	private Ejemplo(Minecraft cliente, IntegratedServer servidor, String nombre) {
		this.cliente = cliente;
		this.servidor = servidor;
		this.nombre = nombre;
		// What the client offers on Tab for a line typed so far.
		acciones.put("sugerir", palabras -> {
			var dispatcher = servidor.getCommands().getDispatcher();
			String linea = String.join(" ", palabras).replaceFirst("^/", "");
			System.out.println("  " + dispatcher.getCompletionSuggestions(dispatcher.parse(linea, jugador().createCommandSourceStack()))
				.join().getList().stream().map(sugerencia -> sugerencia.getText()).toList());
		});
	}

	/** Algo que el jugador hace, con las palabras que siguen a su nombre. */
	interface Accion {
		void hacer(String[] argumentos) throws Exception;
	}

	public static void main(String[] argumentos) throws IOException {
		Path juego = Path.of("juego");
		String nombre = "Steve";
		String idioma = "en_us";
		boolean operador = false;
		String[] otros = {};
		boolean servidorSinMod = false;
		for (int i = 0; i < argumentos.length; i++) {
			switch (argumentos[i]) {
				case "--juego" -> juego = Path.of(argumentos[++i]);
				case "--jugador" -> nombre = argumentos[++i];
				case "--idioma" -> idioma = argumentos[++i];
				case "--op" -> operador = true;
				case "--soullink" -> otros = new String[] {"soullink"};
				case "--servidor-sin-mod" -> servidorSinMod = true;
				default -> throw new IllegalArgumentException("Opción desconocida: " + argumentos[i]);
			}
		}

		FabricLoader cargador = FabricLoader.launch(juego, otros);
		Tejido.tejer();
		Minecraft cliente = new Minecraft(idioma);
		if (servidorSinMod) {
			// Only the client half runs: the server has no receivers of the mod's packets.
			cargador.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		} else {
			cargador.initialize(true);
		}

		IntegratedServer servidor = new IntegratedServer(juego.resolve("saves").resolve("mundo"));
		cliente.setSingleplayerServer(servidor);
		servidor.start();
		if (operador) {
			servidor.getPlayerList().op(nombre);
		}
		servidor.getPlayerList().placeNewPlayer(nombre, cliente, new ClientInformation(idioma));

		Ejemplo ejemplo = new Ejemplo(cliente, servidor, nombre);
		Grupo.registrar(ejemplo);
		Cofre.registrar(ejemplo);
		Mundo.registrar(ejemplo);
		Cliente.registrar(ejemplo);
		ejemplo.imprimir();
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String linea;
		while (servidor.isRunning() && (linea = entrada.readLine()) != null) {
			ejemplo.ejecutar(linea.strip());
		}
		servidor.stopServer();
	}

	/** Una línea: un comando del jugador; después avanza un tick y se imprime lo que llegó. */
	private void ejecutar(String linea) {
		if (linea.isEmpty() || linea.startsWith("#")) {
			return;
		}
		System.out.println("> " + linea);
		if (linea.startsWith("!")) {
			String[] palabras = linea.substring(1).split(" +");
			Accion accion = acciones.get(palabras[0]);
			try {
				if (accion == null) {
					throw new IllegalArgumentException("no existe; las que hay: " + acciones.keySet());
				}
				accion.hacer(Arrays.copyOfRange(palabras, 1, palabras.length));
			} catch (Exception e) {
				System.out.println("  (!" + palabras[0] + ": " + e.getMessage() + ")");
			}
		} else {
			servidor.getCommands().performPrefixedCommand(jugador().createCommandSourceStack(), linea);
		}
		servidor.tickServer();
		cliente.tick();
		imprimir();
		if (jugador().isDeadOrDying()) {
			// The client's respawn button.
			servidor.getPlayerList().respawn(jugador(), false);
			System.out.println("  (" + nombre + " reaparece)");
		}
	}

	ServerPlayer jugador() {
		return servidor.getPlayerList().getPlayerByName(nombre);
	}

	/** Los mensajes que el jugador recibió desde la última vez. */
	private void imprimir() {
		List<Gui.Message> mensajes = cliente.gui.messages();
		for (Gui.Message mensaje : new ArrayList<>(mensajes.subList(leidos, mensajes.size()))) {
			System.out.println((mensaje.overlay() ? "  ▸ " : "  ") + texto(mensaje.text()).replace("\n", "\n    "));
		}
		leidos = mensajes.size();
		alImprimir.forEach(Runnable::run);
	}

	/** Un texto con su color delante, si tiene. */
	static String texto(Component texto) {
		return (texto.getStyle().color() == null ? "" : "[" + texto.getStyle().color().name().toLowerCase() + "] ") + texto.getString();
	}
}
