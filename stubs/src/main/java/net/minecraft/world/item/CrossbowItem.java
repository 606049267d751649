// Stand-in for the game's CrossbowItem: charged while used, loaded once the charge is full.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    private static final int CARGA = 25;

    public CrossbowItem(String nombre) {
        super(nombre, Map.of(DataComponents.MAX_DAMAGE, 465));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity quien) {
        return CARGA + 3;
    }

    // True when it was held long enough to load.
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity quien, int tiempoRestante) {
        tiempoRestante = BowItem.mixinReleaseUsing.releaseUsing(this, stack, level, quien, tiempoRestante);
        return getUseDuration(stack, quien) - tiempoRestante >= CARGA;
    }
}
