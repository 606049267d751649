// Stand-in for Fabric API's ServerPlayerEvents: a player joining, and a new player entity copied from the old one.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
    public static final Event<Join> JOIN = new Event<>(oyentes -> jugador -> oyentes.forEach(oyente -> oyente.onJoin(jugador)));
    public static final Event<CopyFrom> COPY_FROM = new Event<>(oyentes -> (viejo, nuevo, vivo) ->
            oyentes.forEach(oyente -> oyente.copyFromPlayer(viejo, nuevo, vivo)));

    private ServerPlayerEvents() {
    }

    public interface Join {
        void onJoin(ServerPlayer jugador);
    }

    public interface CopyFrom {
        void copyFromPlayer(ServerPlayer viejo, ServerPlayer nuevo, boolean vivo);
    }
}
