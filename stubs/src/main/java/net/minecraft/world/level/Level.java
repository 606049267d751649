// Stand-in for the game's Level: the entities of a world and what happens among them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class Level {
    protected final List<Entity> entidades = new ArrayList<>();
    private final DamageSources fuentesDeDanio = new DamageSources();

    public DamageSources damageSources() {
        return fuentesDeDanio;
    }

    public boolean addFreshEntity(Entity entidad) {
        return entidades.add(entidad);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entidades);
    }

    /**
     * Scans every added entity one by one, unlike the game, which looks only in the entity
     * sections near the box.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clase, AABB zona, Predicate<? super T> filtro) {
        List<T> encontradas = new ArrayList<>();
        for (Entity entidad : entidades) {
            if (clase.isInstance(entidad) && entidad.getBoundingBox().intersects(zona) && filtro.test(clase.cast(entidad))) {
                encontradas.add(clase.cast(entidad));
            }
        }
        return encontradas;
    }

    // Sound is presentation only: nothing is played here.
    public void playSound(@Nullable Entity origen, double x, double y, double z, SoundEvent sonido, SoundSource canal,
            float volumen, float tono) {
    }
}
