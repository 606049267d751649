// Stand-in for the game's Component: a text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message {

    // The text of this part alone, without siblings.
    String contents();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    // The whole text, siblings included.
    @Override
    default String getString() {
        StringBuilder texto = new StringBuilder(contents());
        getSiblings().forEach(hijo -> texto.append(hijo.getString()));
        return texto.toString();
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String texto) {
        return new MutableComponent(texto);
    }
}
