// Stand-in for the game's AttributeInstance: an entity's base value and modifiers of one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class AttributeInstance {
    private final Holder<Attribute> atributo;
    private final Map<Identifier, AttributeModifier> modificadores = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Holder<Attribute> atributo) {
        this.atributo = atributo;
        this.base = atributo.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return atributo;
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double base) {
        this.base = base;
    }

    /**
     * The game's class also marks it permanent for saving; here it is stored like any other.
     */
    public void addOrReplacePermanentModifier(AttributeModifier modificador) {
        modificadores.put(modificador.id(), modificador);
    }

    public boolean removeModifier(Identifier id) {
        return modificadores.remove(id) != null;
    }

    public @Nullable AttributeModifier getModifier(Identifier id) {
        return modificadores.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        return modificadores.values();
    }

    // Base plus the added values, then the multiples of that, then each total multiplier, within bounds.
    public double getValue() {
        // Recomputed every call; the game's class caches it and reports changes for syncing.
        double sumado = base;
        for (AttributeModifier m : modificadores.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) sumado += m.amount();
        }
        double valor = sumado;
        for (AttributeModifier m : modificadores.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) valor += sumado * m.amount();
        }
        for (AttributeModifier m : modificadores.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) valor *= 1 + m.amount();
        }
        return atributo.value().sanitizeValue(valor);
    }
}
