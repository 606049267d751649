// Stand-in for the game's GuiGraphicsExtractor: keeps as text what a frame draws, with positions; shapes and items are only presentation.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<Text> textos = new ArrayList<>();
    private List<Component> tooltip = List.of();

    /**
     * Draws nothing here, while the game fills this rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int ancho, int alto, int color) {
    }

    public void item(ItemStack stack, int x, int y) {
    }

    public void text(Font font, String texto, int x, int y, int color) {
        textos.add(new Text(texto, x, y, color));
    }

    public void centeredText(Font font, Component texto, int x, int y, int color) {
        text(font, texto.getString(), x - font.width(texto.getString()) / 2, y, color);
    }

    /**
     * Position and font are ignored here, while the game draws the tooltip at x, y.
     */
    public void setComponentTooltipForNextFrame(Font font, List<Component> lineas, int x, int y) {
        tooltip = List.copyOf(lineas);
    }

    public List<Text> texts() {
        return textos;
    }

    public List<Component> tooltip() {
        return tooltip;
    }

    public record Text(String text, int x, int y, int color) {
    }
}
