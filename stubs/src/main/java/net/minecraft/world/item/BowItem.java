// Stand-in for the game's BowItem: drawn while used, it shoots an arrow when let go.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BowItem extends Item {
    // Where the mixins on releaseUsing run, at its start, changing the time left; the host sets it.
    public static ReleaseHook mixinReleaseUsing = (arma, stack, level, quien, tiempoRestante) -> tiempoRestante;

    public BowItem(String nombre) {
        super(nombre, Map.of(DataComponents.MAX_DAMAGE, 384));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity quien) {
        return 72000;
    }

    // The arrow's speed, from 0 to 1, for the ticks spent drawing.
    public static float getPowerForTime(int ticks) {
        float segundos = ticks / 20f;
        return Math.min((segundos * segundos + segundos * 2) / 3, 1);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity quien, int tiempoRestante) {
        tiempoRestante = mixinReleaseUsing.releaseUsing(this, stack, level, quien, tiempoRestante);
        float fuerza = getPowerForTime(getUseDuration(stack, quien) - tiempoRestante);
        if (fuerza < 0.1) return false;
        // Shot along +x: the stand-in has no facing
        Arrow flecha = new Arrow(level, quien);
        flecha.setPos(quien.getX(), quien.getY() + quien.getBbHeight() * 0.9, quien.getZ());
        flecha.setDeltaMovement(new Vec3(fuerza * 3, 0, 0));
        level.addFreshEntity(flecha);
        return true;
    }

    public interface ReleaseHook {
        int releaseUsing(Item arma, ItemStack stack, Level level, LivingEntity quien, int tiempoRestante);
    }
}
