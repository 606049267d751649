// Stand-in for the game's KeyMapping: a named key binding that counts its presses until they are consumed.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ACTIVAS = new CopyOnWriteArrayList<>();

    private final String nombre;
    private final InputConstants.Key tecla;
    private final Category categoria;
    private int clics;

    public KeyMapping(String nombre, InputConstants.Type tipo, int codigo, Category categoria) {
        this.nombre = nombre;
        this.tecla = new InputConstants.Key(tipo, codigo);
        this.categoria = categoria;
    }

    // Makes a mapping take part in key presses, as the game's options do for theirs.
    public static void register(KeyMapping mapeo) {
        ACTIVAS.add(mapeo);
    }

    // A key went down outside any screen: each active mapping bound to it counts a click.
    public static void click(int codigo) {
        ACTIVAS.stream().filter(mapeo -> mapeo.tecla.type() == InputConstants.Type.KEYBOARD && mapeo.tecla.value() == codigo)
                .forEach(mapeo -> mapeo.clics++);
    }

    public String getName() {
        return nombre;
    }

    public InputConstants.Key getDefaultKey() {
        return tecla;
    }

    public Category getCategory() {
        return categoria;
    }

    public boolean consumeClick() {
        if (clics == 0) return false;
        clics--;
        return true;
    }

    public boolean matches(KeyEvent evento) {
        return tecla.type() == InputConstants.Type.KEYBOARD && evento.key() == tecla.value();
    }

    public Component getTranslatedKeyMessage() {
        return tecla.getDisplayName();
    }

    // A group of key mappings in the controls screen, named by its translation key.
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }

        public String key() {
            return "key.category." + id.getNamespace() + "." + id.getPath();
        }
    }
}
