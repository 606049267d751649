// Stand-in for the game's LivingEntity: attributes, health, absorption, damage, effects and item use.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    // Where the mod's mixins on this class run; the host sets them, as weaving would.
    public static HurtHook mixinHurtServer = (herido, fuente, danio) -> danio;
    public static UseHook mixinStartUsingItem = (quien, usado, restante) -> restante;
    public static EffectHook mixinAddEffect = (quien, efecto) -> efecto;

    private final Map<Holder<Attribute>, AttributeInstance> atributos = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> efectos = new LinkedHashMap<>();
    private final ItemStack[] manos = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float vida;
    private float absorcion;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;

    protected LivingEntity(Level level, float ancho, float alto, String nombre) {
        super(level, ancho, alto, nombre);
        // Gives each living entity every attribute at these player defaults, unlike the game's
        // attribute sets for each type, so a zombie starts with 20 health here.
        Attributes.ALL.values().forEach(atributo -> atributos.put(atributo, new AttributeInstance(atributo)));
        vida = getMaxHealth();
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> atributo) {
        return atributos.get(atributo);
    }

    public Map<Holder<Attribute>, AttributeInstance> getAttributes() {
        return atributos;
    }

    public float getHealth() {
        return vida;
    }

    public void setHealth(float vida) {
        this.vida = Math.clamp(vida, 0, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getAbsorptionAmount() {
        return absorcion;
    }

    public void setAbsorptionAmount(float absorcion) {
        this.absorcion = Math.clamp(absorcion, 0, getMaxAbsorption());
    }

    public float getMaxAbsorption() {
        return (float) getAttribute(Attributes.MAX_ABSORPTION).getValue();
    }

    public void heal(float cuanto) {
        if (vida > 0) setHealth(vida + cuanto);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && vida > 0;
    }

    public boolean isDeadOrDying() {
        return vida <= 0;
    }

    // A hit: Fabric's ALLOW_DAMAGE may cancel it, absorption takes it before health, then Fabric's
    // AFTER_DAMAGE hears of it.
    public boolean hurtServer(ServerLevel level, DamageSource fuente, float danio) {
        danio = mixinHurtServer.hurtServer(this, fuente, danio);
        if (isDeadOrDying() || isRemoved()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, fuente, danio)) return false;
        // No armor, toughness, resistance or invulnerability time lowers the hit here, unlike the
        // game, so 5 damage on 3 absorption takes 2 from health.
        float absorbido = Math.min(absorcion, danio);
        setAbsorptionAmount(absorcion - absorbido);
        setHealth(vida - (danio - absorbido));
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, fuente, danio, danio, false);
        if (isDeadOrDying()) die(fuente);
        return true;
    }

    protected void die(DamageSource fuente) {
        // Removes the entity at once, with no drops, death animation or Fabric AFTER_DEATH event
        // as in the game.
        discard();
    }

    // Effects

    public boolean addEffect(MobEffectInstance efecto) {
        return addEffect(efecto, null);
    }

    public boolean addEffect(MobEffectInstance efecto, @Nullable Entity fuente) {
        efecto = mixinAddEffect.addEffect(this, efecto);
        // Replaces any instance of the same effect outright and returns true, while the game keeps
        // the stronger or longer one.
        efectos.put(efecto.getEffect(), efecto);
        return true;
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> efecto) {
        return efectos.get(efecto);
    }

    // Item use

    public ItemStack getItemInHand(InteractionHand mano) {
        return manos[mano.ordinal()];
    }

    public void setItemInHand(InteractionHand mano, ItemStack stack) {
        manos[mano.ordinal()] = stack;
    }

    public void startUsingItem(InteractionHand mano) {
        ItemStack stack = getItemInHand(mano);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        useItemRemaining = mixinStartUsingItem.startUsingItem(this, useItem, useItemRemaining);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    // Lets go of what is being used before it finished.
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        useItem = ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();
        efectos.values().removeIf(efecto -> !efecto.tick());
        if (isUsingItem() && --useItemRemaining <= 0) {
            useItem.finishUsingItem(level(), this);
            useItem = ItemStack.EMPTY;
        }
    }

    public interface HurtHook {
        float hurtServer(LivingEntity herido, DamageSource fuente, float danio);
    }

    public interface UseHook {
        int startUsingItem(LivingEntity quien, ItemStack usado, int restante);
    }

    public interface EffectHook {
        MobEffectInstance addEffect(LivingEntity quien, MobEffectInstance efecto);
    }
}
