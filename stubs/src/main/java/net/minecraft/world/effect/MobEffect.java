// Stand-in for the game's MobEffect: a status effect and whether it helps or harms.
package net.minecraft.world.effect;

public record MobEffect(String name, MobEffectCategory getCategory) {
}
