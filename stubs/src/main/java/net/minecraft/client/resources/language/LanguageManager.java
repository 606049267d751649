// Stand-in for the game's LanguageManager: the language chosen in the client.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String elegido;

    public LanguageManager(String elegido) {
        this.elegido = elegido;
    }

    public String getSelected() {
        return elegido;
    }

    public void setSelected(String elegido) {
        this.elegido = elegido;
    }
}
