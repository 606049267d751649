// Stand-in for the game's Style: the colour and italics of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

public record Style(@Nullable ChatFormatting color, @Nullable Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(@Nullable ChatFormatting color) {
        return new Style(color, italic);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(color, italic);
    }
}
