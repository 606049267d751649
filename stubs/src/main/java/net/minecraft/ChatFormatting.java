// Stand-in for the game's ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, WHITE, GREEN, AQUA, RED, GOLD, YELLOW
}
