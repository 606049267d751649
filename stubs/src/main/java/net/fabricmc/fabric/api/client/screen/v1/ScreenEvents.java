// Stand-in for Fabric API's ScreenEvents: after any screen is built, and before each frame of one screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(oyentes -> (cliente, pantalla, ancho, alto) ->
            oyentes.forEach(oyente -> oyente.afterInit(cliente, pantalla, ancho, alto)));

    private ScreenEvents() {
    }

    public static Event<BeforeExtract> beforeExtract(Screen pantalla) {
        return pantalla.beforeExtractEvent();
    }

    // A new event of one screen, as each screen carries its own.
    public static Event<BeforeExtract> beforeExtractEvent() {
        return new Event<>(oyentes -> (pantalla, graficos, mouseX, mouseY, delta) ->
                oyentes.forEach(oyente -> oyente.beforeExtract(pantalla, graficos, mouseX, mouseY, delta)));
    }

    public interface AfterInit {
        void afterInit(Minecraft cliente, Screen pantalla, int ancho, int alto);
    }

    public interface BeforeExtract {
        void beforeExtract(Screen pantalla, GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta);
    }
}
