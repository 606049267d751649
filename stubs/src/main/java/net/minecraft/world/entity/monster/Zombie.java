// Stand-in for the game's Zombie: a mob to hit and be hit by.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, 0.6f, 1.95f, "Zombie");
    }
}
