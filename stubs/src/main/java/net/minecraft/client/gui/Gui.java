// Stand-in for the game's Gui: the screen on show, and the chat and overlay messages the player reads.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class Gui {
    // The window's size in scaled pixels.
    public static final int ANCHO = 640;
    public static final int ALTO = 360;

    private final Minecraft minecraft;
    private final List<Message> mensajes = new ArrayList<>();
    private @Nullable Screen pantalla;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public @Nullable Screen screen() {
        return pantalla;
    }

    // Shows a screen, built at the window's size, or none.
    public void setScreen(@Nullable Screen pantalla) {
        this.pantalla = pantalla;
        if (pantalla != null) pantalla.init(minecraft, ANCHO, ALTO);
    }

    public void addMessage(Component texto, boolean overlay) {
        mensajes.add(new Message(texto, overlay));
    }

    public List<Message> messages() {
        return mensajes;
    }

    public record Message(Component text, boolean overlay) {
    }
}
