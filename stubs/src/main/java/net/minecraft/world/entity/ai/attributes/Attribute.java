// Stand-in for the game's Attribute: a named value with a default and bounds.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record Attribute(Identifier id, double getDefaultValue, double min, double max) {

    public double sanitizeValue(double valor) {
        return Double.isNaN(valor) ? min : Math.clamp(valor, min, max);
    }
}
