// Stand-in for the game's MerchantOffer: a trade, whose price a special difference can lower.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costoBase;
    private final ItemStack resultado;
    private int diferenciaEspecial;

    public MerchantOffer(ItemStack costoBase, ItemStack resultado) {
        this.costoBase = costoBase;
        this.resultado = resultado;
    }

    public ItemStack getBaseCostA() {
        return costoBase;
    }

    // The price asked now: the base plus the special difference, at least one.
    public ItemStack getCostA() {
        ItemStack costo = costoBase.copy();
        costo.setCount(Math.clamp(costoBase.getCount() + diferenciaEspecial, 1, costoBase.getMaxStackSize()));
        return costo;
    }

    public ItemStack getResult() {
        return resultado;
    }

    public void addToSpecialPriceDiff(int cuanto) {
        diferenciaEspecial += cuanto;
    }

    public int getSpecialPriceDiff() {
        return diferenciaEspecial;
    }

    public void resetSpecialPriceDiff() {
        diferenciaEspecial = 0;
    }
}
