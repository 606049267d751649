// Stand-in for the game's Items: the items the mod and the host name.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item IRON_SWORD = new Item("iron_sword", Map.of(DataComponents.MAX_DAMAGE, 250));
    public static final Item FEATHER = new Item("feather");
    public static final Item GOLDEN_SWORD = new Item("golden_sword", Map.of(DataComponents.MAX_DAMAGE, 32));
    public static final Item PISTON = new Item("piston");
    public static final Item BLAZE_POWDER = new Item("blaze_powder");
    public static final Item IRON_AXE = new Item("iron_axe", Map.of(DataComponents.MAX_DAMAGE, 250));
    public static final Item IRON_CHESTPLATE = new Item("iron_chestplate", Map.of(DataComponents.MAX_DAMAGE, 240));
    public static final Item ANVIL = new Item("anvil");
    public static final Item DIAMOND_CHESTPLATE = new Item("diamond_chestplate", Map.of(DataComponents.MAX_DAMAGE, 528));
    public static final Item TNT = new Item("tnt");
    public static final Item AMETHYST_SHARD = new Item("amethyst_shard");
    public static final Item CACTUS = new Item("cactus");
    public static final Item SHIELD = new Item("shield", Map.of(DataComponents.MAX_DAMAGE, 336));
    public static final Item ENDER_PEARL = new Item("ender_pearl");
    public static final Item GHAST_TEAR = new Item("ghast_tear");
    public static final Item REDSTONE = new Item("redstone");
    public static final Item CAKE = new Item("cake");
    public static final Item MILK_BUCKET = new Item("milk_bucket");
    public static final Item MAGMA_CREAM = new Item("magma_cream");
    public static final Item SUGAR = new Item("sugar");
    public static final Item SLIME_BALL = new Item("slime_ball");
    public static final Item HAY_BLOCK = new Item("hay_block");
    public static final Item LADDER = new Item("ladder");
    public static final Item PRISMARINE_SHARD = new Item("prismarine_shard");
    public static final Item LEATHER_BOOTS = new Item("leather_boots", Map.of(DataComponents.MAX_DAMAGE, 65));
    public static final Item PHANTOM_MEMBRANE = new Item("phantom_membrane");
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", Map.of(DataComponents.MAX_DAMAGE, 250));
    public static final Item NAUTILUS_SHELL = new Item("nautilus_shell");
    public static final Item FISHING_ROD = new Item("fishing_rod", Map.of(DataComponents.MAX_DAMAGE, 64));
    public static final Item RABBIT_FOOT = new Item("rabbit_foot");
    public static final Item LODESTONE = new Item("lodestone");
    public static final Item GRINDSTONE = new Item("grindstone");
    public static final Item EMERALD = new Item("emerald");
    public static final Item BOOK = new Item("book");
    public static final Item NETHERITE_SWORD = new Item("netherite_sword", Map.of(DataComponents.MAX_DAMAGE, 2031));
    public static final Item TOTEM_OF_UNDYING = new Item("totem_of_undying");
    public static final Item COMPASS = new Item("compass");
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", Map.of(DataComponents.MAX_DAMAGE, 1561));
    public static final Item ARROW = new Item("arrow");
    public static final Item EXPERIENCE_BOTTLE = new Item("experience_bottle");
    public static final Item BARRIER = new Item("barrier");
    /**
     * The game's golden apple also gives regeneration and absorption, and its pufferfish poison,
     * hunger and nausea; these foods carry no effects in this stub, and MILK_BUCKET, drunk in the
     * game, is no consumable here.
     */
    public static final Item GOLDEN_APPLE = food("golden_apple", 4, 9.6f, true);
    public static final Item BREAD = food("bread", 5, 6.0f, false);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8f, false);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.2f, false);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 14.4f, false);
    public static final BowItem BOW = new BowItem("bow");
    public static final CrossbowItem CROSSBOW = new CrossbowItem("crossbow");
    /**
     * The game has no grouped field like this: its gray and black stained glass panes are separate
     * fields, GRAY_STAINED_GLASS_PANE and BLACK_STAINED_GLASS_PANE.
     */
    public static final Dyed STAINED_GLASS_PANE = new Dyed(new Item("gray_stained_glass_pane"), new Item("black_stained_glass_pane"));

    private Items() {
    }

    private static Item food(String nombre, int nutricion, float saturacion, boolean siempre) {
        return new Item(nombre, Map.of(DataComponents.FOOD, new FoodProperties(nutricion, saturacion, siempre),
                DataComponents.CONSUMABLE, new Consumable(1.6f)));
    }

    // An item that comes in colours, by colour.
    public record Dyed(Item gray, Item black) {
    }
}
