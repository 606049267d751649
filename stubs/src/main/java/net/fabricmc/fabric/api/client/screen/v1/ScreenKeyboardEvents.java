// Stand-in for Fabric API's ScreenKeyboardEvents: after a screen handled a key press.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {
    }

    public static Event<AfterKeyPress> afterKeyPress(Screen pantalla) {
        return pantalla.afterKeyPressEvent();
    }

    // A new event of one screen, as each screen carries its own.
    public static Event<AfterKeyPress> afterKeyPressEvent() {
        return new Event<>(oyentes -> (pantalla, evento) -> oyentes.forEach(oyente -> oyente.afterKeyPress(pantalla, evento)));
    }

    public interface AfterKeyPress {
        void afterKeyPress(Screen pantalla, KeyEvent evento);
    }
}
