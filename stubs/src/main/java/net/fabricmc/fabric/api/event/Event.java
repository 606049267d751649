// Stand-in for Fabric API's Event: listeners registered in order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> oyentes = new CopyOnWriteArrayList<>();
    private final T invocador;

    // The invoker is built over the live list of listeners.
    public Event(Function<List<T>, T> invocador) {
        this.invocador = invocador.apply(oyentes);
    }

    public void register(T oyente) {
        oyentes.add(oyente);
    }

    public T invoker() {
        return invocador;
    }
}
