// Stand-in for the game's ParticleOptions: a particle to send (pure presentation here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
