// Stand-in for the game's Villager: a merchant whose prices are set for the player who trades.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    // Where the mixins on updateSpecialPrices run, at its end; the host sets it.
    public static PricesHook mixinUpdateSpecialPrices = (aldeano, jugador) -> { };

    private final MerchantOffers ofertas = new MerchantOffers();

    public Villager(Level level) {
        super(level, 0.6f, 1.95f, "Villager");
        ofertas.add(new MerchantOffer(new ItemStack(Items.EMERALD, 12), new ItemStack(Items.BOOK)));
        ofertas.add(new MerchantOffer(new ItemStack(Items.EMERALD, 3), new ItemStack(Items.BREAD, 6)));
    }

    public MerchantOffers getOffers() {
        return ofertas;
    }

    public void startTrading(Player jugador) {
        updateSpecialPrices(jugador);
    }

    // The prices for that player; with no reputation or village hero here, only the mixins change them.
    private void updateSpecialPrices(Player jugador) {
        mixinUpdateSpecialPrices.updateSpecialPrices(this, jugador);
    }

    public void stopTrading() {
        ofertas.forEach(MerchantOffer::resetSpecialPriceDiff);
    }

    public interface PricesHook {
        void updateSpecialPrices(Villager aldeano, Player jugador);
    }
}
