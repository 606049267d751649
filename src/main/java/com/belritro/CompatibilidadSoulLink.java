package com.belritro;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Único sitio que sabe de Soul Link.
 *
 * <p>Se engancha con reflexión, así Hero's Forge arranca también cuando Soul Link no está instalado.
 *
 * <p>Los métodos se buscan una sola vez; si la versión instalada no los tiene, se lanza un error que lo explica.
 */
public final class CompatibilidadSoulLink {

	/** El grupo que se usa cuando la compatibilidad no está activa. */
	public static final String GRUPO_GENERAL = "general";

	private CompatibilidadSoulLink() {
	}

	static boolean activa() {
		return Mejoras.puntosDelGrupo() && FabricLoader.getInstance().isModLoaded(BelriTro.SOUL_LINK);
	}

	/**
	 * Holder class: its fields are looked up on first use, not when this class loads. A lookup
	 * failure there surfaces as ExceptionInInitializerError on first use and NoClassDefFoundError
	 * afterwards.
	 */
	private static final class Acceso {

		static final Method GRUPO = metodo("groupOf", ServerPlayer.class);
		static final Method EXPERIENCIA = metodo("syncExperience", MinecraftServer.class);
		static final Method VIDA = metodo("syncHealth", MinecraftServer.class);
		static final Method IGNORAR_VIDA = metodo("ignoreHealthChange", ServerPlayer.class, float.class);
		static final Method AL_CAMBIAR_DE_GRUPO = metodo("onGroupChange", Consumer.class);
	}

	private static Method metodo(String nombre, Class<?>... parametros) {
		try {
			// Parameter types must match exactly, or the lookup fails.
			return Class.forName("com.soullink.api.SoulLinkApi").getMethod(nombre, parametros);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("La versión de Soul Link no es compatible con Hero's Forge (hace falta la 3.0.0 o más nueva)", e);
		}
	}

	private static Object invocar(Method metodo, Object... argumentos) {
		try {
			// A null receiver because the API methods are static. An exception thrown inside Soul
			// Link arrives wrapped as InvocationTargetException and is rethrown here.
			return metodo.invoke(null, argumentos);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No se pudo sincronizar Hero's Forge con Soul Link", e);
		}
	}

	/**
	 * El grupo de Soul Link del jugador, o el general si la compatibilidad no está activa.
	 */
	public static String grupo(ServerPlayer jugador) {
		return activa() ? (String) invocar(Acceso.GRUPO, jugador) : GRUPO_GENERAL;
	}

	/** Registra una acción que Soul Link ejecuta cuando un jugador cambia de grupo. */
	public static void alCambiarDeGrupo(Consumer<ServerPlayer> accion) {
		// Registered whenever Soul Link is loaded, even with group points off.
		if (FabricLoader.getInstance().isModLoaded(BelriTro.SOUL_LINK)) invocar(Acceso.AL_CAMBIAR_DE_GRUPO, accion);
	}

	public static void sincronizarExperiencia(MinecraftServer servidor) {
		if (activa()) invocar(Acceso.EXPERIENCIA, servidor);
	}

	public static void sincronizarVida(MinecraftServer servidor) {
		if (activa()) invocar(Acceso.VIDA, servidor);
	}

	/** Pone la salud en la máxima y le dice a Soul Link que ignore ese cambio. */
	public static void recortarVida(ServerPlayer jugador) {
		float antes = jugador.getHealth();
		jugador.setHealth(jugador.getMaxHealth());
		// Passes the change actually applied. Health 14 with max 20 passes 6.
		if (activa()) invocar(Acceso.IGNORAR_VIDA, jugador, jugador.getHealth() - antes);
	}
}
