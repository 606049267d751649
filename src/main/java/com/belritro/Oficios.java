package com.belritro;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Los efectos de las estadísticas de oficio: imán, cuidado del equipo, regateo y sabiduría.
 */
public final class Oficios {

    /** Velocidad máxima, en bloques por tick, con que el imán acerca ítems y orbes. */
    private static final double VELOCIDAD_DEL_IMAN = 0.35;

    private Oficios() {}

    public static void registrar() {
        // The magnet runs at the end of every server tick, for all players.
        ServerTickEvents.END_SERVER_TICK.register(Oficios::atraer);
    }

    // Imán

    /**
     * Acerca al jugador los ítems y orbes de XP dentro del radio de su imán. No atrae nada si el
     * jugador está muerto, es espectador o está agachado; los ítems que todavía no se pueden
     * recoger se dejan quietos.
     */
    public static void atraer(MinecraftServer servidor) {
        for (ServerPlayer jugador : servidor.getPlayerList().getPlayers()) {
            // Crouching turns the magnet off without changing any points.
            if (!jugador.isAlive() || jugador.isSpectator() || jugador.isShiftKeyDown()) {
                continue;
            }

            double radio = Mejoras.efecto(jugador, Estadistica.IMAN);
            if (radio <= 0) {
                continue;
            }

            // The box grows by the radius on every side, so the reach is a box rather than a
            // sphere.
            AABB zona = jugador.getBoundingBox().inflate(radio);
            // Things are pulled toward the middle of the player's height, not toward the feet.
            Vec3 destino = jugador.position().add(0, jugador.getBbHeight() / 2.0, 0);

            // Items with a pickup delay are skipped until they can be picked up.
            for (ItemEntity item : jugador.level().getEntitiesOfClass(ItemEntity.class, zona, itemSuelto -> itemSuelto.isAlive() && !itemSuelto.hasPickUpDelay())) {
                acercar(item, destino);
            }
            for (ExperienceOrb orbe : jugador.level().getEntitiesOfClass(ExperienceOrb.class, zona, Entity::isAlive)) {
                acercar(orbe, destino);
            }
        }
    }

    /**
     * Un paso hacia el destino, como mucho a {@link #VELOCIDAD_DEL_IMAN} -y nada si ya está a
     * menos de medio bloque-.
     *
     * Marca la entidad para sincronizarla, así el cliente ve el movimiento nuevo.
     */
    private static void acercar(Entity entidad, Vec3 destino) {
        Vec3 hacia = destino.subtract(entidad.position());
        double distancia = hacia.length();

        // Below half a block nothing is pushed and vanilla pickup takes over.
        if (distancia < 0.5) {
            return;
        }

        // The step never exceeds the distance. Example: offset (3, 0, 4) has distance 5, scale
        // 0.35 / 5 = 0.07, velocity (0.21, 0, 0.28).
        entidad.setDeltaMovement(hacia.scale(Math.min(VELOCIDAD_DEL_IMAN, distancia) / distancia));
        // Without this flag the client would not see the new velocity until some other sync.
        entidad.needsSync = true;
    }

    // Cuidado del equipo.

    /**
     * Cuántas de {@code gasto} unidades de durabilidad se gastan de verdad: cada una se salva con
     * probabilidad igual a la fracción de Cuidado del equipo, tirando con el azar del jugador.
     **/
    public static int durabilidad(ServerPlayer jugador, int gasto) {
        double cuidado = Mejoras.fraccion(jugador, Estadistica.CUIDADO_DEL_EQUIPO);

        if (cuidado <= 0 || gasto <= 0) {
            return gasto;
        }

        RandomSource azar = jugador.getRandom();
        int gastados = 0;
        for (int i = 0; i < gasto; i++) {
            // Each unit is rolled on its own. With cuidado 0.25 and gasto 4, about 3 are spent on
            // average. At 1 or more every unit is saved.
            if (azar.nextDouble() >= cuidado) {
                gastados++;
            }
        }
        return gastados;
    }

    // Regateo.

    /**
     * Abarata cada oferta según la fracción de Regateo, a través del precio especial y no del
     * base.
     *
     * El descuento por oferta se trunca hacia abajo, pero siempre es de al menos una unidad.
     */
    public static void regatear(ServerPlayer jugador, MerchantOffers ofertas) {
        double regateo = Mejoras.fraccion(jugador, Estadistica.REGATEO);

        if (regateo <= 0) {
            return;
        }

        for (MerchantOffer oferta : ofertas) {
            // Only the count of the first cost is used. Example: regateo 0.2 on 12 gives
            // floor(2.4) = 2; on 3 it gives 0, raised to 1 below.
            int descuento = (int) Math.floor(regateo * oferta.getBaseCostA().getCount());
            // A negative special-price difference lowers the price while the base cost stays as it
            // is.
            oferta.addToSpecialPriceDiff(-Math.max(descuento, 1));
        }
    }

    // Sabiduría.

    /**
     * Suma la experiencia extra de Sabiduría: la parte entera siempre, y la fraccionaria como una
     * unidad más con esa probabilidad. El resultado no pasa de {@link Integer#MAX_VALUE}.
     */
    public static int sabiduria(ServerPlayer jugador, int experiencia) {
        double sabiduria = Mejoras.efecto(jugador, Estadistica.SABIDURIA);
        if (sabiduria <= 0 || experiencia <= 0) {
            return experiencia;
        }

        // Example: 10 experience with sabiduria 0.25 gives extra 2.5, so 2 for sure and a third
        // with 50% chance.
        double extra = experiencia * sabiduria;
        int entero = (int) Math.floor(extra);
        if (jugador.getRandom().nextDouble() < extra - entero) {
            entero++;
        }
        // The sum is done in long so it caps at Integer.MAX_VALUE instead of wrapping negative.
        return (int) Math.min((long) experiencia + entero, Integer.MAX_VALUE);
    }
}
