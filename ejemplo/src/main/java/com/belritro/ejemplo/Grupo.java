package com.belritro.ejemplo;

import com.soullink.api.SoulLinkApi;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Acciones de un grupo de Soul Link: {@code !entra <nombre> [idioma]} (otro jugador, sin cliente;
 * sus mensajes se imprimen con su nombre delante), {@code !grupo <jugador> <grupo>} y
 * {@code !como <jugador> <comando>} (un comando que escribe ese jugador).
 */
final class Grupo {
	private Grupo() {
	}

	static void registrar(Ejemplo ejemplo) {
		// Messages already printed, per player who joined this way.
		Map<String, Integer> leidos = new LinkedHashMap<>();
		ejemplo.acciones.put("entra", argumentos -> {
			leidos.put(argumentos[0], 0);
			ejemplo.servidor.getPlayerList().placeNewPlayer(argumentos[0], null,
					new ClientInformation(argumentos.length > 1 ? argumentos[1] : "en_us"));
		});
		ejemplo.acciones.put("grupo", argumentos -> {
			if (!FabricLoader.getInstance().isModLoaded("soullink")) {
				throw new IllegalStateException("Soul Link no está instalado (--soullink)");
			}
			SoulLinkApi.setGroup(jugador(ejemplo, argumentos[0]), argumentos[1]);
		});
		ejemplo.acciones.put("como", argumentos -> ejemplo.servidor.getCommands().performPrefixedCommand(
				jugador(ejemplo, argumentos[0]).createCommandSourceStack(),
				String.join(" ", Arrays.copyOfRange(argumentos, 1, argumentos.length))));
		ejemplo.alImprimir.add(() -> leidos.replaceAll((nombre, vistos) -> {
			ServerPlayer jugador = ejemplo.servidor.getPlayerList().getPlayerByName(nombre);
			if (jugador == null) {
				return vistos;
			}
			List<Component> recibidos = jugador.connection.received();
			recibidos.subList(vistos, recibidos.size())
					.forEach(mensaje -> System.out.println("  " + nombre + ": " + mensaje.getString().replace("\n", "\n    ")));
			return recibidos.size();
		}));
	}

	private static ServerPlayer jugador(Ejemplo ejemplo, String nombre) {
		ServerPlayer jugador = ejemplo.servidor.getPlayerList().getPlayerByName(nombre);
		if (jugador == null) {
			throw new IllegalArgumentException(nombre + " no está en el servidor");
		}
		return jugador;
	}
}
