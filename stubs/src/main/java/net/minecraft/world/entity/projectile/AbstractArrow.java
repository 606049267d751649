// Stand-in for the game's AbstractArrow: a flying arrow that hurts what it hits, by its speed and base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jspecify.annotations.Nullable;

public abstract class AbstractArrow extends Entity {
    // Where the mixins on onHitEntity run, on the first double it stores; the host sets it.
    public static HitHook mixinOnHitEntity = (flecha, danio) -> danio;

    private final @Nullable Entity duenio;
    private double danioBase = 2;

    protected AbstractArrow(Level level, @Nullable Entity duenio) {
        super(level, 0.5f, 0.5f, "Arrow");
        this.duenio = duenio;
    }

    public @Nullable Entity getOwner() {
        return duenio;
    }

    public double getBaseDamage() {
        return danioBase;
    }

    public void setBaseDamage(double danio) {
        danioBase = danio;
    }

    // Flies on, hitting the first living thing on its way other than its owner.
    @Override
    public void tick() {
        var camino = getBoundingBox().expandTowards(getDeltaMovement());
        for (LivingEntity tocada : level().getEntitiesOfClass(LivingEntity.class, camino, e -> e != duenio && e.isAlive())) {
            onHitEntity(new EntityHitResult(tocada));
            discard();
            return;
        }
        super.tick();
    }

    protected void onHitEntity(EntityHitResult golpe) {
        double danio = getDeltaMovement().length() * danioBase;
        danio = mixinOnHitEntity.onHitEntity(this, danio);
        if (golpe.getEntity() instanceof LivingEntity herida && level() instanceof ServerLevel nivel) {
            herida.hurtServer(nivel, damageSources().arrow(this, duenio), (float) Math.ceil(danio));
        }
    }

    public interface HitHook {
        double onHitEntity(AbstractArrow flecha, double danio);
    }
}
