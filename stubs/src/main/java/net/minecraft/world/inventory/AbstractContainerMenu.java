// Stand-in for the game's AbstractContainerMenu: slots, the carried stack, clicks and syncing to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    // What the client was last sent of each slot.
    private final List<ItemStack> remotos = new ArrayList<>();
    private final MenuType<?> tipo;
    public final int containerId;
    private ItemStack cargado = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> tipo, int containerId) {
        this.tipo = tipo;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return tipo;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remotos.add(ItemStack.EMPTY);
        return slot;
    }

    // The player's three rows, then the hotbar below them.
    protected void addStandardInventorySlots(Container inventario, int x, int y) {
        for (int fila = 0; fila < 3; fila++) {
            for (int columna = 0; columna < 9; columna++) {
                addSlot(new Slot(inventario, 9 + columna + fila * 9, x + columna * 18, y + fila * 18));
            }
        }
        for (int columna = 0; columna < 9; columna++) {
            addSlot(new Slot(inventario, columna, x + columna * 18, y + 58));
        }
    }

    public Slot getSlot(int id) {
        return slots.get(id);
    }

    public ItemStack getCarried() {
        return cargado;
    }

    public void setCarried(ItemStack stack) {
        cargado = stack;
    }

    public abstract ItemStack quickMoveStack(Player quien, int slot);

    public abstract boolean stillValid(Player quien);

    public boolean canTakeItemForPickAll(ItemStack cursor, Slot slot) {
        return true;
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    // A click on a slot: takes, puts, swaps, moves or gathers stacks as far as the slots allow.
    public void clicked(int id, int boton, ContainerInput entrada, Player quien) {
        if (id < 0 || id >= slots.size()) return;
        Slot slot = slots.get(id);
        ItemStack aca = slot.getItem();
        switch (entrada) {
            case PICKUP -> {
                if (cargado.isEmpty()) {
                    if (!aca.isEmpty() && slot.mayPickup(quien)) cargado = slot.remove(boton == 0 ? aca.getCount() : (aca.getCount() + 1) / 2);
                } else if (slot.mayPlace(cargado)) {
                    if (aca.isEmpty()) {
                        slot.set(cargado.split(boton == 0 ? cargado.getCount() : 1));
                    } else if (ItemStack.isSameItemSameComponents(aca, cargado)) {
                        int entran = Math.min(boton == 0 ? cargado.getCount() : 1, aca.getMaxStackSize() - aca.getCount());
                        aca.grow(entran);
                        cargado.shrink(entran);
                    } else if (slot.mayPickup(quien)) {
                        slot.set(cargado);
                        cargado = aca;
                    }
                }
            }
            case QUICK_MOVE -> {
                if (slot.mayPickup(quien)) quickMoveStack(quien, id);
            }
            case PICKUP_ALL -> {
                for (Slot otro : slots) {
                    if (cargado.isEmpty() || cargado.getCount() >= cargado.getMaxStackSize()) break;
                    if (otro != slot && canTakeItemForPickAll(cargado, otro) && otro.mayPickup(quien)
                            && ItemStack.isSameItemSameComponents(otro.getItem(), cargado)) {
                        cargado.grow(otro.remove(cargado.getMaxStackSize() - cargado.getCount()).getCount());
                    }
                }
            }
            case QUICK_CRAFT -> {
                // Unlike the game, where a drag is a sequence of clicks that spreads the carried
                // stack over every slot dragged across, this stub puts one item into each empty
                // slot clicked.
                if (!cargado.isEmpty() && canDragTo(slot) && slot.mayPlace(cargado) && aca.isEmpty()) slot.set(cargado.split(1));
            }
            // SWAP, CLONE and THROW do nothing in this stub, while the game swaps with a hotbar
            // slot, copies a stack in creative mode and drops items.
            default -> {
            }
        }
    }

    // Sends the client each slot that changed since it was last sent.
    public void broadcastChanges() {
        // Unlike the game, which sends a packet for each changed slot and also syncs the carried
        // stack, this stub sends nothing and only records a copy in the remote list.
        for (int i = 0; i < slots.size(); i++) {
            if (!ItemStack.matches(remotos.get(i), slots.get(i).getItem())) remotos.set(i, slots.get(i).getItem().copy());
        }
    }

    public void sendAllDataToRemote() {
        for (int i = 0; i < slots.size(); i++) {
            remotos.set(i, slots.get(i).getItem().copy());
        }
    }

    // What the client has of a slot.
    public ItemStack getRemoteItem(int slot) {
        return remotos.get(slot);
    }
}
