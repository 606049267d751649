package com.belritro.cliente;

import com.belritro.cliente.mixin.AccesoAPantallaDeContenedor;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Botón junto al inventario que abre las estadísticas de belritro. Solo aparece si la
 * configuración del cliente lo permite y el servidor tiene el mod.
 */
final class BotonDelInventario extends Button {

    private static final int ANCHO = 20;
    private static final int ALTO = 18;
    /** Desplazamiento horizontal del botón respecto del borde izquierdo del inventario. */
    private static final int X_EN_EL_INVENTARIO = 126;

    private final InventoryScreen inventario;
    private final ItemStack icono = new ItemStack(Items.EXPERIENCE_BOTTLE);

    private BotonDelInventario(InventoryScreen inventario) {
        // Starts at 0,0 only until acomodar() below sets the real position from the panel.
        super(0, 0, ANCHO, ALTO, IdiomaDelCliente.tr("belritro.titulo"), boton -> abrirDesde(inventario),
                DEFAULT_NARRATION);
        this.inventario = inventario;
        setTooltip(Tooltip.create(IdiomaDelCliente.tr("belritro.boton.tooltip",
                PantallaDeEstadisticas.teclaDeAbrir())));
        acomodar();
    }

    static void agregar(Screen pantalla) {
        if (!(pantalla instanceof InventoryScreen inventario)) {
            return;
        }
        // Both conditions are checked once, when the inventory initializes. A config change or a
        // connection change shows up on the next init.
        if (!BelriTroCliente.config().botonEnInventario() || !BelriTroCliente.servidorConElMod()) {
            return;
        }

        BotonDelInventario boton = new BotonDelInventario(inventario);
        Screens.getWidgets(pantalla).add(boton);
        // El botón se vuelve a colocar en cada frame, para seguir al panel del inventario.
        ScreenEvents.beforeExtract(pantalla).register((pantallaActual, graficos, mouseX, mouseY, delta) -> boton.acomodar());
        // Que el mismo atajo cierre el inventario y abra belritro.
        ScreenKeyboardEvents.afterKeyPress(pantalla).register((pantallaActual, evento) -> {
            // Skipped while the inventory reports captured input, so the key does nothing while
            // that input is in use.
            if (BelriTroCliente.tecla().matches(evento) && !inventario.isInputCaptured()) {
                abrirDesde(inventario);
            }
        });
    }

    /** Cierra el inventario y abre belritro. */
    private static void abrirDesde(InventoryScreen inventario) {
        // The inventory is closed first. The true argument tells the stats screen it was opened
        // from the inventory.
        inventario.onClose();
        BelriTroCliente.abrir(Minecraft.getInstance(), true);
    }

    /**
     * Coloca el botón a la derecha del borde izquierdo del panel, a una altura fija respecto del centro.
     */
    private void acomodar() {
        setX(((AccesoAPantallaDeContenedor) inventario).belritro$leftPos() + X_EN_EL_INVENTARIO);
        // Vertical center minus half the height, then 13 px up. Example: height 240 gives 120 - 9
        // - 13 = 98.
        setY(inventario.height / 2 - ALTO / 2 - 13);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        extractDefaultSprite(graficos);
        // A 16 px item at +2,+1 sits centered in the 20x18 button.
        graficos.item(icono, getX() + 2, getY() + 1);
    }
}
