// Stand-in for the game's Player: experience, food, inventory, game mode and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Unlike the game, which zeroes totalExperience as well when lost levels would take the level
 * below zero, this stub's giveExperienceLevels leaves totalExperience as it was.
 */
public abstract class Player extends LivingEntity {
    // Where the mixins on causeFoodExhaustion run, at its start, changing the amount; the host sets it.
    public static ExhaustionHook mixinCauseFoodExhaustion = (jugador, cansancio) -> cansancio;

    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    public @Nullable AbstractContainerMenu containerMenu;
    private final Inventory inventario = new Inventory();
    private final FoodData comida = new FoodData();
    private GameType modo = GameType.SURVIVAL;

    protected Player(@Nullable Level level, String nombre) {
        super(level, 0.6f, 1.8f, nombre);
    }

    public Inventory getInventory() {
        return inventario;
    }

    public FoodData getFoodData() {
        return comida;
    }

    /**
     * Unlike the game, which adds no exhaustion to an invulnerable player, such as one in creative
     * mode, this stub adds it in every game mode.
     */
    public void causeFoodExhaustion(float cansancio) {
        cansancio = mixinCauseFoodExhaustion.causeFoodExhaustion(this, cansancio);
        comida.addExhaustion(cansancio);
    }

    public void setGameMode(GameType modo) {
        this.modo = modo;
    }

    public boolean isCreative() {
        return modo == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return modo == GameType.SPECTATOR;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand mano) {
        return mano == InteractionHand.MAIN_HAND ? inventario.getSelectedItem() : super.getItemInHand(mano);
    }

    // Experience, by the game's curve

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5
                : 7 + experienceLevel * 2;
    }

    // Adds or takes points, moving the level up or down; never below nothing.
    public void giveExperiencePoints(int puntos) {
        totalExperience = (int) Math.clamp((long) totalExperience + puntos, 0, Integer.MAX_VALUE);
        int nivel = experienceLevel;
        long total = Math.round(experienceProgress * getXpNeededForNextLevel());
        for (experienceLevel = 0; experienceLevel < nivel; experienceLevel++) {
            total += getXpNeededForNextLevel();
        }
        total = Math.max(0, total + puntos);
        for (experienceLevel = 0; total >= getXpNeededForNextLevel(); experienceLevel++) {
            total -= getXpNeededForNextLevel();
        }
        experienceProgress = (float) total / getXpNeededForNextLevel();
    }

    public void giveExperienceLevels(int niveles) {
        experienceLevel = Math.max(0, experienceLevel + niveles);
        if (experienceLevel == 0 && niveles < 0) experienceProgress = 0;
    }

    @Override
    public void tick() {
        super.tick();
        comida.tick();
    }

    public interface ExhaustionHook {
        float causeFoodExhaustion(Player jugador, float cansancio);
    }
}
