// Stand-in for the game's ServerLevel: the server's world, which ticks its entities.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer servidor;

    public ServerLevel(MinecraftServer servidor) {
        this.servidor = servidor;
    }

    public MinecraftServer getServer() {
        return servidor;
    }

    public void removeEntity(Entity entidad) {
        entidades.remove(entidad);
    }

    public void tick() {
        for (Entity entidad : List.copyOf(entidades)) {
            if (!entidad.isRemoved()) entidad.tick();
        }
        entidades.removeIf(Entity::isRemoved);
    }

    // Particles are presentation only: none are sent; returns how many players got them.
    public <T extends ParticleOptions> int sendParticles(T particula, double x, double y, double z, int cantidad,
            double dx, double dy, double dz, double velocidad) {
        return 0;
    }
}
