// Stand-in for the game's Inventory: a player's 36 slots, the first nine the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    private int seleccionado;

    public Inventory() {
        super(36);
    }

    public ItemStack getSelectedItem() {
        return getItem(seleccionado);
    }

    public void setSelectedSlot(int slot) {
        seleccionado = slot;
    }

    // Puts a stack away, onto equal stacks first, then into empty slots; what fits leaves the stack.
    public boolean add(ItemStack stack) {
        for (int pasada = 0; pasada < 2 && !stack.isEmpty(); pasada++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack aca = getItem(i);
                if (pasada == 0 && !aca.isEmpty() && ItemStack.isSameItemSameComponents(aca, stack)) {
                    int entran = Math.min(stack.getCount(), aca.getMaxStackSize() - aca.getCount());
                    aca.grow(entran);
                    stack.shrink(entran);
                } else if (pasada == 1 && aca.isEmpty()) {
                    setItem(i, stack.split(stack.getCount()));
                }
            }
        }
        return stack.isEmpty();
    }
}
