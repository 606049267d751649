package com.belritro.ejemplo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * El menú abierto, visto y tocado desde el cliente: {@code !cofre} muestra lo que el cliente tiene
 * de los 27 slots de la grilla (o de los slots que se nombren) y {@code !ranura <slot> <botón> <PICKUP|QUICK_MOVE|…>} manda un clic.
 */
final class Cofre {
	private static final int GRILLA = 27;

	private Cofre() {
	}

	static void registrar(Ejemplo ejemplo) {
		ejemplo.acciones.put("cofre", argumentos -> {
			AbstractContainerMenu menu = abierto(ejemplo.jugador());
			List<Integer> ocultos = new ArrayList<>();
			int[] slots = argumentos.length == 0 ? IntStream.range(0, GRILLA).toArray() : Stream.of(argumentos).mapToInt(Integer::parseInt).toArray();
			for (int slot : slots) {
				ItemStack item = menu.getRemoteItem(slot);
				TooltipDisplay tooltip = item.get(DataComponents.TOOLTIP_DISPLAY);
				if (tooltip != null && tooltip.hideTooltip()) {
					ocultos.add(slot);
					continue;
				}
				boolean brillo = Boolean.TRUE.equals(item.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
				System.out.println("  [" + slot + "] " + (item.getCount() > 1 ? item.getCount() + " " : "") + item.getItem() + (brillo ? " (brilla)" : "") + ": " + Ejemplo.texto(item.getHoverName()));
				ItemLore lore = item.get(DataComponents.LORE);
				for (Component linea : lore == null ? List.<Component>of() : lore.lines()) {
					System.out.println("      " + Ejemplo.texto(linea));
				}
			}
			if (!ocultos.isEmpty()) {
				System.out.println("  sin tooltip: " + ocultos);
			}
			cursor(menu);
		});
		// What the client's click packet does on the server: the open menu's clicked, with the
		// slot id, the mouse button and the kind of click.
		ejemplo.acciones.put("ranura", argumentos -> {
			ServerPlayer jugador = ejemplo.jugador();
			AbstractContainerMenu menu = abierto(jugador);
			menu.clicked(Integer.parseInt(argumentos[0]), Integer.parseInt(argumentos[1]), ContainerInput.valueOf(argumentos[2]), jugador);
			cursor(menu);
		});
	}

	private static AbstractContainerMenu abierto(ServerPlayer jugador) {
		if (jugador.containerMenu == null) {
			throw new IllegalStateException("no hay un menú abierto");
		}
		return jugador.containerMenu;
	}

	private static void cursor(AbstractContainerMenu menu) {
		if (!menu.getCarried().isEmpty()) {
			System.out.println("  en el cursor: " + menu.getCarried().getCount() + " " + menu.getCarried().getItem());
		}
	}
}
