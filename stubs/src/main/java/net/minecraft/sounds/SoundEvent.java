// Stand-in for the game's SoundEvent: a sound to play (pure presentation here).
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
