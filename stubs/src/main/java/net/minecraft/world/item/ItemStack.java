// Stand-in for the game's ItemStack: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    // Where the mixins on processDurabilityChange run, on its result; the host sets it.
    public static DurabilityHook mixinProcessDurabilityChange = (stack, gasto, level, jugador) -> gasto;

    private final Item item;
    private final Map<DataComponentType<?>, Object> componentes;
    private int cantidad;

    public ItemStack(ItemLike item, int cantidad) {
        this.item = item.asItem();
        this.cantidad = cantidad;
        this.componentes = new HashMap<>(this.item.components());
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item otro) {
        return getItem() == otro;
    }

    public boolean isEmpty() {
        return item == Items.AIR || cantidad <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : cantidad;
    }

    public void setCount(int cantidad) {
        this.cantidad = cantidad;
    }

    public void grow(int mas) {
        cantidad += mas;
    }

    public void shrink(int menos) {
        cantidad -= menos;
    }

    public int getMaxStackSize() {
        // Unlike the game, which reads a max stack size component, this stub gives 1 to any item
        // with a maximum damage and 64 to every other, so cake stacks to 64 here, not 1.
        return has(DataComponents.MAX_DAMAGE) ? 1 : 64;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> tipo) {
        return (T) componentes.get(tipo);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> tipo, @Nullable T valor) {
        return (T) (valor == null ? componentes.remove(tipo) : componentes.put(tipo, valor));
    }

    public boolean has(DataComponentType<?> tipo) {
        return componentes.containsKey(tipo);
    }

    public Component getHoverName() {
        // The game shows a custom name before the item name and otherwise a translated name; this
        // stub ignores custom names and falls back to the id's path as literal text.
        Component nombre = get(DataComponents.ITEM_NAME);
        return nombre != null ? nombre : Component.literal(getItem().id().getPath());
    }

    public ItemStack copy() {
        ItemStack copia = new ItemStack(item, cantidad);
        copia.componentes.clear();
        copia.componentes.putAll(componentes);
        return copia;
    }

    // Takes up to that many off this stack, as a new stack.
    public ItemStack split(int cuantos) {
        ItemStack parte = copy();
        parte.setCount(Math.min(cuantos, getCount()));
        shrink(parte.getCount());
        return parte;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.componentes.equals(b.componentes);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && (a.isEmpty() || isSameItemSameComponents(a, b));
    }

    // Durability

    public int getMaxDamage() {
        return Objects.requireNonNullElse(get(DataComponents.MAX_DAMAGE), 0);
    }

    public int getDamageValue() {
        return Objects.requireNonNullElse(get(DataComponents.DAMAGE), 0);
    }

    public void setDamageValue(int danio) {
        set(DataComponents.DAMAGE, danio);
    }

    // How much of a loss of durability is really lost (no enchantment lowers it here).
    public int processDurabilityChange(int gasto, ServerLevel level, @Nullable ServerPlayer jugador) {
        return mixinProcessDurabilityChange.processDurabilityChange(this, gasto, level, jugador);
    }

    // Wears the item down; it breaks at its maximum.
    public void hurtAndBreak(int gasto, ServerLevel level, @Nullable ServerPlayer jugador) {
        // Unlike the game, which leaves the stack untouched for a player in creative mode, this
        // stub wears it down for any player.
        if (!has(DataComponents.MAX_DAMAGE)) return;
        int gastado = processDurabilityChange(gasto, level, jugador);
        setDamageValue(getDamageValue() + gastado);
        if (getDamageValue() >= getMaxDamage()) shrink(1);
    }

    // Use

    public int getUseDuration(LivingEntity quien) {
        return getItem().getUseDuration(this, quien);
    }

    public boolean releaseUsing(Level level, LivingEntity quien, int tiempoRestante) {
        return getItem().releaseUsing(this, level, quien, tiempoRestante);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity quien) {
        return getItem().finishUsingItem(this, level, quien);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    public interface DurabilityHook {
        int processDurabilityChange(ItemStack stack, int gasto, ServerLevel level, @Nullable ServerPlayer jugador);
    }
}
