// Stand-in for the game's ItemEntity: a dropped stack, which a player picks up once its delay is over.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int retrasoParaRecoger;

    public ItemEntity(Level level, ItemStack item) {
        super(level, 0.25f, 0.25f, "Item");
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setPickUpDelay(int ticks) {
        retrasoParaRecoger = ticks;
    }

    public boolean hasPickUpDelay() {
        return retrasoParaRecoger > 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (retrasoParaRecoger > 0) retrasoParaRecoger--;
    }

    public void playerTouch(Player jugador) {
        // Discards whenever add returns true, while the game discards only once the stack has
        // emptied.
        if (!hasPickUpDelay() && jugador.getInventory().add(item)) discard();
    }
}
