// Stand-in for the game's Font: every character is six pixels wide.
package net.minecraft.client.gui;

public class Font {
    public static final int ANCHO_DE_LETRA = 6;
    public final int lineHeight = 9;

    public int width(String texto) {
        return texto.codePointCount(0, texto.length()) * ANCHO_DE_LETRA;
    }

    // The longest start of the text that fits in that width.
    public String plainSubstrByWidth(String texto, int ancho) {
        int letras = Math.min(Math.max(0, ancho / ANCHO_DE_LETRA), texto.codePointCount(0, texto.length()));
        return texto.substring(0, texto.offsetByCodePoints(0, letras));
    }
}
