// Stand-in for the game's Commands: the server's command tree, built with the game's and the mods' commands.
package net.minecraft.commands;

import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.GameCommands;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection seleccion) {
        GameCommands.register(dispatcher);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), seleccion);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    // Runs a typed line, with or without its slash; an error is told to the source.
    public void performPrefixedCommand(CommandSourceStack fuente, String linea) {
        try {
            dispatcher.execute(linea.startsWith("/") ? linea.substring(1) : linea, fuente);
        } catch (CommandSyntaxException e) {
            // The game sends the bare message, then a line of the typed input marked <--[HERE];
            // getMessage here includes the position text.
            fuente.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            MinecraftServer.LOGGER.error("Command '{}' failed", linea, e);
            fuente.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String nombre) {
        return LiteralArgumentBuilder.literal(nombre);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String nombre, ArgumentType<T> tipo) {
        return RequiredArgumentBuilder.argument(nombre, tipo);
    }

    public static Predicate<CommandSourceStack> hasPermission(int nivel) {
        return fuente -> fuente.hasPermission(nivel);
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
