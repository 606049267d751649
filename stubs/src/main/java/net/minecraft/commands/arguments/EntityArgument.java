// Stand-in for the game's EntityArgument: a player argument, by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<String> {

    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String nombre) throws CommandSyntaxException {
        String quien = ctx.getArgument(nombre, String.class);
        // Only @s acts as a selector; @p or @a is looked up as a name and fails, unlike the game,
        // which resolves every selector.
        ServerPlayer jugador = quien.equals("@s") ? ctx.getSource().getPlayer()
                : ctx.getSource().getServer().getPlayerList().getPlayerByName(quien);
        if (jugador == null) throw new SimpleCommandExceptionType(Component.literal("No player was found")).create();
        return jugador;
    }

    @Override
    public String parse(StringReader lector) throws CommandSyntaxException {
        if (lector.canRead() && lector.peek() == '@') {
            lector.skip();
            return "@" + lector.readUnquotedString();
        }
        return lector.readUnquotedString();
    }
}
