// Stand-in for the game's CommandSourceStack: who runs a command, with what permission, and where replies go.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class CommandSourceStack {
    private final MinecraftServer servidor;
    private final @Nullable ServerPlayer jugador;
    private final int permiso;
    private final String nombre;

    public CommandSourceStack(MinecraftServer servidor, @Nullable ServerPlayer jugador, int permiso, String nombre) {
        this.servidor = servidor;
        this.jugador = jugador;
        this.permiso = permiso;
        this.nombre = nombre;
    }

    public MinecraftServer getServer() {
        return servidor;
    }

    public @Nullable ServerPlayer getPlayer() {
        return jugador;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (jugador == null) throw new SimpleCommandExceptionType(Component.literal("A player is required to run this command here")).create();
        return jugador;
    }

    public boolean hasPermission(int nivel) {
        return permiso >= nivel;
    }

    // A reply to the source; with broadcast, the other operators read it too.
    public void sendSuccess(Supplier<Component> mensaje, boolean broadcast) {
        Component texto = mensaje.get();
        if (jugador != null) jugador.sendSystemMessage(texto);
        else MinecraftServer.LOGGER.info(texto.getString());
        // Unlike the game, no silent flag and no sendCommandFeedback or logAdminCommands game rule
        // decide who is told, and the broadcast is not written to the server log.
        if (!broadcast) return;
        for (ServerPlayer otro : servidor.getPlayerList().getPlayers()) {
            if (otro != jugador && servidor.getPlayerList().isOp(otro)) {
                otro.sendSystemMessage(Component.literal("[" + nombre + ": " + texto.getString() + "]").withStyle(ChatFormatting.GRAY));
            }
        }
    }

    public void sendFailure(Component mensaje) {
        if (jugador != null) jugador.sendSystemMessage(mensaje.copy().withStyle(ChatFormatting.RED));
        else MinecraftServer.LOGGER.warn(mensaje.getString());
    }
}
