// Stand-in for the game's FoodProperties: what a food gives, applied when it is eaten.
package net.minecraft.world.food;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    // Where the mixins on onConsume run, at its end; the host sets it.
    public static ConsumeHook mixinOnConsume = (comida, nivel, quien, stack, consumible) -> { };

    public void onConsume(Level level, LivingEntity quien, ItemStack stack, Consumable consumible) {
        if (quien instanceof Player jugador) {
            jugador.getFoodData().eat(this);
        }
        mixinOnConsume.onConsume(this, level, quien, stack, consumible);
    }

    public interface ConsumeHook {
        void onConsume(FoodProperties comida, Level level, LivingEntity quien, ItemStack stack, Consumable consumible);
    }
}
