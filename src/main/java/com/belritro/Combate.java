package com.belritro;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Todo lo que pasa en la pelea, salvo el daño base. Se aplica solo cuando un jugador es protagonista del golpe.
 */
public final class Combate {

	/**
	 * Ticks per second of the server clock. Used both to run the shield recharge once a second and
	 * to turn seconds into ticks.
	 */
	private static final int TICKS_POR_SEGUNDO = 20;

	/**
	 * Último golpe recibido por cada jugador, en ticks (instantes del juego). El escudo mágico sólo se regenera cuando el jugador lleva un ratico sin que le peguen.
	 */
	private static final Map<UUID, Integer> ULTIMO_GOLPE = new ConcurrentHashMap<>();

	private Combate() {
	}

	public static void registrar() {
		// Returning false from this event cancels the hit, so a dodged hit never reaches the
		// after-damage handler below.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(Combate::esquivar);

		ServerLivingEntityEvents.AFTER_DAMAGE.register(Combate::alRecibir);

		ServerTickEvents.END_SERVER_TICK.register(servidor -> {
			if (servidor.getTickCount() % TICKS_POR_SEGUNDO == 0) recargarEscudos(servidor);
		});

		// Dropping the mark on disconnect keeps the map from growing. A player who reconnects has
		// no mark and can recharge at once.
		ServerPlayConnectionEvents.DISCONNECT.register((conexion, servidor) -> ULTIMO_GOLPE.remove(conexion.getPlayer().getUUID()));
	}

	// -- Golpes -------------------------------------------------------------

	/** Golpe crítico y ejecución: amplificadores del daño saliente. Las resistencias reducen el daño elemental que recibe un jugador. */
	public static float danio(LivingEntity herido, DamageSource fuente, float danio) {
		if (danio <= 0) return danio;

		// Thorns is excluded because represalia deals its damage as thorns from the player.
		// Without this, retaliation could crit and be amplified.
		if (fuente.getEntity() instanceof ServerPlayer atacante && atacante != herido && !fuente.is(DamageTypes.THORNS)) {
			// nextDouble is in [0, 1), so a fraction of 0 never crits and 1 or more always does.
			if (atacante.getRandom().nextDouble() < Mejoras.fraccion(atacante, Estadistica.CRITICO)) {
				danio *= (float) Configuracion.MULTIPLICADOR_CRITICO;
				atacante.crit(herido);
			}

			// Execution stacks with the crit. With max health 20 the threshold is 6; a 10 hit that
			// crits with execution effect 0.5 becomes 10 × 1.5 × 1.5 = 22.5.
			if (herido.getHealth() <= herido.getMaxHealth() * Configuracion.UMBRAL_EJECUCION) {
				danio *= (float) (1 + Mejoras.efecto(atacante, Estadistica.EJECUCION));
			}
		}

		// Applied after the amplifiers and whoever the source is. Resistance 0.3 turns 10 into 7.
		if (herido instanceof ServerPlayer jugador && esElemental(fuente)) {
			danio *= (float) (1 - Mejoras.fraccion(jugador, Estadistica.RESISTENCIAS));
		}

		return danio;
	}

	static boolean esElemental(DamageSource fuente) {
		return fuente.is(DamageTypeTags.IS_FIRE) || fuente.is(DamageTypeTags.IS_EXPLOSION) || fuente.is(DamageTypes.MAGIC) || fuente.is(DamageTypes.INDIRECT_MAGIC)
				|| fuente.is(DamageTypes.WITHER) || fuente.is(DamageTypes.WITHER_SKULL) || fuente.is(DamageTypes.DRAGON_BREATH);
	}

	/** Esquiva: una fracción de los golpes que vienen de alguien no entra. */
	private static boolean esquivar(LivingEntity herido, DamageSource fuente, float danio) {
		if (!(herido instanceof ServerPlayer jugador)) return true;
		// Hits with no causing entity, or that bypass invulnerability, can never be dodged.
		if (fuente.getEntity() == null || fuente.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return true;
		if (jugador.getRandom().nextDouble() >= Mejoras.fraccion(jugador, Estadistica.ESQUIVA)) return true;

		ServerLevel nivel = jugador.level();
		// A null player in playSound means the dodging player hears it too.
		nivel.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(), SoundEvents.PLAYER_ATTACK_NODAMAGE, SoundSource.PLAYERS, 1f, 1.4f);
		nivel.sendParticles(ParticleTypes.CLOUD, jugador.getX(), jugador.getY() + 1, jugador.getZ(), 6, 0.3, 0.4, 0.3, 0.02);
		return false;
	}

	/** Represalias y marca de último golpe. Corre después de que el golpe se haya aplicado. */
	private static void alRecibir(LivingEntity herido, DamageSource fuente, float danioBase, float danio, boolean bloqueado) {
		if (!(herido instanceof ServerPlayer jugador)) return;

		// Blocked hits are marked as well, so blocking still delays the shield recharge.
		ULTIMO_GOLPE.put(jugador.getUUID(), jugador.level().getServer().getTickCount());

		represalia(jugador, fuente, danio, bloqueado);
	}

	/**
	 * Devuelve un porcentaje del daño al que le ha pegado cuerpo a cuerpo. Solo cuenta cuando la entidad directa es la misma que la fuente, así que los proyectiles no la provocan.
	 */
	static void represalia(ServerPlayer jugador, DamageSource fuente, float danio, boolean bloqueado) {
		// Skipping thorns stops two players with represalia from bouncing damage back and forth.
		if (bloqueado || danio <= 0 || fuente.is(DamageTypes.THORNS)) return;

		Entity directo = fuente.getDirectEntity();
		if (!(directo instanceof LivingEntity atacante) || directo != fuente.getEntity() || atacante == jugador || !atacante.isAlive()) return;

		double represalia = Mejoras.efecto(jugador, Estadistica.REPRESALIA);
		// Damage 8 with effect 0.3 returns 2.4.
		if (represalia > 0) atacante.hurtServer(jugador.level(), jugador.damageSources().thorns(jugador), (float) (danio * represalia));
	}

	// -- Escudo mágico ------------------------------------------------------

	/** Recarga el escudo: cada segundo suma absorción, hasta su tope, a quien lleva un rato sin recibir golpes. */
	public static void recargarEscudos(MinecraftServer servidor) {
		int ahora = servidor.getTickCount();

		for (ServerPlayer jugador : servidor.getPlayerList().getPlayers()) {
			if (!jugador.isAlive() || jugador.isSpectator()) continue;

			float escudo = (float) Mejoras.efecto(jugador, Estadistica.ESCUDO);
			float actual = jugador.getAbsorptionAmount();
			// Absorption already at or above the cap, from any source, is left untouched.
			if (escudo <= 0 || actual >= escudo) continue;

			Integer golpe = ULTIMO_GOLPE.get(jugador.getUUID());
			// 5 s is 100 ticks. A hit at tick 1000 allows recharge from tick 1100. A player never
			// hit recharges straight away.
			if (golpe != null && ahora - golpe < Configuracion.SEGUNDOS_PARA_RECARGAR_ESCUDO * TICKS_POR_SEGUNDO) continue;

			jugador.setAbsorptionAmount(Math.min(escudo, actual + Configuracion.ESCUDO_POR_SEGUNDO));
		}
	}

	/** Borra las marcas de último golpe de todos los jugadores. */
	public static void olvidarGolpes() {
		ULTIMO_GOLPE.clear();
	}

	// -- Destreza -----------------------------------------------------------

	/** Destreza: acelera el tensado devolviendo un tiempo de uso restante menor. */
	public static int tensar(LivingEntity quien, Item arma, ItemStack stack, int tiempoRestante) {
		if (!(quien instanceof ServerPlayer jugador)) return tiempoRestante;

		double destreza = Mejoras.efecto(jugador, Estadistica.DESTREZA);
		if (destreza <= 0) return tiempoRestante;

		int duracion = arma.getUseDuration(stack, quien);
		// Ticks already spent drawing, never negative.
		int tensado = Math.max(0, duracion - tiempoRestante);

		// El tensado acelerado se limita al doble de la duración de uso.
		long acelerado = Math.min(Math.round(tensado * (1 + destreza)), 2L * duracion);

		return (int) (duracion - acelerado);
	}
}
