package com.belritro.cliente;

import com.belritro.BelriTro;
import com.belritro.Paquetes;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/**
 * Lado cliente de las estadísticas de los héroes: registra la tecla de abrir, recibe los paquetes
 * del servidor y abre la interfaz.
 */
public class BelriTroCliente implements ClientModInitializer {

	private static final KeyMapping.Category CATEGORIA =
			KeyMapping.Category.register(BelriTro.id("estadisticas"));
	private static final KeyMapping TECLA = new KeyMapping(
			"key.belritro.abrir",
			InputConstants.Type.KEYBOARD,
			InputConstants.KEY_K,
			CATEGORIA);

	/**
	 * Holds the defaults until onInitializeClient loads the file, so config() never returns null.
	 */
	private static ConfiguracionDelCliente config = ConfiguracionDelCliente.POR_DEFECTO;
	private static Paquetes.@Nullable Estado estado;

	@Override
	public void onInitializeClient() {
		config = ConfiguracionDelCliente.cargar();

		// Recepción: el servidor va actualizando el estado de los héroes y pidiendo la apertura de la pantalla.
		ClientPlayNetworking.registerGlobalReceiver(Paquetes.Estado.TIPO,
				(nuevo, contexto) -> estado = nuevo);
		// A result that arrives when the stats screen is not open is dropped.
		ClientPlayNetworking.registerGlobalReceiver(Paquetes.Resultado.TIPO, (resultado, contexto) -> {
			Screen actual = contexto.client().gui.screen();
			if (actual instanceof PantallaDeEstadisticas pantalla) {
				pantalla.mostrar(resultado);
			}
		});
		ClientPlayNetworking.registerGlobalReceiver(Paquetes.AbrirPantalla.TIPO,
				(pedido, contexto) -> contexto.client().gui.setScreen(new PantallaDeEstadisticas(false)));

		// Al conectarse: si el servidor acepta la preferencia, se le manda apenas entra.
		ClientPlayConnectionEvents.JOIN.register((conexion, enviador, cliente) -> {
			// The preference goes only to servers that registered its packet type. Other servers
			// never receive it.
			if (ClientPlayNetworking.canSend(Paquetes.Preferencia.TIPO)) {
				ClientPlayNetworking.send(new Paquetes.Preferencia(config.usarPantalla()));
			}
		});
		// Al salir del servidor se olvida el estado.
		ClientPlayConnectionEvents.DISCONNECT.register((conexion, cliente) -> estado = null);

		KeyMappingHelper.registerKeyMapping(TECLA);

		ClientTickEvents.END_CLIENT_TICK.register(cliente -> {
			// Cada pulsación pendiente de la tecla abre la interfaz.
			while (TECLA.consumeClick()) {
				abrir(cliente, false);
			}
		});

		// Agrega el botón al inventario cuando corresponde.
		ScreenEvents.AFTER_INIT.register((cliente, pantalla, ancho, alto) -> BotonDelInventario.agregar(pantalla));
	}

	public static ConfiguracionDelCliente config() {
		return config;
	}

	/** Relee {@code belritro-cliente.json}. Avisa al servidor solo si se está en un mundo con el mod. */
	static void recargarConfig() {
		config = ConfiguracionDelCliente.cargar();
		// Outside a world only the file is reloaded. The server learns the preference on the next
		// JOIN.
		if (Minecraft.getInstance().getConnection() != null
				&& ClientPlayNetworking.canSend(Paquetes.Preferencia.TIPO)) {
			ClientPlayNetworking.send(new Paquetes.Preferencia(config.usarPantalla()));
		}
	}

	public static KeyMapping tecla() {
		return TECLA;
	}

	/** Último estado recibido del servidor. Es {@code null} si aún no llegó ninguno o si se salió del servidor. */
	public static Paquetes.@Nullable Estado estado() {
		return estado;
	}

	/** ¿El cliente sabe enviar paquetes de belritro? Solo ocurre en mundos con el mod instalado. */
	public static boolean servidorConElMod() {
		// Mod presence is judged only by whether the server accepts Bajar.
		return ClientPlayNetworking.canSend(Paquetes.Bajar.TIPO);
	}

	/**
	 * Abre la interfaz según la preferencia —pantalla del juego o cofre virtual—.
	 * Sin servidor con el mod, solo avisa.
	 */
	public static void abrir(Minecraft cliente, boolean desdeElInventario) {
		// With no player, nothing happens, not even the warning.
		if (cliente.player == null) {
			return;
		}
		if (!servidorConElMod()) {
			cliente.player.sendOverlayMessage(IdiomaDelCliente.tr("belritro.cliente.sin_mod"));
			return;
		}
		if (config.usarPantalla()) {
			cliente.gui.setScreen(new PantallaDeEstadisticas(desdeElInventario));
		} else {
			// Chest mode opens nothing locally and ignores desdeElInventario. The server has to
			// respond to open it.
			abrirCofre();
		}
	}

	/** Le pide al servidor que abra el cofre virtual. */
	public static void abrirCofre() {
		ClientPlayNetworking.send(new Paquetes.AbrirCofre());
	}
}
