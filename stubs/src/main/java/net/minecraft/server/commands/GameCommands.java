// Stand-in for the game's own commands that the host's runs use: xp, op, deop, stop, tick, summon, damage, kill, effect, attribute, data.
package net.minecraft.server.commands;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.hasPermission;
import static net.minecraft.commands.Commands.literal;

import java.util.Locale;
import java.util.function.Supplier;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Vanilla's forms of these commands take selectors and resource ids; here every target is one
 * plain word and each command acts on one target.
 */
public final class GameCommands {
    private GameCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(literal("xp").requires(hasPermission(2))
            .then(literal("add").then(argument("target", word()).then(argument("amount", integer(Integer.MIN_VALUE))
                .executes(ctx -> xp(ctx, false))
                .then(literal("points").executes(ctx -> xp(ctx, false)))
                .then(literal("levels").executes(ctx -> xp(ctx, true)))))));
        // Always succeeds, unlike vanilla, which reports that nothing changed for a player who is
        // already an operator.
        d.register(literal("op").requires(hasPermission(3)).then(argument("target", word()).executes(ctx -> op(ctx, true))));
        d.register(literal("deop").requires(hasPermission(3)).then(argument("target", word()).executes(ctx -> op(ctx, false))));
        d.register(literal("stop").requires(hasPermission(4)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            ctx.getSource().getServer().halt();
            return 1;
        }));
        // Runs every tick at once; vanilla's step works only while the game is frozen.
        d.register(literal("tick").requires(hasPermission(3)).then(literal("step").then(argument("ticks", integer(1)).executes(ctx -> {
            for (int i = 0; i < getInteger(ctx, "ticks"); i++) ctx.getSource().getServer().tickServer();
            return reply(ctx, () -> "Stepped " + getInteger(ctx, "ticks") + " ticks");
        }))));
        // Knows only four names and places the entity distance blocks along x from the issuing
        // player, 3 by default; vanilla takes any entity id and a position.
        d.register(literal("summon").requires(hasPermission(2)).then(argument("entity", word())
            .executes(ctx -> summon(ctx, 3)).then(argument("distance", integer(0)).executes(ctx -> summon(ctx, getInteger(ctx, "distance"))))));
        // Amount is a whole number, not vanilla's float, and the type is a word looked up in
        // DamageTypes.ALL.
        d.register(literal("damage").requires(hasPermission(2)).then(argument("target", word()).then(argument("amount", integer(0))
            .executes(ctx -> damage(ctx, "generic", null))
            .then(argument("type", word()).executes(ctx -> damage(ctx, getString(ctx, "type"), null))
                .then(literal("by").then(argument("by", word()).executes(ctx -> damage(ctx, getString(ctx, "type"), entity(ctx, "by")))))))));
        // Accepts only a living entity, unlike vanilla, whose kill also removes items and other
        // non-living entities.
        d.register(literal("kill").requires(hasPermission(2)).then(argument("target", word()).executes(ctx -> {
            LivingEntity objetivo = living(ctx, "target");
            objetivo.hurtServer(level(ctx), objetivo.damageSources().source(DamageTypes.GENERIC_KILL, null), Float.MAX_VALUE);
            return reply(ctx, () -> "Killed " + objetivo.getName().getString());
        })));
        // Seconds are required and the amplifier is fixed at 0; vanilla makes both optional.
        d.register(literal("effect").requires(hasPermission(2)).then(literal("give").then(argument("target", word())
            .then(argument("effect", word()).then(argument("seconds", integer(1)).executes(ctx -> {
                Holder<MobEffect> efecto = MobEffects.ALL.get(getString(ctx, "effect"));
                if (efecto == null) throw error("Unknown effect");
                living(ctx, "target").addEffect(new MobEffectInstance(efecto, getInteger(ctx, "seconds") * 20, 0));
                return reply(ctx, () -> "Applied effect " + getString(ctx, "effect") + " to " + getString(ctx, "target"));
            }))))));
        d.register(literal("attribute").requires(hasPermission(2)).then(argument("target", word())
            .then(argument("attribute", word()).then(literal("get").executes(ctx -> {
                Holder<Attribute> atributo = Attributes.ALL.get(Identifier.parse(getString(ctx, "attribute")));
                if (atributo == null) throw error("Unknown attribute");
                double valor = living(ctx, "target").getAttribute(atributo).getValue();
                // Returns 1, unlike vanilla, which returns the value as the command result.
                return reply(ctx, () -> "Value of attribute " + getString(ctx, "attribute") + " for " + getString(ctx, "target") + " is " + (float) valor);
            })))));
        d.register(literal("data").requires(hasPermission(2)).then(literal("get").then(literal("entity").then(argument("target", word())
            .then(argument("path", word()).executes(ctx -> {
                String valor = data(entity(ctx, "target"), getString(ctx, "path"));
                return reply(ctx, () -> getString(ctx, "target") + " has the following entity data: " + valor);
            }))))));
    }

    private static int xp(CommandContext<CommandSourceStack> ctx, boolean niveles) throws CommandSyntaxException {
        Player jugador = player(ctx);
        int cantidad = getInteger(ctx, "amount");
        if (niveles) jugador.giveExperienceLevels(cantidad);
        else jugador.giveExperiencePoints(cantidad);
        return reply(ctx, () -> "Gave " + cantidad + (niveles ? " experience levels to " : " experience points to ") + jugador.getName().getString());
    }

    private static int op(CommandContext<CommandSourceStack> ctx, boolean hacer) {
        String nombre = getString(ctx, "target");
        if (hacer) ctx.getSource().getServer().getPlayerList().op(nombre);
        else ctx.getSource().getServer().getPlayerList().deop(nombre);
        return reply(ctx, () -> (hacer ? "Made " + nombre + " a server operator" : "Made " + nombre + " no longer a server operator"));
    }

    private static int summon(CommandContext<CommandSourceStack> ctx, int distancia) throws CommandSyntaxException {
        ServerLevel nivel = level(ctx);
        Entity entidad = switch (getString(ctx, "entity")) {
            case "zombie" -> new Zombie(nivel);
            case "villager" -> new Villager(nivel);
            case "item" -> new ItemEntity(nivel, new ItemStack(Items.EMERALD, 4));
            case "experience_orb" -> new ExperienceOrb(nivel, 10);
            default -> throw error("Unknown entity");
        };
        Entity origen = ctx.getSource().getPlayer();
        if (origen != null) entidad.setPos(origen.getX() + distancia, origen.getY(), origen.getZ());
        nivel.addFreshEntity(entidad);
        return reply(ctx, () -> "Summoned new " + entidad.getName().getString());
    }

    private static int damage(CommandContext<CommandSourceStack> ctx, String tipo, Entity por) throws CommandSyntaxException {
        ResourceKey<DamageType> clave = DamageTypes.ALL.get(tipo);
        if (clave == null) throw error("Unknown damage type");
        LivingEntity objetivo = living(ctx, "target");
        if (!objetivo.hurtServer(level(ctx), objetivo.damageSources().source(clave, por), getInteger(ctx, "amount"))) throw error("The hit did not land");
        return reply(ctx, () -> "Applied " + getInteger(ctx, "amount") + " damage to " + objetivo.getName().getString());
    }

    private static String data(Entity entidad, String ruta) throws CommandSyntaxException {
        LivingEntity vivo = entidad instanceof LivingEntity v ? v : null;
        Player jugador = entidad instanceof Player p ? p : null;
        // Knows only these paths, matched case-insensitively, unlike vanilla's case-sensitive NBT
        // paths.
        String valor = switch (ruta.toLowerCase(Locale.ROOT)) {
            case "pos" -> String.format(Locale.ROOT, "[%.2f, %.2f, %.2f]", entidad.getX(), entidad.getY(), entidad.getZ());
            case "health" -> vivo == null ? null : vivo.getHealth() + "f";
            case "absorptionamount" -> vivo == null ? null : vivo.getAbsorptionAmount() + "f";
            case "foodlevel" -> jugador == null ? null : String.valueOf(jugador.getFoodData().getFoodLevel());
            case "foodsaturationlevel" -> jugador == null ? null : jugador.getFoodData().getSaturationLevel() + "f";
            case "foodexhaustionlevel" -> jugador == null ? null : jugador.getFoodData().getExhaustionLevel() + "f";
            case "xplevel" -> jugador == null ? null : String.valueOf(jugador.experienceLevel);
            case "selecteditem" -> {
                if (jugador == null) yield null;
                ItemStack stack = jugador.getInventory().getSelectedItem();
                yield stack + (stack.getMaxDamage() > 0 ? ", damage " + stack.getDamageValue() : "");
            }
            case "offers" -> entidad instanceof Villager aldeano ? String.join(", ", aldeano.getOffers().stream()
                    .map(oferta -> oferta.getCostA() + " -> " + oferta.getResult()).toList()) : null;
            default -> null;
        };
        if (valor == null) throw error("Found no elements matching " + ruta);
        return valor;
    }

    /**
     * Matches any entity by display name, first found; a bare name in vanilla selects only a
     * player.
     */
    private static Entity entity(CommandContext<CommandSourceStack> ctx, String argumento) throws CommandSyntaxException {
        String nombre = getString(ctx, argumento);
        for (Entity entidad : level(ctx).getAllEntities()) {
            if (entidad.getName().getString().equalsIgnoreCase(nombre)) return entidad;
        }
        throw error("No entity was found");
    }

    private static LivingEntity living(CommandContext<CommandSourceStack> ctx, String argumento) throws CommandSyntaxException {
        if (entity(ctx, argumento) instanceof LivingEntity vivo) return vivo;
        throw error("That entity is not alive");
    }

    private static Player player(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer jugador = ctx.getSource().getServer().getPlayerList().getPlayerByName(getString(ctx, "target"));
        if (jugador == null) throw error("No player was found");
        return jugador;
    }

    private static ServerLevel level(CommandContext<CommandSourceStack> ctx) {
        return ctx.getSource().getServer().overworld();
    }

    private static int reply(CommandContext<CommandSourceStack> ctx, Supplier<String> texto) {
        ctx.getSource().sendSuccess(() -> Component.literal(texto.get()), true);
        return 1;
    }

    private static CommandSyntaxException error(String texto) {
        return new SimpleCommandExceptionType(Component.literal(texto)).create();
    }
}
