/*
 * Registers the /estadisticas command tree with Brigadier and points /stats at it, hanging a
 * Spanish and an English set of verbs off the same root so both reach the same handlers. Each
 * handler reads the source player and the stat id from the parsed context and hands the work to
 * Mejoras, BelriTro or InterfazDelCliente. It then reports back through sendSuccess or sendFailure
 * in the sender's language. Handlers return the number of points moved or 1, so the command result
 * reflects how much happened, with 0 when nothing did.
 */
package com.belritro;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /estadisticas} y su alias {@code /stats}.
 *
 * <table>
 *   <caption>Equivalencias</caption>
 *   <tr><th>Comando</th><th>Alias en</th><th>Permiso</th></tr>
 *   <tr><td></td><td>(sin argumentos)</td><td>todos</td></tr>
 *   <tr><td>ver</td><td>view</td><td>todos</td></tr>
 *   <tr><td>subir</td><td>buy</td><td>todos</td></tr>
 *   <tr><td>bajar</td><td>refund</td><td>todos</td></tr>
 *   <tr><td>dar</td><td>give</td><td>operadores</td></tr>
 *   <tr><td>reiniciar</td><td>reset</td><td>operadores</td></tr>
 *   <tr><td>recargar</td><td>reload</td><td>operadores</td></tr>
 * </table>
 *
 * <p>Sin argumentos abre la pantalla; {@code ver} imprime lo mismo en el chat.
 */
public final class ComandoEstadisticas {
	private ComandoEstadisticas() {
	}

	/** Los verbos de los subcomandos en un idioma. */
	private record Nombres(String ver, String subir, String bajar, String dar, String reiniciar, String recargar) {
	}

	/** Verbos en español y en inglés; los dos llevan a lo mismo. */
	private static final List<Nombres> NOMBRES = List.of(
		new Nombres("ver", "subir", "bajar", "dar", "reiniciar", "recargar"),
		new Nombres("view", "buy", "refund", "give", "reset", "reload")
	);

	public static void registrar(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Sin argumentos abre la pantalla; cada juego de verbos cuelga del mismo árbol.
		LiteralArgumentBuilder<CommandSourceStack> arbol = Commands.literal("estadisticas")
			.executes(ComandoEstadisticas::abrir);

		// Each pass adds a full set of literal children to the same builder, so "ver" and "view"
		// end up as siblings with identical subtrees; adding a language means adding one Nombres
		// entry.
		for (Nombres nombres : NOMBRES) {
			// Plain ver targets the sender, and naming another player needs gamemaster level. For
			// subir and bajar, omitting the amount means 1, and IntegerArgumentType.integer(1)
			// rejects amounts below 1 while parsing.
			arbol
				.then(Commands.literal(nombres.ver())
					.executes(ctx -> ver(ctx, ctx.getSource().getPlayerOrException()))
					.then(Commands.argument("jugador", EntityArgument.player())
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(ctx -> ver(ctx, EntityArgument.getPlayer(ctx, "jugador")))))
				.then(Commands.literal(nombres.subir())
					.then(estadistica()
						.executes(ctx -> subir(ctx, 1))
						.then(Commands.argument("cantidad", IntegerArgumentType.integer(1))
							.executes(ctx -> subir(ctx, IntegerArgumentType.getInteger(ctx, "cantidad"))))))
				.then(Commands.literal(nombres.bajar())
					.then(estadistica()
						.executes(ctx -> bajar(ctx, 1))
						.then(Commands.argument("cantidad", IntegerArgumentType.integer(1))
							.executes(ctx -> bajar(ctx, IntegerArgumentType.getInteger(ctx, "cantidad"))))))
				.then(Commands.literal(nombres.dar())
					.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
					.then(Commands.argument("jugador", EntityArgument.player())
						.then(estadistica()
							.then(Commands.argument("cantidad", IntegerArgumentType.integer(1))
								.executes(ComandoEstadisticas::dar)))))
				.then(Commands.literal(nombres.reiniciar())
					.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
					.then(Commands.argument("jugador", EntityArgument.player())
						.executes(ComandoEstadisticas::reiniciar)))
				.then(Commands.literal(nombres.recargar())
					.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
					.executes(ComandoEstadisticas::recargar));
		}

		// register returns the built root node; the redirect below needs that node, so
		// registration of /estadisticas must happen first.
		LiteralCommandNode<CommandSourceStack> raiz = dispatcher.register(arbol);

		// /stats redirige al mismo árbol; sin argumentos también abre la pantalla.
		dispatcher.register(Commands.literal("stats").executes(ComandoEstadisticas::abrir).redirect(raiz));
	}

	/** Sin argumentos: abre la pantalla. */
	private static int abrir(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		// getPlayerOrException throws a CommandSyntaxException when the source is not a player,
		// such as the server console, so the screen only opens for players.
		InterfazDelCliente.abrir(ctx.getSource().getPlayerOrException());
		return 1;
	}

	/** Argumento con el id de la estadística, con sugerencias. */
	private static RequiredArgumentBuilder<CommandSourceStack, String> estadistica() {
		// word() takes a single token without spaces; the suggestions are only hints, so
		// leerEstadistica still has to validate whatever was typed.
		return Commands.argument("estadistica", StringArgumentType.word())
			.suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
				Arrays.stream(Estadistica.values()).map(Estadistica::id), builder));
	}

	private static Estadistica leerEstadistica(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		String id = StringArgumentType.getString(ctx, "estadistica");
		Optional<Estadistica> estadistica = Estadistica.porId(id);
		if (estadistica.isEmpty()) {
			// An unknown id becomes a command error that lists every valid id, built by ids().
			throw new SimpleCommandExceptionType(
				Idioma.tr(ctx.getSource(), "belritro.comando.desconocida", id, ids())).create();
		}
		return estadistica.get();
	}

	// Ver

	private static int ver(CommandContext<CommandSourceStack> ctx, ServerPlayer jugador) {
		Configuracion config = BelriTro.config();
		PuntosDelJugador puntos = Mejoras.puntos(jugador);

		// Idioma de quien manda el comando.
		String para = Idioma.de(ctx.getSource().getPlayer());

		// The header gets, in order, whose points these are, the formatted experience cost per
		// point, the refund per point, and the target player's formatted current experience.
		StringBuilder texto = new StringBuilder(Idioma.tr(para, "belritro.ver.encabezado",
			deQuien(para, jugador),
			Mejoras.experiencia(para, config.experienciaPorPunto()),
			config.devolucionPorPunto(),
			Mejoras.experiencia(para, Mejoras.experiencia(jugador))).getString());
		for (Estadistica estadistica : Estadistica.values()) {
			// A branch heading is written only when this stat is the first one in its branch's
			// list, so the stats are grouped under their branch.
			if (estadistica.rama().estadisticas().getFirst() == estadistica) {
				texto.append("\n— ").append(estadistica.rama().nombre(para)).append(" —");
			}
			Configuracion.Mejora mejora = config.de(estadistica);
			int actuales = puntos.de(estadistica);
			// Each line reads like "Name (id): 3/10", which is current points over the configured
			// cap.
			texto.append("\n").append(estadistica.nombre(para)).append(" (").append(estadistica.id()).append("): ")
				.append(actuales).append("/").append(mejora.tope());
			// The current effect is shown only with at least one point, computed from the total
			// for the points held.
			if (actuales > 0) {
				texto.append(" · ").append(estadistica.describir(para, mejora.efecto(actuales)));
			}
			// At or past the cap it shows the maximum text; otherwise it shows what one more point
			// adds, taken from porPunto.
			texto.append(actuales >= mejora.tope()
				? Idioma.tr(para, "belritro.ver.maximo").getString()
				: Idioma.tr(para, "belritro.ver.proximo", estadistica.describir(para, mejora.porPunto())).getString());
		}
		// The false broadcast flag keeps this listing out of operators' chat, so only the sender
		// sees it.
		ctx.getSource().sendSuccess(() -> Component.literal(texto.toString()), false);
		return 1;
	}

	// Subir

	private static int subir(CommandContext<CommandSourceStack> ctx, int cantidad) throws CommandSyntaxException {
		ServerPlayer jugador = ctx.getSource().getPlayerOrException();
		Mejoras.Compra compra = Mejoras.comprar(jugador, leerEstadistica(ctx), cantidad);

		// Zero bought is reported as a failure, but Mejoras.mensaje builds the text in both cases,
		// so the reason comes from the Compra.
		if (compra.comprados() == 0) {
			ctx.getSource().sendFailure(Mejoras.mensaje(Idioma.de(jugador), compra));
		} else {
			ctx.getSource().sendSuccess(() -> Mejoras.mensaje(Idioma.de(jugador), compra), false);
		}
		return compra.comprados();
	}

	// Bajar

	private static int bajar(CommandContext<CommandSourceStack> ctx, int cantidad) throws CommandSyntaxException {
		// Java evaluates arguments left to right, so a non-player source fails on
		// getPlayerOrException before the stat id is checked.
		Mejoras.Devolucion devolucion = Mejoras.bajar(
			ctx.getSource().getPlayerOrException(), leerEstadistica(ctx), cantidad);

		if (devolucion.bajados() == 0) {
			ctx.getSource().sendFailure(Mejoras.mensaje(Idioma.de(ctx.getSource().getPlayer()), devolucion));
		} else {
			ctx.getSource().sendSuccess(() -> Mejoras.mensaje(Idioma.de(ctx.getSource().getPlayer()), devolucion), false);
		}
		return devolucion.bajados();
	}

	// Dar

	private static int dar(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer jugador = EntityArgument.getPlayer(ctx, "jugador");
		Estadistica estadistica = leerEstadistica(ctx);
		// A result of 0 is read as the target already being at the cap for that stat.
		int dados = Mejoras.dar(jugador, estadistica, IntegerArgumentType.getInteger(ctx, "cantidad"));

		// Idioma de quien manda el comando.
		String para = Idioma.de(ctx.getSource().getPlayer());
		if (dados == 0) {
			ctx.getSource().sendFailure(Idioma.tr(para, "belritro.dar.tope",
				estadistica.nombre(para), deQuien(para, jugador)));
		} else {
			// The true flag also announces the grant to other operators. The message key depends
			// on whether points are shared by the group, and the stat name is lowercased with
			// Locale.ROOT so it fits mid-sentence.
			ctx.getSource().sendSuccess(() -> Idioma.tr(para,
				Mejoras.puntosDelGrupo() ? "belritro.dar.hecho_grupo" : "belritro.dar.hecho",
				Mejoras.puntos(para, dados),
				estadistica.nombre(para).toLowerCase(Locale.ROOT),
				jugador.getName().getString()), true);
		}
		return dados;
	}

	// Reiniciar

	private static int reiniciar(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer jugador = EntityArgument.getPlayer(ctx, "jugador");
		Mejoras.reiniciar(jugador);
		// The message uses the sender's language, both for the text itself and for the owner
		// description from deQuien.
		ctx.getSource().sendSuccess(() -> Idioma.tr(ctx.getSource(), "belritro.reiniciar.hecho",
			deQuien(Idioma.de(ctx.getSource().getPlayer()), jugador)), true);
		return 1;
	}

	// Recargar

	private static int recargar(CommandContext<CommandSourceStack> ctx) {
		CommandSourceStack fuente = ctx.getSource();
		ArchivoDeConfiguracion.Lectura lectura = BelriTro.recargar(fuente.getServer());

		// Every warning from reading the file is shown to the sender alone, in yellow, before the
		// outcome line.
		for (String aviso : lectura.avisos()) {
			fuente.sendSuccess(() -> Component.literal(aviso).withStyle(ChatFormatting.YELLOW), false);
		}

		// A Lectura without configuration means the file could not be read at all; the command
		// then reports failure and returns 0.
		if (!lectura.ok()) {
			fuente.sendFailure(Idioma.tr(fuente, "belritro.config.anterior"));
			return 0;
		}

		// The success text is announced to operators and switches to a variant carrying the
		// warning count when any warnings were shown.
		fuente.sendSuccess(() -> lectura.avisos().isEmpty()
			? Idioma.tr(fuente, "belritro.config.recargada")
			: Idioma.tr(fuente, "belritro.config.recargada_avisos", lectura.avisos().size()), true);
		return 1;
	}

	/** De quién son los puntos, en texto plano: del grupo o del jugador. */
	private static String deQuien(String idioma, ServerPlayer jugador) {
		// Returned as a plain string because it is fed as an argument into other translated
		// messages, not sent on its own.
		return Mejoras.puntosDelGrupo()
			? Idioma.tr(idioma, "belritro.de_quien.grupo").getString()
			: Idioma.tr(idioma, "belritro.de_quien.jugador", jugador.getName().getString()).getString();
	}

	/** Los ids de todas las estadísticas, separados por comas. */
	private static String ids() {
		return String.join(", ", Arrays.stream(Estadistica.values()).map(Estadistica::id).toList());
	}
}
