package com.belritro;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jspecify.annotations.Nullable;

/**
 * Donde se hacen las mejoras: comprar, bajar, resetear y aplicar los efectos.
 *
 * <p>
 * Toda la matemática vive en {@link Configuracion}; quién tiene cuánto, en
 * {@link PuntosDelJugador}. Si se eligen los puntos del grupo, el banco de
 * puntos es uno solo para todo el grupo de <em>Soul Link</em>.
 */
public final class Mejoras {

	/** Si las mejoras son compartidas por el grupo (off por defecto). */
	private static volatile boolean delGrupo;

	private Mejoras() {
	}

	/** Cómo terminó una compra, para armar el mensaje. */
	public enum Resultado {
		OK, TOPE, SIN_EXPERIENCIA
	}

	public record Compra(Estadistica estadistica, int pedidos, int comprados, Resultado resultado) {
	}

	public record Devolucion(Estadistica estadistica, int pedidos, int bajados, int experiencia) {
	}

	/** Activa o desactiva el banco de puntos compartido del grupo. */
	public static void usarPuntosDelGrupo(boolean delGrupo) {
		Mejoras.delGrupo = delGrupo;
	}

	public static boolean puntosDelGrupo() {
		return delGrupo;
	}

	// ── Puntos ──────────────────────────────────────────────────────────────

	/** El banco de puntos del jugador: el del grupo si está compartido, el propio si no. */
	public static PuntosDelJugador puntos(ServerPlayer jugador) {
		if (delGrupo) {
			return PuntosDelGrupo.de(jugador.level().getServer()).puntos(CompatibilidadSoulLink.grupo(jugador));
		}
		return jugador.getAttachedOrCreate(BelriTro.PUNTOS);
	}

	/** Los puntos de experiencia que tiene (la barra + todos los niveles de atrás). */
	public static int experiencia(ServerPlayer jugador) {
		// Total XP is the cost of all finished levels plus the filled part of the bar. Example:
		// level 5 costs 25 + 30 = 55; a half bar of 17 rounds 8.5 to 9, giving 64.
		long total = puntosHastaNivel(jugador.experienceLevel)
				+ Math.round(jugador.experienceProgress * jugador.getXpNeededForNextLevel());
		// Clamped so absurd levels can't wrap to a negative int.
		return (int) Math.min(total, Integer.MAX_VALUE);
	}

	/** El total de puntos de experiencia que costaba llegar a un nivel (la fórmula del juego). */
	static long puntosHastaNivel(long nivel) {
		// The game's three-piece curve; long avoids overflow at huge levels. Examples: 16 gives
		// 352, 31 gives 1507, 32 gives 1628.
		if (nivel <= 16)
			return nivel * nivel + 6 * nivel;
		if (nivel <= 31)
			return nivel * (5 * nivel - 81) / 2 + 360;
		return nivel * (9 * nivel - 325) / 2 + 2220;
	}

	/** El multiplicador de "Daño a distancia" de las flechas de un jugador (1.0 sin mejora). */
	public static double multiplicadorADistancia(@Nullable Entity duenio) {
		if (duenio instanceof ServerPlayer jugador) {
			return 1.0 + efecto(jugador, Estadistica.DANIO_DISTANCIA);
		}
		return 1.0;
	}

	// ── Efectos ─────────────────────────────────────────────────────────────

	/** El efecto ya sumado de una estadística para un jugador. */
	public static double efecto(ServerPlayer jugador, Estadistica estadistica) {
		return BelriTro.config().de(estadistica).efecto(puntos(jugador).de(estadistica));
	}

	/** El efecto con tope en 1.0. */
	public static double fraccion(ServerPlayer jugador, Estadistica estadistica) {
		return Math.min(efecto(jugador, estadistica), 1.0);
	}

	// ── Comprar / bajar ─────────────────────────────────────────────────────

	/**
	 * Compra hasta {@code cantidad} puntos de una estadística, cobrando experiencia.
	 * Compra todo lo que alcance: si la plata no llega al tope, te lleva lo que sí
	 * te alcanza y te avisa.
	 */
	public static Compra comprar(ServerPlayer jugador, Estadistica estadistica, int cantidad) {
		// Soul Link XP is synced before reading, so the affordable count uses the current shared
		// bar.
		CompatibilidadSoulLink.sincronizarExperiencia(jugador.level().getServer());

		Configuracion config = BelriTro.config();
		Configuracion.Mejora mejora = config.de(estadistica);
		PuntosDelJugador puntos = puntos(jugador);
		int margen = Math.max(0, mejora.tope() - puntos.de(estadistica));
		// A cost of 0 or less makes points free, so only the remaining room to the cap limits the
		// purchase.
		int alcanzan = config.experienciaPorPunto() <= 0 ? cantidad
				: experiencia(jugador) / config.experienciaPorPunto();
		int comprados = Math.min(cantidad, Math.min(margen, alcanzan));

		// When not everything was bought, the cap takes the blame if it was the tighter limit or
		// tied. Example: 5 asked, room 2, affordable 3 gives 2 bought and TOPE.
		Resultado resultado = comprados == cantidad ? Resultado.OK
				: margen <= alcanzan ? Resultado.TOPE : Resultado.SIN_EXPERIENCIA;

		// Nothing is charged or saved; only the refusal sound plays.
		if (comprados == 0) {
			efectos(jugador, false);
			return new Compra(estadistica, cantidad, 0, resultado);
		}

		// A negative amount removes the cost. The sync that follows spreads the lower XP to the
		// linked group.
		jugador.giveExperiencePoints(-config.experienciaPorPunto() * comprados);
		CompatibilidadSoulLink.sincronizarExperiencia(jugador.level().getServer());
		sumar(jugador, estadistica, comprados);
		efectos(jugador, true);
		return new Compra(estadistica, cantidad, comprados, resultado);
	}

	/** Baja hasta {@code cantidad} puntos y devuelve la experiencia a cambio. */
	public static Devolucion bajar(ServerPlayer jugador, Estadistica estadistica, int cantidad) {
		CompatibilidadSoulLink.sincronizarExperiencia(jugador.level().getServer());
		int actuales = puntos(jugador).de(estadistica);
		// A negative request counts as 0; never lowers more than the player holds.
		int bajados = Math.min(Math.max(cantidad, 0), actuales);

		if (bajados == 0) {
			efectos(jugador, false);
			return new Devolucion(estadistica, cantidad, 0, 0);
		}

		// Computed in long and clamped, so a large refund can't overflow.
		int experiencia = (int) Math.min((long) BelriTro.config().devolucionPorPunto() * bajados,
				Integer.MAX_VALUE);
		// Points are saved and effects reapplied before the XP refund is given.
		guardar(jugador, puntos(jugador).con(estadistica, actuales - bajados));

		// A refund of 0 skips giving XP and the extra sync.
		if (experiencia > 0) {
			jugador.giveExperiencePoints(experiencia);
			CompatibilidadSoulLink.sincronizarExperiencia(jugador.level().getServer());
		}
		ServerLevel nivel = jugador.level();
		nivel.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP,
				SoundSource.PLAYERS, 0.6f, 0.8f);
		return new Devolucion(estadistica, cantidad, bajados, experiencia);
	}

	/** Entrega puntos hasta el tope, sin cobrar experiencia ni avisar. */
	public static int dar(ServerPlayer jugador, Estadistica estadistica, int cantidad) {
		Configuracion.Mejora mejora = BelriTro.config().de(estadistica);
		// Capped by the room left to the stat's cap; returns how many were actually given.
		int dados = Math.min(cantidad, Math.max(0, mejora.tope() - puntos(jugador).de(estadistica)));
		if (dados > 0)
			sumar(jugador, estadistica, dados);
		return dados;
	}

	/** Reinicia todas las mejoras del jugador (o del grupo, si están compartidas). */
	public static void reiniciar(ServerPlayer jugador) {
		// Clears the bank without refunding any XP.
		guardar(jugador, PuntosDelJugador.vacio());
	}

	// ── Aplicar los efectos a los atributos ─────────────────────────────────

	/** Vuelve a aplicar todos los efectos a todos los jugadores del server. */
	public static void aplicarATodos(MinecraftServer servidor) {
		for (ServerPlayer jugador : servidor.getPlayerList().getPlayers()) {
			aplicar(jugador);
		}
		// Life is synced once, after every player has their new attributes.
		CompatibilidadSoulLink.sincronizarVida(servidor);
	}

	/** Un jugador entra al server: si los puntos son del grupo, suma sus puntos individuales al grupo. */
	public static void alEntrar(ServerPlayer jugador) {
		if (delGrupo) {
			MinecraftServer servidor = jugador.level().getServer();
			// If the individual points were merged into the group bank, everyone sharing it is
			// reapplied, not just the one who joined.
			if (PuntosDelGrupo.de(servidor).sumarIndividuales(
					CompatibilidadSoulLink.grupo(jugador), jugador.getUUID(), jugador.getAttachedOrCreate(BelriTro.PUNTOS))) {
				aplicarATodos(servidor);
				return;
			}
		}
		aplicar(jugador);
	}

	/** Vuelve a aplicar todos los efectos a un jugador: atributos, vida y absorción. */
	public static void aplicar(ServerPlayer jugador) {
		Configuracion config = BelriTro.config();
		PuntosDelJugador puntos = puntos(jugador);

		for (Estadistica estadistica : Estadistica.values()) {
			double efecto = config.de(estadistica).efecto(puntos.de(estadistica));

			for (Holder<Attribute> atributo : estadistica.atributos()) {
				AttributeInstance instancia = jugador.getAttribute(atributo);
				if (instancia == null)
					continue;

				// Removing the modifier at zero leaves no empty modifier behind on the attribute.
				if (efecto == 0.0) {
					// Sin mejora: se quita el modificador.
					instancia.removeModifier(estadistica.idModificador());
				} else {
					// The fixed id replaces the previous modifier, so repeated applies never
					// stack.
					instancia.addOrReplacePermanentModifier(new AttributeModifier(estadistica.idModificador(),
							estadistica.valorDelModificador(efecto), estadistica.operacion()));
				}
			}
		}

		// Si te bajaron la vida máxima, no podés quedarte con más salud que la nueva tope.
		if (jugador.getHealth() > jugador.getMaxHealth()) {
			CompatibilidadSoulLink.recortarVida(jugador);
		}

		// Y lo mismo con la absorción: volver a asignarla la recorta al máximo nuevo.
		if (jugador.getAbsorptionAmount() > jugador.getMaxAbsorption()) {
			jugador.setAbsorptionAmount(jugador.getAbsorptionAmount());
		}
	}

	/** Llamar cuando el jugador reaparece: pasa sus puntos al jugador nuevo y, si murió, lo cura del todo. */
	public static void alReaparecer(ServerPlayer viejo, ServerPlayer nuevo, boolean vivo) {
		// In group mode the points live in the group bank, so there is nothing to copy onto the
		// new entity.
		if (!delGrupo) {
			nuevo.setAttached(BelriTro.PUNTOS, puntos(viejo));
		}
		aplicar(nuevo);
		if (!vivo) {
			// Healing runs after aplicar, so the new maximum already includes the upgrades.
			nuevo.setHealth(nuevo.getMaxHealth());
		}
	}

	// ── Mensajes ────────────────────────────────────────────────────────────

	/** Lo que dice el sistema al comprar puntos, en el idioma del que mira. */
	public static Component mensaje(String idioma, Compra compra) {
		Estadistica estadistica = compra.estadistica();
		String nombre = estadistica.nombre(idioma);

		if (compra.comprados() == 0) {
			// Zero bought and not TOPE means the XP didn't cover even one point; the message shows
			// the cost per point.
			return compra.resultado() == Resultado.TOPE
					? Idioma.tr(idioma, "belritro.compra.tope", nombre)
					: Idioma.tr(idioma, "belritro.compra.sin_experiencia",
							experiencia(idioma, BelriTro.config().experienciaPorPunto()));
		}

		Configuracion.Mejora mejora = BelriTro.config().de(estadistica);
		MutableComponent texto = Idioma.tr(idioma, "belritro.compra.hecha", nombre,
				estadistica.describir(idioma, mejora.porPunto() * compra.comprados()),
				puntos(idioma, compra.comprados()));
		if (compra.resultado() == Resultado.TOPE) {
			texto.append(Idioma.tr(idioma, "belritro.compra.llego_al_tope"));
		} else if (compra.resultado() == Resultado.SIN_EXPERIENCIA) {
			texto.append(Idioma.tr(idioma, "belritro.compra.no_alcanzo", compra.pedidos()));
		}
		return texto;
	}

	public static Component mensaje(String idioma, Devolucion devolucion) {
		Estadistica estadistica = devolucion.estadistica();

		if (devolucion.bajados() == 0) {
			return Idioma.tr(idioma, "belritro.baja.sin_puntos", estadistica.nombre(idioma));
		}

		MutableComponent texto = Idioma.tr(idioma, "belritro.baja.hecha", estadistica.nombre(idioma),
				puntos(idioma, devolucion.bajados()), experiencia(idioma, devolucion.experiencia()));
		// Appends a note when fewer points were lowered than asked.
		if (devolucion.bajados() < devolucion.pedidos()) {
			texto.append(Idioma.tr(idioma, "belritro.baja.no_tenia", devolucion.pedidos()));
		}
		return texto;
	}

	/** "N puntos de experiencia", en el idioma del que mira. */
	static String experiencia(String idioma, int cantidad) {
		return Idioma.tr(idioma, "belritro.experiencia", cantidad).getString();
	}

	/** "1 punto" / "N puntos". */
	static String puntos(String idioma, int cantidad) {
		// Exactly 1 uses the singular key; every other count, 0 included, uses the plural.
		return cantidad == 1 ? Idioma.tr(idioma, "belritro.puntos.uno").getString()
				: Idioma.tr(idioma, "belritro.puntos.varios", cantidad).getString();
	}

	// ── Internos ────────────────────────────────────────────────────────────

	private static void efectos(ServerPlayer jugador, boolean compro) {
		ServerLevel nivel = jugador.level();
		if (compro) {
			nivel.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(), SoundEvents.PLAYER_LEVELUP,
					SoundSource.PLAYERS, 0.6f, 1.4f);
			nivel.sendParticles(ParticleTypes.HAPPY_VILLAGER, jugador.getX(), jugador.getY() + 1.0, jugador.getZ(),
					12, 0.4, 0.6, 0.4, 0.0);
		} else {
			nivel.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(), SoundEvents.VILLAGER_NO,
					SoundSource.PLAYERS, 0.5f, 1.0f);
		}
	}

	/** Suma puntos al banco (el del grupo o el propio) y aplica lo que corresponda. */
	private static void sumar(ServerPlayer jugador, Estadistica estadistica, int cantidad) {
		// The bank is read again here, so the sum uses the latest stored value.
		guardar(jugador, puntos(jugador).con(estadistica, puntos(jugador).de(estadistica) + cantidad));

		if (estadistica == Estadistica.VIDA) {
			// Heals porPunto × cantidad, so the newly added health doesn't start empty.
			jugador.heal((float) (BelriTro.config().de(estadistica).porPunto() * cantidad));
		}
	}

	/** Guarda el banco que toca: re-aplica los efectos a todos o solo a uno. */
	private static void guardar(ServerPlayer jugador, PuntosDelJugador puntos) {
		// A shared bank changes every member's effects, so all players are reapplied.
		if (delGrupo) {
			MinecraftServer servidor = jugador.level().getServer();
			PuntosDelGrupo.de(servidor).cambiar(CompatibilidadSoulLink.grupo(jugador), puntos);
			aplicarATodos(servidor);
		} else {
			jugador.setAttached(BelriTro.PUNTOS, puntos);
			aplicar(jugador);
		}
	}
}
