// Stand-in for the game's FoodData: a player's food, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int comida = 20;
    private float saturacion = 5;
    private float agotamiento;

    public void eat(FoodProperties comida) {
        this.comida = Math.clamp(this.comida + comida.nutrition(), 0, 20);
        this.saturacion = Math.clamp(this.saturacion + comida.saturation(), 0, this.comida);
    }

    public void addExhaustion(float cuanto) {
        agotamiento = Math.min(agotamiento + cuanto, 40);
    }

    // Every 4 of exhaustion costs a point of saturation, or of food once saturation is gone.
    public void tick() {
        while (agotamiento >= 4) {
            agotamiento -= 4;
            if (saturacion > 0) saturacion = Math.max(saturacion - 1, 0);
            else comida = Math.max(comida - 1, 0);
        }
    }

    public int getFoodLevel() {
        return comida;
    }

    public void setFoodLevel(int comida) {
        this.comida = comida;
    }

    public float getSaturationLevel() {
        return saturacion;
    }

    public void setSaturation(float saturacion) {
        this.saturacion = saturacion;
    }

    public float getExhaustionLevel() {
        return agotamiento;
    }
}
