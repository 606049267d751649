// Stand-in for the game's InputConstants: kinds of input and keys by code.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_SPACE = 32;
    public static final int KEY_E = 69;
    public static final int KEY_K = 75;

    private InputConstants() {
    }

    public enum Type {
        KEYBOARD, SCANCODE, MOUSE
    }

    public record Key(Type type, int value) {

        // A printable key by its character, any other by its code.
        public Component getDisplayName() {
            return Component.literal(type == Type.KEYBOARD && value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value);
        }
    }
}
