package com.belritro.ejemplo;

import java.util.Comparator;
import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Lo que el jugador hace en el mundo: tener un ítem en la mano, usarlo (comer, tensar el arco),
 * gastar una herramienta, correr, agacharse, comerciar con el aldeano más cercano, y ver lo que
 * {@code /data} no muestra.
 */
final class Mundo {
	private Mundo() {
	}

	static void registrar(Ejemplo ejemplo) {
		// !sostener bread 3: that stack in the selected slot
		ejemplo.acciones.put("sostener", a -> {
			Item item = (Item) Items.class.getField(a[0].toUpperCase(Locale.ROOT)).get(null);
			ejemplo.jugador().getInventory().setItem(0, new ItemStack(item, a.length > 1 ? Integer.parseInt(a[1]) : 1));
			ejemplo.jugador().getInventory().setSelectedSlot(0);
		});
		// !usar [ticks]: holds the use key until the item is used up, or for that many ticks and lets go
		ejemplo.acciones.put("usar", a -> {
			ServerPlayer jugador = ejemplo.jugador();
			jugador.startUsingItem(InteractionHand.MAIN_HAND);
			int tope = a.length > 0 ? Integer.parseInt(a[0]) : Integer.MAX_VALUE;
			int ticks = 0;
			for (; ticks < tope && jugador.isUsingItem(); ticks++) {
				ejemplo.servidor.tickServer();
			}
			boolean termino = !jugador.isUsingItem();
			jugador.releaseUsingItem();
			System.out.println("  " + (termino ? "terminó de usarlo en " : "lo soltó tras ") + ticks + " ticks");
		});
		// !gastar 100: the held tool loses one durability that many times, as mining a block does
		ejemplo.acciones.put("gastar", a -> {
			ServerPlayer jugador = ejemplo.jugador();
			for (int i = 0; i < Integer.parseInt(a[0]); i++) {
				jugador.getInventory().getSelectedItem().hurtAndBreak(1, jugador.level(), jugador);
			}
		});
		// !correr 20: sprinting costs 0.1 exhaustion a block
		ejemplo.acciones.put("correr", a -> ejemplo.jugador().causeFoodExhaustion(0.1f * Integer.parseInt(a[0])));
		ejemplo.acciones.put("agacharse", a -> {
			ejemplo.jugador().setShiftKeyDown(!ejemplo.jugador().isShiftKeyDown());
			System.out.println("  agachado: " + ejemplo.jugador().isShiftKeyDown());
		});
		// Opens the trade screen of the nearest villager, reads its offers and closes it
		ejemplo.acciones.put("comerciar", a -> {
			ServerPlayer jugador = ejemplo.jugador();
			Villager aldeano = jugador.level().getEntitiesOfClass(Villager.class, jugador.getBoundingBox().inflate(16), Entity::isAlive)
				.stream().min(Comparator.comparingDouble(v -> v.position().distanceTo(jugador.position())))
				.orElseThrow(() -> new IllegalStateException("no hay ningún aldeano cerca"));
			aldeano.startTrading(jugador);
			aldeano.getOffers().forEach(oferta -> System.out.println("  " + oferta.getCostA() + " -> " + oferta.getResult()));
			aldeano.stopTrading();
		});
		// The player's experience points and effects, and where everything else is and how fast it goes
		ejemplo.acciones.put("ver", a -> {
			ServerPlayer jugador = ejemplo.jugador();
			System.out.println("  experiencia: " + jugador.totalExperience + " puntos");
			MobEffects.ALL.forEach((nombre, efecto) -> {
				MobEffectInstance activo = jugador.getEffect(efecto);
				if (activo != null) System.out.println("  efecto " + nombre + ": " + activo.getDuration() + " ticks");
			});
			for (Entity entidad : jugador.level().getAllEntities()) {
				if (entidad == jugador) continue;
				System.out.printf(Locale.ROOT, "  %s en [%.2f, %.2f, %.2f], %.2f bloques por tick%s%n", entidad.getName().getString(),
					entidad.getX(), entidad.getY(), entidad.getZ(), entidad.getDeltaMovement().length(),
					entidad instanceof LivingEntity vivo ? ", vida " + vivo.getHealth() : "");
			}
		});
	}
}
