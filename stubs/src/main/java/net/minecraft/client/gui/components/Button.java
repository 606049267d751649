// Stand-in for the game's Button: a widget that runs its action when pressed while active.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    private final OnPress accion;

    /**
     * Narration is ignored here.
     */
    protected Button(int x, int y, int ancho, int alto, Component mensaje, OnPress accion, CreateNarration narracion) {
        super(x, y, ancho, alto, mensaje);
        this.accion = accion;
    }

    public void onPress() {
        // The game's Button runs its action without this active and visible check, which it makes
        // on click instead.
        if (active && visible) accion.onPress(this);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        extractDefaultSprite(graficos);
        graficos.centeredText(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }

    // The button's texture is presentation only.
    protected void extractDefaultSprite(GuiGraphicsExtractor graficos) {
    }

    public interface OnPress {
        void onPress(Button boton);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> porDefecto);
    }
}
