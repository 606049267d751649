/*
 * Drives the chest menu MenuDeEstadisticas for Steve. It covers opening it with the command,
 * buying and refunding by clicks, and the layout of branch cards, statistic slots and tabs. It
 * also checks that no item can be put into, taken from or moved within the grid. Steve is started
 * once and set to prefer the chest, so /estadisticas opens this menu in steve.containerMenu.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuDeEstadisticasTest {
	@TempDir
	static Path juego;
	static ServerPlayer steve;

	@BeforeAll
	static void iniciar() {
		steve = Anfitrion.iniciar(juego, false);
		// The client asks for the chest instead of the screen.
		InterfazDelCliente.preferir(steve, false);
	}

	private static MenuDeEstadisticas abrir() {
		Anfitrion.comando(steve, "/estadisticas");
		// The cast holds only because preferir(steve, false) made the command open the chest.
		return (MenuDeEstadisticas) steve.containerMenu;
	}

	private static String visto(MenuDeEstadisticas menu, int slot) {
		ItemStack item = menu.getRemoteItem(slot);
		// Reads the copy last sent to the client, its name followed by its lore lines, so the
		// checks see what the player sees.
		return item.getHoverName().getString() + " " + item.get(DataComponents.LORE).lines().stream().map(linea -> linea.getString()).toList();
	}

	@Test
	void seAbreConElComandoYLosClicsCompranYDevuelven() {
		steve.giveExperiencePoints(1000);
		MenuDeEstadisticas menu = abrir();
		assertTrue(visto(menu, MenuDeEstadisticas.slotDe(Rama.GUARDIAN)).startsWith("Guardian"));

		// Clicking a branch card opens that branch and puts its statistics into the grid.
		menu.clicked(MenuDeEstadisticas.slotDe(Rama.GUARDIAN), 0, ContainerInput.PICKUP, steve);
		int vida = MenuDeEstadisticas.slotDe(Estadistica.VIDA);
		// The plain and shift left clicks buy 6 points between them. The shift and plain right
		// clicks give all 6 back, and the plain one returns the last 1, as the final message
		// shows.
		menu.clicked(vida, 0, ContainerInput.PICKUP, steve);
		menu.clicked(vida, 0, ContainerInput.QUICK_MOVE, steve);
		assertEquals(6, Mejoras.puntos(steve).de(Estadistica.VIDA));
		assertTrue(visto(menu, vida).contains("Points: 6/100"));
		menu.clicked(vida, 1, ContainerInput.QUICK_MOVE, steve);
		menu.clicked(vida, 1, ContainerInput.PICKUP, steve);
		assertEquals(0, Mejoras.puntos(steve).de(Estadistica.VIDA));
		// The refund reply also reaches the client as an overlay message.
		assertTrue(Anfitrion.cliente.gui.messages().getLast().overlay());
		assertTrue(Anfitrion.ultimo(steve).startsWith("Refunded 1 point of Health"));

		// Experience gained with the menu open shows on the next tick.
		steve.giveExperiencePoints(7);
		Anfitrion.servidor.tickServer();
		// Slot 4 is the experience display, and it shows the new total only after a server tick.
		assertTrue(visto(menu, 4).startsWith("You have " + Mejoras.experiencia(steve) + " XP"));

		// Slot 0 holds an arrow while a branch is open; clicking it closes the branch.
		menu.clicked(0, 0, ContainerInput.PICKUP, steve);
		assertNull(menu.abierta());
	}

	@Test
	void laGrillaSeAcomoda() {
		// The five branch cards sit on every other slot of the second row, from 9 to 17.
		assertEquals(List.of(9, 11, 13, 15, 17), List.of(Rama.values()).stream().map(MenuDeEstadisticas::slotDe).toList());
		// Over five they are packed and centred: 7 from slot 10, 8 from 9, 9 fill the row.
		assertEquals(List.of(10, 11, 12, 13, 14, 15, 16), Rama.EXPLORADOR.estadisticas().stream().map(MenuDeEstadisticas::slotDe).toList());
		// GUERRERO fills slots 9 to 16 with eight statistics, and GUARDIAN reaches 17 with nine.
		assertEquals(9, MenuDeEstadisticas.slotDe(Rama.GUERRERO.estadisticas().getFirst()));
		assertEquals(16, MenuDeEstadisticas.slotDe(Rama.GUERRERO.estadisticas().getLast()));
		assertEquals(17, MenuDeEstadisticas.slotDe(Rama.GUARDIAN.estadisticas().getLast()));

		MenuDeEstadisticas menu = abrir();
		menu.mostrar(Rama.EXPLORADOR);
		assertSame(Items.ARROW, menu.getSlot(0).getItem().getItem());
		for (Rama rama : Rama.values()) {
			// Tabs sit at 18 + 2 × ordinal, from 18 to 26, each showing its branch icon; only the
			// open branch's tab has the glint override.
			ItemStack pestania = menu.getSlot(18 + 2 * rama.ordinal()).getItem();
			assertSame(rama.icono(), pestania.getItem());
			assertEquals(rama == Rama.EXPLORADOR, pestania.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
		}
		// Slot 26 is the tab with ordinal 4, ARTESANO.
		menu.clicked(26, 0, ContainerInput.PICKUP, steve);
		assertSame(Rama.ARTESANO, menu.abierta());
	}

	@Test
	void nadaEntraNiSaleDeLaGrilla() {
		MenuDeEstadisticas menu = abrir();
		ItemStack esmeraldas = new ItemStack(Items.EMERALD, 4);
		// Grid slots refuse pickup, placement, double-click collecting and drags, while slot 54,
		// outside the grid, accepts drags.
		assertFalse(menu.getSlot(4).mayPickup(steve));
		assertFalse(menu.getSlot(4).mayPlace(esmeraldas));
		assertFalse(menu.canTakeItemForPickAll(esmeraldas, menu.getSlot(4)));
		assertFalse(menu.canDragTo(menu.getSlot(4)));
		assertTrue(menu.canDragTo(menu.getSlot(54)));

		int carta = MenuDeEstadisticas.slotDe(Rama.GUERRERO);
		// None of these click types on a branch card opens the branch or changes the card.
		for (ContainerInput entrada : List.of(ContainerInput.SWAP, ContainerInput.CLONE, ContainerInput.THROW, ContainerInput.QUICK_CRAFT, ContainerInput.PICKUP_ALL)) {
			menu.clicked(carta, 0, entrada, steve);
		}
		assertNull(menu.abierta());
		assertSame(Items.NETHERITE_SWORD, menu.getSlot(carta).getItem().getItem());

		steve.getInventory().add(esmeraldas);
		// A shift click on slot 54, where the emeralds are, moves nothing into the grid.
		assertTrue(menu.quickMoveStack(steve, 54).isEmpty());
		menu.clicked(54, 0, ContainerInput.QUICK_MOVE, steve);
		menu.clicked(54, 0, ContainerInput.PICKUP, steve);
		// After the 4 emeralds are picked up, clicking slot 1 leaves them carried and the black
		// pane in place.
		menu.clicked(1, 0, ContainerInput.PICKUP, steve);
		assertEquals(4, menu.getCarried().getCount());
		assertSame(Items.STAINED_GLASS_PANE.black(), menu.getSlot(1).getItem().getItem());
	}
}
