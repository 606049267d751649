// Stand-in for the game's Consumable: an item that is eaten or drunk over some seconds.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds) {

    public int consumeTicks() {
        return (int) (consumeSeconds * 20);
    }

    // Gives what the item's food gives and uses one up.
    public ItemStack onConsume(Level level, LivingEntity quien, ItemStack stack) {
        FoodProperties comida = stack.get(DataComponents.FOOD);
        if (comida != null) {
            comida.onConsume(level, quien, stack, this);
        }
        stack.shrink(1);
        return stack;
    }
}
