// Stand-in for the game's TooltipDisplay: whether the tooltip shows, and which components it hides.
package net.minecraft.world.item.component;

import java.util.SequencedSet;

import net.minecraft.core.component.DataComponentType;

public record TooltipDisplay(boolean hideTooltip, SequencedSet<DataComponentType<?>> hiddenComponents) {
}
