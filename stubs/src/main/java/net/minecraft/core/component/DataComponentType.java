// Stand-in for the game's DataComponentType: the key of one data component of an item stack.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
