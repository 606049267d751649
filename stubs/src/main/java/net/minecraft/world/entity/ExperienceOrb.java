// Stand-in for the game's ExperienceOrb: experience on the ground, given to the player who touches it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    // Where the mixins on playerTouch run, on the first int it stores; the host sets it.
    public static TouchHook mixinPlayerTouch = (orbe, experiencia, jugador) -> experiencia;

    private final int valor;

    public ExperienceOrb(Level level, int valor) {
        super(level, 0.5f, 0.5f, "Experience Orb");
        this.valor = valor;
    }

    public int getValue() {
        return valor;
    }

    public void playerTouch(Player jugador) {
        int experiencia = valor;
        experiencia = mixinPlayerTouch.playerTouch(this, experiencia, jugador);
        if (experiencia > 0) jugador.giveExperiencePoints(experiencia);
        discard();
    }

    public interface TouchHook {
        int playerTouch(ExperienceOrb orbe, int experiencia, Player jugador);
    }
}
