// Stand-in for the game's Item: an item type with its default components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Identifier id;
    private final Map<DataComponentType<?>, Object> componentes;

    public Item(String nombre, Map<DataComponentType<?>, Object> componentes) {
        // The game takes an item's id from the item registry; this stub builds it from the name,
        // in the default namespace.
        this.id = Identifier.withDefaultNamespace(nombre);
        this.componentes = Map.copyOf(componentes);
    }

    public Item(String nombre) {
        this(nombre, Map.of());
    }

    public Identifier id() {
        return id;
    }

    public Map<DataComponentType<?>, Object> components() {
        return componentes;
    }

    @Override
    public Item asItem() {
        return this;
    }

    // How long it takes to use: a consumable's time, nothing otherwise.
    public int getUseDuration(ItemStack stack, LivingEntity quien) {
        Consumable consumible = stack.get(DataComponents.CONSUMABLE);
        return consumible == null ? 0 : consumible.consumeTicks();
    }

    // Let go before the use finished; true when that did something.
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity quien, int tiempoRestante) {
        return false;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity quien) {
        Consumable consumible = stack.get(DataComponents.CONSUMABLE);
        return consumible == null ? stack : consumible.onConsume(level, quien, stack);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
