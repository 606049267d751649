/*
 * Registers the host's client-side actions: pressing keys, clicking a button or filling an edit
 * box on the open screen, printing what a screen draws, reporting whether the mod's state changed,
 * and opening each Mod Menu config screen. Each action goes into the shared acciones map, and the
 * host catches and prints any exception it throws. The "clic" and "escribir" actions pick their
 * widget by type, label and index through widget. The pantalla method groups drawn texts into rows
 * by y before printing them.
 */
package com.belritro.ejemplo;

import com.belritro.Paquetes;
import com.belritro.cliente.BelriTroCliente;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Lo que el jugador hace con el cliente: teclas, clics, escribir, leer un cuadro, ver si
 * llegó un estado nuevo y abrir los ajustes como Mod Menu.
 */
final class Cliente {
	/**
	 * The state the last "estado" action printed, shared across calls and null before the first
	 * call. The comparison is by identity, so a new object counts as new even when its numbers
	 * match.
	 */
	private static Paquetes.Estado visto;

	private Cliente() {
	}

	static void registrar(Ejemplo ejemplo) {
		Minecraft cliente = ejemplo.cliente;
		// The words "abrir", "inventario" and "esc" press the mod's default key, the default
		// inventory key and escape. Any other word must be a key code, or parseInt throws.
		ejemplo.acciones.put("tecla", argumentos -> cliente.pressKey(switch (argumentos[0]) {
			case "abrir" -> BelriTroCliente.tecla().getDefaultKey().value();
			case "inventario" -> cliente.options.keyInventory.getDefaultKey().value();
			case "esc" -> InputConstants.KEY_ESCAPE;
			default -> Integer.parseInt(argumentos[0]);
		}));
		ejemplo.acciones.put("clic", argumentos -> widget(cliente, Button.class, argumentos).onPress());
		// The last word is the text.
		ejemplo.acciones.put("escribir", argumentos -> widget(cliente, EditBox.class, Arrays.copyOf(argumentos, argumentos.length - 1))
			.setValue(argumentos[argumentos.length - 1]));
		// Exactly two words give the mouse x and y. Any other count puts the mouse at -1, -1.
		ejemplo.acciones.put("pantalla", argumentos -> pantalla(ejemplo,
			argumentos.length == 2 ? Integer.parseInt(argumentos[0]) : -1, argumentos.length == 2 ? Integer.parseInt(argumentos[1]) : -1));
		ejemplo.acciones.put("estado", argumentos -> {
			Paquetes.Estado estado = BelriTroCliente.estado();
			System.out.println(estado == null ? "  (sin estado)" : "  " + (estado == visto ? "el mismo estado" : "estado nuevo")
				+ ": experiencia " + estado.experiencia() + ", costo " + estado.costo());
			visto = estado;
		});
		ejemplo.acciones.put("modmenu", argumentos -> {
			// Every "modmenu" entry point gets its screen opened in turn, with the current screen
			// as parent, so with several entry points the last one stays open.
			for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
				cliente.gui.setScreen(api.getModConfigScreenFactory().create(cliente.gui.screen()));
			}
		});
	}

	/** Entre los widgets de esa clase con esa etiqueta (o todos, sin etiqueta), el n-ésimo: {@code [etiqueta] [n]}. */
	private static <T extends AbstractWidget> T widget(Minecraft cliente, Class<T> clase, String[] palabras) {
		// A trailing all-digit word is a 1-based index. For example, ["Save", "2"] gives label
		// "Save" and hay.get(1), and ["2"] gives an empty label, so the second widget of that
		// class. An index of 0 or past the end throws.
		boolean conNumero = palabras.length > 0 && palabras[palabras.length - 1].matches("\\d+");
		String etiqueta = String.join(" ", Arrays.copyOf(palabras, palabras.length - (conNumero ? 1 : 0)));
		List<T> hay = cliente.gui.screen().renderables().stream().filter(clase::isInstance).map(clase::cast)
			.filter(widget -> etiqueta.isEmpty() || widget.getMessage().getString().equals(etiqueta)).toList();
		return hay.get(conNumero ? Integer.parseInt(palabras[palabras.length - 1]) - 1 : 0);
	}

	/** Lo que dibuja un cuadro con el ratón ahí, renglón por renglón (los textos a menos de una línea van juntos), y el tooltip. */
	private static void pantalla(Ejemplo ejemplo, int mouseX, int mouseY) {
		Screen pantalla = ejemplo.cliente.gui.screen();
		if (pantalla == null) {
			var menu = ejemplo.jugador().containerMenu;
			System.out.println("  (sin pantalla" + (menu == null ? "" : "; el servidor abrió " + menu.getClass().getSimpleName()) + ")");
			return;
		}
		GuiGraphicsExtractor cuadro = pantalla.extractFrame(mouseX, mouseY);
		System.out.println("  [" + pantalla.getClass().getSimpleName() + ", " + pantalla.renderables().size() + " widgets]");
		List<GuiGraphicsExtractor.Text> textos = new ArrayList<>(cuadro.texts());
		textos.sort(Comparator.comparingInt(GuiGraphicsExtractor.Text::y));
		List<List<GuiGraphicsExtractor.Text>> renglones = new ArrayList<>();
		for (GuiGraphicsExtractor.Text texto : textos) {
			// A text starts a new row once it is a full line below the first text of the current
			// row. With lineHeight 9, texts at y 10, 15 and 19 give rows {10, 15} and {19}.
			if (renglones.isEmpty() || texto.y() >= renglones.getLast().getFirst().y() + ejemplo.cliente.font.lineHeight) {
				renglones.add(new ArrayList<>());
			}
			renglones.getLast().add(texto);
		}
		for (List<GuiGraphicsExtractor.Text> renglon : renglones) {
			renglon.sort(Comparator.comparingInt(GuiGraphicsExtractor.Text::x));
			System.out.println("  | " + renglon.stream().map(GuiGraphicsExtractor.Text::text).collect(Collectors.joining("  ")));
		}
		if (!cuadro.tooltip().isEmpty()) {
			System.out.println("  tooltip: " + cuadro.tooltip().stream().map(Component::getString).collect(Collectors.joining(" / ")));
		}
	}
}
