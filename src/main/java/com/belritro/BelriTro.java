package com.belritro;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Punto de entrada común: carga la configuración y engancha los eventos del servidor.
 *
 * <p>Por cada estadística hay un modificador {@code belritro:<id>} en cada atributo que toca.</p>
 */
public class BelriTro implements ModInitializer {
	public static final String MOD_ID = "belritro";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final String SOUL_LINK = "soullink"; // id del mod Soul Link

	/**
	 * Los puntos de cada jugador.
	 *
	 * <p>Se guardan con el jugador y se conservan al morir.</p>
	 */
	public static final AttachmentType<PuntosDelJugador> PUNTOS =
		AttachmentRegistry.create(id("puntos"), builder -> builder
			.persistent(PuntosDelJugador.CODEC)
			.copyOnDeath()
			.initializer(PuntosDelJugador::vacio));

	/**
	 * volatile makes a replaced configuration visible to every thread that calls config(). Each
	 * reader sees either the whole old object or the whole new one.
	 */
	private static volatile Configuracion config = Configuracion.POR_DEFECTO;

	@Override
	public void onInitialize() {
		// Un id guardado por una versión anterior, en la configuración y en los mundos
		// donde ya se jugó, se migra solo
		MigracionDeId.migrarConfig(".json");
		ServerLifecycleEvents.SERVER_STARTING.register(MigracionDeId::migrarMundo);

		// Read after migrarConfig, so the loaded file already carries the migrated ids.
		var lectura = ArchivoDeConfiguracion.cargar(archivoDeConfiguracion());
		lectura.avisos().forEach(aviso -> LOGGER.warn("[config] {}", aviso));
		// Warnings are logged even when the read succeeds. On failure the field keeps POR_DEFECTO.
		if (lectura.ok()) {
			config = lectura.config();
		} else {
			LOGGER.error("[config] Se usan los valores por defecto");
		}

		// Con Soul Link, los puntos son de todo el grupo
		if (FabricLoader.getInstance().isModLoaded(SOUL_LINK)) {
			// Decided once at startup, from whether the mod is loaded.
			Mejoras.usarPuntosDelGrupo(true);
			LOGGER.info("Soul Link está cargado: los puntos son de todo el grupo");
		}

		ServerPlayerEvents.JOIN.register(jugador -> {
			// Runs before alEntrar, so the player's modifiers are applied from migrated data.
			MigracionDeId.migrarJugador(jugador);
			Mejoras.alEntrar(jugador);
		});
		ServerPlayerEvents.COPY_FROM.register(Mejoras::alReaparecer);
		CompatibilidadSoulLink.alCambiarDeGrupo(Mejoras::aplicar);

		CommandRegistrationCallback.EVENT.register((dispatcher, contexto, seleccion) ->
			ComandoEstadisticas.registrar(dispatcher));

		InterfazDelCliente.registrar();
		Curacion.registrar();
		Combate.registrar();
		Oficios.registrar();
	}

	/** La configuración vigente. */
	public static Configuracion config() {
		return config;
	}

	/**
	 * Relee {@code belritro.json} y, si está bien, lo adopta.
	 *
	 * <p>Si falla, se sigue con la configuración vieja; los problemas vienen en
	 *   {@code avisos()}.</p>
	 *
	 * @param servidor el servidor en marcha, cuyos jugadores se actualizan; puede ser {@code null}
	 */
	public static ArchivoDeConfiguracion.Lectura recargar(@Nullable MinecraftServer servidor) {
		var lectura = ArchivoDeConfiguracion.cargar(archivoDeConfiguracion());
		// A failed read leaves the current configuration untouched. Without a server, only the
		// field is replaced and no player is updated.
		if (lectura.ok() && servidor != null) {
			usar(lectura.config(), servidor);
		} else if (lectura.ok()) {
			config = lectura.config();
		}
		return lectura;
	}

	/**
	 * Adopta una configuración ya escrita y reaplica todos los modificadores.
	 */
	public static void usar(Configuracion nueva, MinecraftServer servidor) {
		// Assigned before reapplying, so anything read through config() during reapplication sees
		// the new configuration.
		config = nueva;
		Mejoras.aplicarATodos(servidor);
	}

	public static Path archivoDeConfiguracion() {
		return FabricLoader.getInstance()
			.getConfigDir()
			.resolve(MOD_ID + ".json");
	}

	/**
	 * Every id of the mod lives in the "belritro" namespace.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
