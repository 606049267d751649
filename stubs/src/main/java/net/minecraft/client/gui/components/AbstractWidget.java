// Stand-in for the game's AbstractWidget: a positioned element of a screen with a label and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class AbstractWidget {
    private int x;
    private int y;
    private final int ancho;
    private final int alto;
    private Component mensaje;
    private @Nullable Tooltip tooltip;
    private boolean encima;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int ancho, int alto, Component mensaje) {
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
        this.mensaje = mensaje;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return ancho;
    }

    public int getHeight() {
        return alto;
    }

    public int getRight() {
        return x + ancho;
    }

    public int getBottom() {
        return y + alto;
    }

    public Component getMessage() {
        return mensaje;
    }

    public void setMessage(Component mensaje) {
        this.mensaje = mensaje;
    }

    public @Nullable Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isHoveredOrFocused() {
        // The game's version is also true while the widget is focused; here only the hover seen at
        // the last draw counts.
        return encima;
    }

    // Draws it if visible, and its tooltip while the mouse is over it.
    public void extractRenderState(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        encima = mouseX >= x && mouseY >= y && mouseX < x + ancho && mouseY < y + alto;
        extractContents(graficos, mouseX, mouseY, delta);
        if (encima && tooltip != null) {
            graficos.setComponentTooltipForNextFrame(Minecraft.getInstance().font, java.util.List.of(tooltip.message()), mouseX, mouseY);
        }
    }

    protected abstract void extractContents(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta);
}
