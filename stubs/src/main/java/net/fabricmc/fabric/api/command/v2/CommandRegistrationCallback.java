// Stand-in for Fabric API's CommandRegistrationCallback: mods add their commands as the server builds its tree.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(oyentes -> (dispatcher, contexto, seleccion) ->
            oyentes.forEach(oyente -> oyente.register(dispatcher, contexto, seleccion)));

    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext contexto, Commands.CommandSelection seleccion);
}
