// Stand-in for the game's MutableComponent: a component that can be appended to and styled.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String contenido;
    private final List<Component> hijos = new ArrayList<>();
    private Style estilo = Style.EMPTY;

    MutableComponent(String contenido) {
        this.contenido = contenido;
    }

    public MutableComponent append(String texto) {
        return append(Component.literal(texto));
    }

    public MutableComponent append(Component hijo) {
        hijos.add(hijo);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        // Any formatting is stored as the colour here; the game sets the bold or italic flag and
        // clears the style for RESET.
        estilo = estilo.withColor(color);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> cambio) {
        estilo = cambio.apply(estilo);
        return this;
    }

    @Override
    public String contents() {
        return contenido;
    }

    @Override
    public Style getStyle() {
        return estilo;
    }

    @Override
    public List<Component> getSiblings() {
        return hijos;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copia = new MutableComponent(contenido);
        copia.estilo = estilo;
        hijos.forEach(hijo -> copia.append(hijo.copy()));
        return copia;
    }

    @Override
    public String toString() {
        return getString();
    }
}
