// Stand-in for the game's EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String valor = "";
    private int color = 0xFFE0E0E0;

    public EditBox(Font font, int x, int y, int ancho, int alto, Component mensaje) {
        super(x, y, ancho, alto, mensaje);
    }

    public String getValue() {
        return valor;
    }

    public void setValue(String valor) {
        // Unlike the game's EditBox, no default 32-character limit cuts the value here.
        this.valor = valor;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        graficos.text(Minecraft.getInstance().font, valor, getX() + 4, getY() + (getHeight() - 8) / 2, color);
    }
}
