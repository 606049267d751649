package com.belritro.ejemplo;

import com.belritro.Combate;
import com.belritro.Mejoras;
import com.belritro.Oficios;
import com.belritro.Supervivencia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

/**
 * Lo que harían los mixins de {@code belritro.mixins.json} si un cargador los tejiera: cada punto
 * de enganche de las clases del juego llama a lo mismo que llama su mixin, de la misma forma.
 */
final class Tejido {
	private Tejido() {
	}

	static void tejer() {
		// DanioMixin: every hit goes through Combate.danio at the head of hurtServer.
		LivingEntity.mixinHurtServer = Combate::danio;
		// UsoMixin: the use time at the tail of startUsingItem, and every effect received.
		LivingEntity.mixinStartUsingItem = (quien, usado, restante) ->
			quien instanceof ServerPlayer jugador ? Supervivencia.tiempoDeComer(jugador, usado, restante) : restante;
		LivingEntity.mixinAddEffect = (quien, efecto) ->
			quien instanceof ServerPlayer jugador ? Supervivencia.efecto(jugador, efecto) : efecto;
		// HambreMixin
		Player.mixinCauseFoodExhaustion = (quien, cansancio) ->
			quien instanceof ServerPlayer jugador ? Supervivencia.cansancio(jugador, cansancio) : cansancio;
		// ComidaMixin
		FoodProperties.mixinOnConsume = (comida, nivel, quien, stack, consumible) -> {
			if (quien instanceof ServerPlayer jugador) {
				Supervivencia.nutrir(jugador, comida);
			}
		};
		// DurabilidadMixin
		ItemStack.mixinProcessDurabilityChange = (stack, gasto, nivel, jugador) ->
			jugador != null && gasto > 0 ? Oficios.durabilidad(jugador, gasto) : gasto;
		// OrbeMixin
		ExperienceOrb.mixinPlayerTouch = (orbe, experiencia, quien) ->
			quien instanceof ServerPlayer jugador ? Oficios.sabiduria(jugador, experiencia) : experiencia;
		// TensarMixin, on bows and crossbows alike
		BowItem.mixinReleaseUsing = (arma, stack, nivel, quien, restante) -> Combate.tensar(quien, arma, stack, restante);
		// RegateoMixin
		Villager.mixinUpdateSpecialPrices = (aldeano, quien) -> {
			if (quien instanceof ServerPlayer jugador) {
				Oficios.regatear(jugador, aldeano.getOffers());
			}
		};
		// FlechaMixin
		AbstractArrow.mixinOnHitEntity = (flecha, danio) -> danio * Mejoras.multiplicadorADistancia(flecha.getOwner());
	}
}
