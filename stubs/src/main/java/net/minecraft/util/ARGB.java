// Stand-in for the game's ARGB: packs colours into ints.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int alpha, int rgb) {
        return alpha << 24 | rgb & 0xFFFFFF;
    }

    public static int opaque(int rgb) {
        return color(0xFF, rgb);
    }
}
