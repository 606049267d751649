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
 * Lo que el jugador hace con el cliente: {@code !tecla abrir|inventario|esc|<código>},
 * {@code !clic <etiqueta> [n]}, {@code !escribir <etiqueta|n> <texto>}, {@code !raton <x> <y>},
 * {@code !pantalla} (lo que dibuja un cuadro), {@code !estado} (si llegó un estado nuevo) y
 * {@code !modmenu} (los ajustes del mod, como los abre Mod Menu).
 */
final class Cliente {
	private static int mouseX = -1;
	private static int mouseY = -1;
	private static Paquetes.Estado visto;

	private Cliente() {
	}

	static void registrar(Ejemplo ejemplo) {
		Minecraft cliente = ejemplo.cliente;
		ejemplo.acciones.put("tecla", argumentos -> cliente.pressKey(switch (argumentos[0]) {
			case "abrir" -> BelriTroCliente.tecla().getDefaultKey().value();
			case "inventario" -> cliente.options.keyInventory.getDefaultKey().value();
			case "esc" -> InputConstants.KEY_ESCAPE;
			default -> Integer.parseInt(argumentos[0]);
		}));
		ejemplo.acciones.put("raton", argumentos -> {
			mouseX = Integer.parseInt(argumentos[0]);
			mouseY = Integer.parseInt(argumentos[1]);
		});
		ejemplo.acciones.put("clic", argumentos -> {
			// A trailing number picks the n-th widget with that label.
			boolean conIndice = argumentos.length > 1 && argumentos[argumentos.length - 1].matches("\\d+");
			int hasta = conIndice ? argumentos.length - 1 : argumentos.length;
			widget(cliente, Button.class, String.join(" ", Arrays.copyOf(argumentos, hasta)),
				conIndice ? Integer.parseInt(argumentos[hasta]) : 1).onPress();
		});
		ejemplo.acciones.put("escribir", argumentos -> {
			// The box by its number among the boxes, or by its label; the last word is the text.
			String[] cual = Arrays.copyOf(argumentos, argumentos.length - 1);
			boolean porNumero = cual.length == 1 && cual[0].matches("\\d+");
			widget(cliente, EditBox.class, porNumero ? null : String.join(" ", cual),
				porNumero ? Integer.parseInt(cual[0]) : 1).setValue(argumentos[argumentos.length - 1]);
		});
		ejemplo.acciones.put("pantalla", argumentos -> pantalla(ejemplo));
		ejemplo.acciones.put("estado", argumentos -> {
			Paquetes.Estado estado = BelriTroCliente.estado();
			System.out.println(estado == null ? "  (sin estado)" : "  " + (estado == visto ? "el mismo estado" : "estado nuevo")
				+ ": experiencia " + estado.experiencia() + ", costo " + estado.costo() + ", puntos "
				+ estado.filas().stream().mapToInt(Paquetes.Fila::puntos).sum());
			visto = estado;
		});
		ejemplo.acciones.put("modmenu", argumentos -> {
			for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
				cliente.gui.setScreen(api.getModConfigScreenFactory().create(cliente.gui.screen()));
			}
		});
	}

	private static <T extends AbstractWidget> T widget(Minecraft cliente, Class<T> clase, String etiqueta, int numero) {
		Screen pantalla = cliente.gui.screen();
		List<T> hay = pantalla == null ? List.of() : pantalla.renderables().stream().filter(clase::isInstance).map(clase::cast)
			.filter(widget -> etiqueta == null || widget.getMessage().getString().equals(etiqueta)).toList();
		if (numero < 1 || numero > hay.size()) {
			throw new IllegalArgumentException("hay " + hay.size() + " " + clase.getSimpleName() + (etiqueta == null ? "" : " \"" + etiqueta + "\""));
		}
		return hay.get(numero - 1);
	}

	/** Lo que dibuja un cuadro, renglón por renglón (textos a menos de una línea de alto van juntos), y el tooltip. */
	private static void pantalla(Ejemplo ejemplo) {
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
