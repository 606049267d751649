// Stand-in for Fabric API's ServerLivingEntityEvents: before a hit lands (may cancel it) and after.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    // The hit goes on only if every listener allows it.
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(oyentes -> (herido, fuente, danio) ->
            oyentes.stream().allMatch(oyente -> oyente.allowDamage(herido, fuente, danio)));
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(oyentes -> (herido, fuente, base, recibido, bloqueado) ->
            oyentes.forEach(oyente -> oyente.afterDamage(herido, fuente, base, recibido, bloqueado)));

    private ServerLivingEntityEvents() {
    }

    public interface AllowDamage {
        boolean allowDamage(LivingEntity herido, DamageSource fuente, float danio);
    }

    public interface AfterDamage {
        void afterDamage(LivingEntity herido, DamageSource fuente, float danioBase, float danioRecibido, boolean bloqueado);
    }
}
