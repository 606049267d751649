// Stand-in for the Soul Link mod's API: players in groups (without one, "general") whose experience and health are linked.
package com.soullink.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class SoulLinkApi {
    private static final Map<UUID, String> grupos = new HashMap<>();
    private static final List<Consumer<ServerPlayer>> oyentes = new ArrayList<>();
    // What each player had after the last sync, to tell who changed since.
    private static final Map<UUID, Experiencia> experiencias = new HashMap<>();
    private static final Map<UUID, Float> vidas = new HashMap<>();

    private record Experiencia(int nivel, float progreso, int total) {
    }

    private SoulLinkApi() {
    }

    public static String groupOf(ServerPlayer jugador) {
        return grupos.getOrDefault(jugador.getUUID(), "general");
    }

    // Stand-in only: puts a player in a group, where they take the group's experience and health at the next sync.
    public static void setGroup(ServerPlayer jugador, String grupo) {
        grupos.put(jugador.getUUID(), grupo);
        experiencias.remove(jugador.getUUID());
        vidas.remove(jugador.getUUID());
        oyentes.forEach(oyente -> oyente.accept(jugador));
    }

    public static void onGroupChange(Consumer<ServerPlayer> oyente) {
        oyentes.add(oyente);
    }

    public static void syncExperience(MinecraftServer servidor) {
        sincronizar(servidor, experiencias, j -> new Experiencia(j.experienceLevel, j.experienceProgress, j.totalExperience), (j, e) -> {
            j.experienceLevel = e.nivel();
            j.experienceProgress = e.progreso();
            j.totalExperience = e.total();
        });
    }

    public static void syncHealth(MinecraftServer servidor) {
        sincronizar(servidor, vidas, ServerPlayer::getHealth, ServerPlayer::setHealth);
    }

    // A change of that player's health that the next sync doesn't pass on.
    public static void ignoreHealthChange(ServerPlayer jugador, float cambio) {
        vidas.computeIfPresent(jugador.getUUID(), (id, vida) -> vida + cambio);
    }

    // Each group takes the value of its first member that changed since the last sync; if none did,
    // that of a member synced before (one new to the group takes it), else of its first member.
    private static <T> void sincronizar(MinecraftServer servidor, Map<UUID, T> vistos, Function<ServerPlayer, T> leer, BiConsumer<ServerPlayer, T> poner) {
        Map<String, List<ServerPlayer>> porGrupo = new LinkedHashMap<>();
        servidor.getPlayerList().getPlayers().forEach(j -> porGrupo.computeIfAbsent(groupOf(j), g -> new ArrayList<>()).add(j));
        for (List<ServerPlayer> miembros : porGrupo.values()) {
            ServerPlayer fuente = miembros.stream().filter(j -> vistos.containsKey(j.getUUID()) && !vistos.get(j.getUUID()).equals(leer.apply(j))).findFirst()
                    .or(() -> miembros.stream().filter(j -> vistos.containsKey(j.getUUID())).findFirst()).orElse(miembros.getFirst());
            T valor = leer.apply(fuente);
            for (ServerPlayer miembro : miembros) {
                poner.accept(miembro, valor);
                vistos.put(miembro.getUUID(), leer.apply(miembro));
            }
        }
    }
}
