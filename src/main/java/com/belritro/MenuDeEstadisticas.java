package com.belritro;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jspecify.annotations.Nullable;

/**
 * El menú con el que el jugador reparte sus puntos entre las estadísticas.
 *
 * Es un menú en un cofre virtual: un {@link SimpleContainer} aparte, una grilla de 9×3 que se
 * acomoda según cuántas ramas y estadísticas haya, y un {@link #broadcastChanges} que la redibuja
 * cuando algo cambió.
 *
 * De la grilla no se puede tomar ni poner nada ({@link SlotDeMuestra} se niega por entero), y los
 * únicos cambios que se aceptan son los que {@link #clicked} decide a mano.
 */
public class MenuDeEstadisticas extends AbstractContainerMenu {

    // La grilla siempre tiene 9×3 slots.
    private static final int FILAS = 3;
    /**
     * The layout below assumes three rows of nine: slots 0 to 8 are the top row, 9 to 17 the
     * middle row and 18 to 26 the bottom row.
     */
    private static final int TAMANIO = FILAS * 9;

    /**
     * Both sit in the top row. The info item is always in the middle of it. The back arrow takes
     * the left corner only while a branch page is open.
     */
    private static final int SLOT_INFO = 4;
    private static final int SLOT_VOLVER = 0;
    /** Primer slot de la fila del medio y de la fila de abajo. */
    private static final int FILA_DEL_MEDIO = 9;
    private static final int FILA_DE_ABAJO = FILA_DEL_MEDIO + 9;

    // Cuántos puntos mueve un clic con shift, y qué botón es el clic derecho.
    private static final int CON_SHIFT = 5;
    private static final int CLICK_DERECHO = 1;

    private final ServerPlayer jugador;

    private final SimpleContainer muestra = new SimpleContainer(TAMANIO);

    // Qué se está mostrando, para dibujarlo y para saber dónde está cada cosa.
    private @Nullable Rama abierta;

    // Y qué se mostró, para no redibujar: {@link #broadcastChanges} corre seguido mientras el
    // menú está abierto, y la grilla se rehace sólo si cambió la experiencia, los puntos o la config.
    private int experienciaMostrada = -1;
    private @Nullable PuntosDelJugador puntosMostrados;
    private @Nullable Configuracion configMostrada;

    /**
     * The grid is drawn here, before the menu opens, so the first sync already carries the full
     * view.
     */
    private MenuDeEstadisticas(int id, ServerPlayer jugador) {
        super(MenuType.GENERIC_9x3, id);
        this.jugador = jugador;

        for (int fila = 0; fila < FILAS; fila++) {
            for (int columna = 0; columna < 9; columna++) {
                // Container index columna + fila * 9 follows the chest layout. Each slot is 18
                // pixels apart, starting at (8, 18).
                this.addSlot(new SlotDeMuestra(muestra, columna + fila * 9, 8 + columna * 18, 18 + fila * 18));
            }
        }

        // Y el inventario del jugador, debajo.
        this.addStandardInventorySlots(jugador.getInventory(), 8, 85);

        this.redibujar();
    }

    /** Abre el menú para el jugador. */
    public static void abrir(ServerPlayer jugador) {
        // The factory ignores its inventory and player arguments and builds the menu for the
        // captured jugador.
        jugador.openMenu(new SimpleMenuProvider(
            (id, inventario, quien) -> new MenuDeEstadisticas(id, jugador),
            Idioma.tr(jugador, "belritro.titulo")
        ));
    }

    /** El slot donde está una estadística en la página de su rama, centrado en su fila. */
    public static int slotDe(Estadistica estadistica) {
        List<Estadistica> deLaRama = estadistica.rama().estadisticas();

        // The position follows the order of the branch's list, centred in the middle row.
        return FILA_DEL_MEDIO + enLaFila(deLaRama.indexOf(estadistica), deLaRama.size());
    }

    /** El slot donde está la ficha de una rama en la vista general. */
    public static int slotDe(Rama rama) {
        // The position follows the enum declaration order, so reordering Rama moves the cards.
        return FILA_DEL_MEDIO + enLaFila(rama.ordinal(), Rama.values().length);
    }

    /** Como {@link #slotDe(Rama)}, pero en la fila de las pestañas. */
    private static int pestania(Rama rama) {
        return FILA_DE_ABAJO + enLaFila(rama.ordinal(), Rama.values().length);
    }

    /**
     * Dónde cae el i-ésimo de n ítems en una fila de nueve slots, centrado.
     */
    private static int enLaFila(int indice, int cantidad) {
        // Hasta cinco caben con un slot libre entre uno y otro; si son más, van juntos.
        if (cantidad <= 5) {
            // Worked example: 3 items give (9 - 5) / 2 = 2, so slots 2, 4 and 6. 5 items give 0,
            // 2, 4, 6 and 8. From 6 on they are packed, so 7 items fill slots 1 to 7.
            return (9 - (2 * cantidad - 1)) / 2 + 2 * indice;
        }
        return (9 - cantidad) / 2 + indice;
    }

    /** La estadística del slot, o null si no hay ninguna. */
    private @Nullable Estadistica estadisticaEn(int slot) {
        if (abierta == null) {
            return null;
        }
        for (Estadistica estadistica : abierta.estadisticas()) {
            if (slotDe(estadistica) == slot) {
                return estadistica;
            }
        }
        return null;
    }

    /** La rama de la ficha o pestaña del slot, si es una. */
    private @Nullable Rama ramaEn(int slot) {
        for (Rama rama : Rama.values()) {
            // In the overview the branches are cards in the middle row. With a page open they are
            // tabs in the bottom row, because the middle row then belongs to the stats.
            if (abierta == null ? slotDe(rama) == slot : pestania(rama) == slot) {
                return rama;
            }
        }
        return null;
    }
    
    /** Cambia de vista y redibuja. */
    public void mostrar(@Nullable Rama rama) {
        this.abierta = rama;
        this.redibujar();
    }

    /** La rama de la página abierta, o null si se está en la vista general. */
    public @Nullable Rama abierta() {
        return this.abierta;
    }

    // Los clics.

    /**
     * Todo clic en un slot de la grilla se decide acá; los demás van al comportamiento normal.
     */
    @Override
    public void clicked(int slotId, int boton, ContainerInput entrada, Player quien) {
        // Ids at or above TAMANIO are the player's inventory, and negative ids are clicks outside
        // the slots. Only those keep the normal behaviour.
        if (slotId < 0 || slotId >= TAMANIO) {
            super.clicked(slotId, boton, entrada, quien);
            return;
        }

        // Only a plain click (PICKUP) and a shift-click (QUICK_MOVE) do anything. Swaps, throws,
        // clones and drags on the grid are ignored.
        boolean click = entrada == ContainerInput.PICKUP || entrada == ContainerInput.QUICK_MOVE;
        Estadistica estadistica = this.estadisticaEn(slotId);
        Rama rama = this.ramaEn(slotId);

        // Click sobre una ficha de la vista general o una pestaña de abajo: abre esa rama.
        if (click && rama != null) {
            this.mostrar(rama);
        }
        // -y click sobre Volver te devuelve a las ramas.
        else if (click && this.abierta != null && slotId == SLOT_VOLVER) {
            this.mostrar(null);
        }
        // Click sobre una estadística: el clic con shift mueve de a cinco; el derecho baja
        // puntos, el izquierdo los compra.
        else if (estadistica != null && click) {
            int cantidad = entrada == ContainerInput.QUICK_MOVE ? CON_SHIFT : 1;

            if (boton == CLICK_DERECHO) {
                jugador.sendSystemMessage(Mejoras.mensaje(Idioma.de(jugador), Mejoras.bajar(jugador, estadistica, cantidad)), true);
            } else {
                jugador.sendSystemMessage(Mejoras.mensaje(Idioma.de(jugador), Mejoras.comprar(jugador, estadistica, cantidad)), true);
            }
            // The grid is redrawn right away, so the sync below already shows the new points and
            // cost.
            this.redibujar();
        }
        // El resto de la grilla no hace nada, y no se cae al super para que no mueva ítems.
        this.sendAllDataToRemote();
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack cursor, Slot slot) {
        // Keeps a double-click collect from pulling the display items out of the grid.
        return !(slot instanceof SlotDeMuestra) && super.canTakeItemForPickAll(cursor, slot);
    }

    @Override
    public boolean canDragTo(Slot slot) {
        // Drag-splitting can't drop items into the grid.
        return !(slot instanceof SlotDeMuestra) && super.canDragTo(slot);
    }

    /** El shift-clic no mueve nada entre la grilla y el inventario. */
    @Override
    public ItemStack quickMoveStack(Player quien, int slot) {
        // Returning EMPTY ends the shift-click loop at once. Shift-click inside the player's
        // inventory also moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player quien) {
        // The menu isn't tied to a block or an entity, so nothing can make it invalid.
        return true;
    }
    
    @Override
    public void broadcastChanges() {
        // Points are compared with equals. The config is compared by reference, so only a
        // different config object forces a redraw.
        if (Mejoras.experiencia(jugador) != experienciaMostrada || !Mejoras.puntos(jugador).equals(puntosMostrados) || BelriTro.config() != configMostrada) {
            this.redibujar();
        }
        super.broadcastChanges();
    }

    // Y el dibujo.

    /** Dibuja la página en que se está y recuerda lo que mostró. */
    private void redibujar() {
        Configuracion config = BelriTro.config();
        PuntosDelJugador puntos = Mejoras.puntos(jugador);
        String idioma = Idioma.de(jugador);

        for (int slot = 0; slot < TAMANIO; slot++) {
            // Every slot is reset to filler first, so nothing from the previous view survives a
            // change of page.
            muestra.setItem(slot, relleno());
        }

        muestra.setItem(SLOT_INFO, this.info(idioma, config));

        // Vista general: una ficha por rama. Página abierta: las estadísticas de esa rama y,
        // abajo, las pestañas de todas -para irse a otra sin volver-.
        if (abierta == null) {
            for (Rama rama : Rama.values()) {
                muestra.setItem(slotDe(rama), rama(idioma, rama, config, puntos, false));
            }
        } else {
            muestra.setItem(SLOT_VOLVER, item(
                new ItemStack(Items.ARROW),
                texto(Idioma.tr(idioma, "belritro.menu.volver"), ChatFormatting.YELLOW),
                List.of()
            ));
            for (Estadistica estadistica : abierta.estadisticas()) {
                muestra.setItem(slotDe(estadistica), icono(idioma, estadistica, config, puntos.de(estadistica)));
            }
            for (Rama rama : Rama.values()) {
                muestra.setItem(pestania(rama), rama(idioma, rama, config, puntos, rama == abierta));
            }
        }

        // This is recorded after drawing, so broadcastChanges compares against what is actually on
        // screen.
        experienciaMostrada = Mejoras.experiencia(jugador);
        puntosMostrados = puntos;
        configMostrada = config;
    }

    /** La ficha de una rama: qué es y cuántos puntos lleva puestos. */
    private static ItemStack rama(String idioma, Rama rama, Configuracion config, PuntosDelJugador puntos, boolean abierta) {
        List<Component> lore = new ArrayList<>();
        lore.add(texto(rama.resumen(idioma), ChatFormatting.GRAY));

        int total = 0;
        for (Estadistica estadistica : rama.estadisticas()) {
            int actuales = puntos.de(estadistica);
            total += actuales;
            // Al lado de cada una, lo que lleva sobre lo que se puede llevar.
            lore.add(texto(
                " " + estadistica.nombre(idioma) + ": " + actuales + "/" + config.de(estadistica).tope(),
                actuales > 0 ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY
            ));
        }
        // The branch total is only known after the loop. Inserting at index 1 still places it
        // right under the summary.
        lore.add(1, texto(Idioma.tr(idioma, "belritro.menu.en_la_rama", Mejoras.puntos(idioma, total)), ChatFormatting.GOLD));
        lore.add(texto(Idioma.tr(idioma, abierta ? "belritro.menu.pagina_abierta" : "belritro.menu.ver_rama"), ChatFormatting.DARK_GRAY));

        ItemStack icono = item(
            new ItemStack(rama.icono()),
            texto(rama.nombre(idioma), abierta ? ChatFormatting.GOLD : ChatFormatting.YELLOW),
            lore
        );
        // Oculta los modificadores de atributos del ícono.
        icono.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(false, new LinkedHashSet<>(List.of(DataComponents.ATTRIBUTE_MODIFIERS))));
        if (abierta) {
            // The glint marks the tab of the page currently open.
            icono.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }
        return icono;
    }

    private ItemStack info(String idioma, Configuracion config) {
        List<Component> lore = new ArrayList<>();
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.nivel", jugador.experienceLevel), ChatFormatting.GRAY));
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.costo", Mejoras.experiencia(idioma, config.experienciaPorPunto())), ChatFormatting.GRAY));
        // Si los puntos son del grupo, el jugador tiene que saberlo.
        if (Mejoras.puntosDelGrupo()) {
            lore.add(texto(Idioma.tr(idioma, "belritro.menu.grupo1"), ChatFormatting.GOLD));
            lore.add(texto(Idioma.tr(idioma, "belritro.menu.grupo2"), ChatFormatting.GOLD));
        }

        // Y cuánta experiencia tiene para gastar.
        Component tenes = texto(Idioma.tr(idioma, "belritro.menu.tenes", Mejoras.experiencia(idioma, Mejoras.experiencia(jugador))), ChatFormatting.GREEN);

        if (abierta == null) {
            lore.add(texto(Idioma.tr(idioma, "belritro.menu.elegi_rama"), ChatFormatting.DARK_GRAY));
            // The overview has no stat to click, so the click instructions are only added on a
            // branch page.
            return item(new ItemStack(Items.EXPERIENCE_BOTTLE), tenes, lore);
        }

        lore.add(texto(Idioma.tr(idioma, "belritro.menu.click"), ChatFormatting.DARK_GRAY));
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.shift_click", CON_SHIFT), ChatFormatting.DARK_GRAY));
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.click_derecho", Mejoras.experiencia(idioma, config.devolucionPorPunto())), ChatFormatting.DARK_GRAY));
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.shift_click_derecho", CON_SHIFT), ChatFormatting.DARK_GRAY));

        return item(new ItemStack(Items.EXPERIENCE_BOTTLE), tenes, lore);
    }

    private ItemStack icono(String idioma, Estadistica estadistica, Configuracion config, int puntos) {
        Configuracion.Mejora mejora = config.de(estadistica);
        List<Component> lore = new ArrayList<>();
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.puntos", puntos, mejora.tope()), ChatFormatting.GRAY));

        // Lo que ya lleva puesto:
        if (puntos > 0) {
            lore.add(texto(Idioma.tr(idioma, "belritro.menu.ahora", estadistica.describir(idioma, mejora.efecto(puntos))), ChatFormatting.GRAY));
        }

        // Lo que recupera si baja un punto.
        if (puntos > 0) {
            lore.add(texto(Idioma.tr(idioma, "belritro.menu.bajar", Mejoras.experiencia(idioma, config.devolucionPorPunto())), ChatFormatting.DARK_GRAY));
        }

        // tope:
        if (puntos >= mejora.tope()) {
            return item(
                new ItemStack(Items.STAINED_GLASS_PANE.gray()),
                texto(Idioma.tr(idioma, "belritro.menu.maximo", estadistica.nombre(idioma)), ChatFormatting.GRAY),
                lore
            );
        }

        // Y el próximo punto: qué da y cuánto cuesta.
        int costo = config.experienciaPorPunto();
        // Whether the player can afford one point sets the colour of both the cost line and the
        // name.
        boolean alcanza = Mejoras.experiencia(jugador) >= costo;
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.proximo", estadistica.describir(idioma, mejora.porPunto())), ChatFormatting.AQUA));
        lore.add(texto(Idioma.tr(idioma, "belritro.menu.cuesta", Mejoras.experiencia(idioma, costo)), alcanza ? ChatFormatting.GREEN : ChatFormatting.RED));

        ItemStack icono = item(
            new ItemStack(estadistica.icono()),
            texto(estadistica.nombre(idioma), alcanza ? ChatFormatting.GREEN : ChatFormatting.RED),
            lore
        );
        icono.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(false, new LinkedHashSet<>(List.of(DataComponents.ATTRIBUTE_MODIFIERS))));
        return icono;
    }

    // Y las piezas con las que está armado.
    private static ItemStack relleno() {
        ItemStack relleno = new ItemStack(Items.STAINED_GLASS_PANE.black());
        // With true the whole tooltip is hidden, so filler panes show nothing on hover.
        relleno.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(true, new LinkedHashSet<>()));
        return relleno;
    }

    private static ItemStack item(ItemStack stack, Component nombre, List<Component> lore) {
        stack.set(DataComponents.ITEM_NAME, nombre);
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    /**
     * Texto con color y sin la cursiva con que salen por defecto el nombre y el lore.
     */
    private static Component texto(String texto, ChatFormatting color) {
        return texto(Component.literal(texto), color);
    }

    private static Component texto(Component texto, ChatFormatting color) {
        // The copy gives a mutable component to style. Italics are turned off because name and
        // lore are italic by default.
        return texto.copy().withStyle(color).withStyle(estilo -> estilo.withItalic(false));
    }

    /**
     * Un slot al que no se le puede tomar nada y en el que no se puede poner nada.
     */
    private static final class SlotDeMuestra extends Slot {
        SlotDeMuestra(SimpleContainer contenedor, int indice, int x, int y) {
            super(contenedor, indice, x, y);
        }
        
        @Override
        public boolean mayPickup(Player quien) {
            // Together with mayPlace this stops the slot itself from giving or taking items.
            // clicked() still handles grid clicks by hand.
            return false;
        }
        
        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }
}
