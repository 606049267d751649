package com.belritro;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Arranca el mod como lo arranca el anfitrión: el cargador lee {@code fabric.mod.json} y llama a
 * los puntos de entrada, arranca el servidor y entra Steve con su cliente. Una vez por JVM.
 */
public final class Anfitrion {
	public static Minecraft cliente;
	public static IntegratedServer servidor;

	private Anfitrion() {
	}

	public static ServerPlayer iniciar(Path juego, boolean operador, String... otros) {
		cliente = new Minecraft("en_us");
		FabricLoader.launch(juego, otros).initialize(true);
		servidor = new IntegratedServer(juego.resolve("saves").resolve("mundo"));
		cliente.setSingleplayerServer(servidor);
		servidor.start();
		if (operador) {
			servidor.getPlayerList().op("Steve");
		}
		return servidor.getPlayerList().placeNewPlayer("Steve", cliente, new ClientInformation("en_us"));
	}

	/** Lo que escribe el jugador, como comando. */
	public static void comando(ServerPlayer jugador, String linea) {
		servidor.getCommands().performPrefixedCommand(jugador.createCommandSourceStack(), linea);
	}

	/** El último mensaje que recibió. */
	public static String ultimo(ServerPlayer jugador) {
		List<Component> recibidos = jugador.connection.received();
		return recibidos.getLast().getString();
	}
}
