package com.belritro;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Regeneración y robo de vida. La represalia y el escudo viven en Combate. */
public final class Curacion {

	/**
	 * Regeneration runs every 20th tick, once a second.
	 */
	private static final int TICKS_POR_SEGUNDO = 20;

	private Curacion() {
	}

	public static void registrar() {
		ServerTickEvents.END_SERVER_TICK.register(servidor -> {
			if (servidor.getTickCount() % TICKS_POR_SEGUNDO == 0) regenerar(servidor);
		});

		ServerLivingEntityEvents.AFTER_DAMAGE.register(Curacion::alPegar);
	}

	// -- Regeneración -------------------------------------------------------

	/** Cada segundo cura a los jugadores según su regeneración. */
	public static void regenerar(MinecraftServer servidor) {
		// Con Soul Link la vida es del grupo: solo se cura un jugador de cada grupo.
		Set<String> curados = new HashSet<>();

		for (ServerPlayer jugador : servidor.getPlayerList().getPlayers()) {
			if (!jugador.isAlive() || jugador.isSpectator() || jugador.isCreative()) continue;
			if (CompatibilidadSoulLink.activa() && !curados.add(CompatibilidadSoulLink.grupo(jugador))) continue;

			float cura = (float) Mejoras.efecto(jugador, Estadistica.REGENERACION);
			// The effect is the health healed per second; heal is skipped at full health.
			if (cura > 0 && jugador.getHealth() < jugador.getMaxHealth()) jugador.heal(cura);
		}
	}

	// -- Robo de vida -------------------------------------------------------

	/**
	 * Cura al jugador una fracción del daño que le hace a otros.
	 */
	public static void alPegar(LivingEntity herido, DamageSource fuente, float danioBase, float danio, boolean bloqueado) {
		if (bloqueado || danio <= 0) return;
		// getEntity is the owner, so projectiles count here, unlike in represalia. Retaliation
		// damage, sourced as thorns from the player, also triggers it.
		if (!(fuente.getEntity() instanceof ServerPlayer jugador) || jugador == herido) return;
		if (!jugador.isAlive()) return;

		double robo = Mejoras.efecto(jugador, Estadistica.ROBO_DE_VIDA);
		// Damage 10 with steal 0.1 heals 1.
		if (robo > 0) jugador.heal((float) (danio * robo));
	}
}
