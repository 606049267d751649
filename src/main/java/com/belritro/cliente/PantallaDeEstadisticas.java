/*
 * Shows the player's stat rows from the latest client-side state snapshot as tabs per branch, lays
 * the chosen branch out in two columns, and sends buy and refund packets for each row. init reads
 * BelriTroCliente.estado(), groups the rows, sizes the panel, and builds the tab, row and footer
 * widgets. tick polls the snapshot and either patches the Renglon records in place, when the stat
 * ids are unchanged and in the same order, or rebuilds every widget. extractRenderState draws the
 * panel, header, rows and the timed result line set by mostrar, then lets Screen draw the widgets
 * on top.
 */
package com.belritro.cliente;

import com.belritro.Estadistica;
import com.belritro.Paquetes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/**
 * Stat screen. Branches are tabs and the page shows one branch at a time.
 */
public class PantallaDeEstadisticas extends Screen {
    /**
     * Amount sent by each row's "+5" button, also passed to its tooltip text.
     */
    private static final int CON_CINCO = 5;
    private static final int ANCHO = 620;
    /**
     * Caps the panel width in init; ANCHO only seeds ancho before the first layout.
     */
    private static final int ANCHO_MAXIMO_DOS_COLUMNAS = 620;
    /**
     * Rows start this far below y0; the tabs at Y_PESTANIAS (46) with height 18 end at 64, inside
     * this band.
     */
    private static final int ALTO_CABECERA = 72;
    private static final int Y_PESTANIAS = 46;
    private static final int ALTO_PESTANIA = 18;
    /**
     * Row height is clamped between this and ALTO_FILA_MINIMO so tall lists shrink rows instead of
     * overflowing.
     */
    private static final int ALTO_FILA_MAXIMO = 30;
    private static final int ALTO_FILA_MINIMO = 16;
    private static final int ALTO_PIE = 38;
    private static final int ANCHO_BOTON = 20;
    private static final int BOTONES = 3;
    /**
     * Width of the three-button group: 3 × 20 plus two 2 px gaps = 64.
     */
    private static final int ANCHO_BOTONES = ANCHO_BOTON * BOTONES + 4;
    private static final int MARGEN = 6;
    /**
     * Left offset of the name, summary and bar, leaving room for the 16 px icon drawn at x + 4.
     */
    private static final int X_NOMBRE = 26;
    private static final int ANCHO_NOMBRE = 124;
    /**
     * How many ticks a purchase result stays on screen; at 20 ticks per second that is five
     * seconds.
     */
    private static final int TICKS_DEL_MENSAJE = 100;

    private static final int BLANCO = ARGB.opaque(0xEEE6D5);
    private static final int GRIS = ARGB.opaque(0xA2ADB7);
    private static final int GRIS_OSCURO = ARGB.opaque(0x606060);
    private static final int VERDE = ARGB.opaque(0x8FCBA2);
    private static final int ROJO = ARGB.opaque(0xFF5555);
    private static final int DORADO = ARGB.opaque(0xD8B777);

    /**
     * Static, so the chosen tab survives rebuildWidgets and reopening the screen; init falls back
     * to the first branch if it is null or no longer present.
     */
    private static @Nullable String ramaElegida;

    private final boolean volverAlInventario;
    private final List<Renglon> renglones = new ArrayList<>();
    /**
     * Snapshot the widgets were built from; tick compares it by reference with the current one.
     */
    private Paquetes.@Nullable Estado dibujado;
    private int ancho = ANCHO;
    private int x0;
    private int y0;
    private int alto;
    private int altoFila = ALTO_FILA_MAXIMO;

    private Paquetes.@Nullable Resultado mensaje;
    private int ticksDelMensaje;

    /**
     * Ties a row's data to its position and its three buttons; con swaps only the data so tick can
     * refresh values without recreating widgets.
     */
    private record Renglon(Paquetes.Fila fila, int x, int ancho, int y,
                           Button menos, Button uno, Button cinco) {
        Renglon con(Paquetes.Fila nueva) {
            return new Renglon(nueva, x, ancho, y, menos, uno, cinco);
        }
    }

    public PantallaDeEstadisticas(boolean volverAlInventario) {
        super(IdiomaDelCliente.tr("belritro.titulo"));
        this.volverAlInventario = volverAlInventario;
    }

    public static Component teclaDeAbrir() {
        return BelriTroCliente.tecla().getTranslatedKeyMessage();
    }

    @Override
    protected void init() {
        // init runs again on every rebuildWidgets and resize, so old rows must be dropped first.
        renglones.clear();
        dibujado = BelriTroCliente.estado();
        List<Paquetes.Fila> filas = dibujado == null ? List.of() : dibujado.filas();

        // Group rows by branch: the page only ever shows one branch.
        Map<String, List<Paquetes.Fila>> porRama = new LinkedHashMap<>();
        Map<String, String> nombres = new LinkedHashMap<>();
        for (Paquetes.Fila fila : filas) {
            porRama.computeIfAbsent(fila.rama(), clave -> new ArrayList<>()).add(fila);
            nombres.putIfAbsent(fila.rama(), fila.nombreDeLaRama());
        }
        // LinkedHashMap keeps the snapshot's order, so the fallback tab is the first branch
        // received.
        if (!porRama.isEmpty() && (ramaElegida == null || !porRama.containsKey(ramaElegida))) {
            ramaElegida = porRama.keySet().iterator().next();
        }

        List<Paquetes.Fila> deLaRama = ramaElegida == null ? List.of()
            : porRama.getOrDefault(ramaElegida, List.of());
        // Left column gets the extra row when the count is odd: 5 rows give 3 left and 2 right.
        int mitad = (deLaRama.size() + 1) / 2;
        List<Paquetes.Fila> izquierda = deLaRama.subList(0, mitad);
        List<Paquetes.Fila> derecha = deLaRama.subList(mitad, deLaRama.size());

        // Vertical space left for rows after the header, footer and a 4 px margin.
        int disponible = height - 4 - ALTO_CABECERA - ALTO_PIE;
        int porColumna = 1;
        // Uses the largest branch rather than the chosen one, so the panel keeps the same height
        // when switching tabs; branches of 7 and 3 rows give 4 per column.
        for (List<Paquetes.Fila> rama : porRama.values()) {
            porColumna = Math.max(porColumna, (rama.size() + 1) / 2);
        }
        // Example: height 240 leaves 126 px; 126 / 4 = 31, clamped down to 30.
        altoFila = Math.clamp(disponible / porColumna, ALTO_FILA_MINIMO, ALTO_FILA_MAXIMO);
        // With 4 rows of 30 px: 72 + 120 + 38 = 230.
        alto = ALTO_CABECERA + porColumna * altoFila + ALTO_PIE;
        ancho = Math.min(width - 8, ANCHO_MAXIMO_DOS_COLUMNAS);
        x0 = (width - ancho) / 2;
        // Never closer than 2 px to the top, even when the panel is taller than the window.
        y0 = Math.max(2, (height - alto) / 2);

        agregarPestanias(nombres);
        // Splits the width with 4 px on each side and 4 px between columns: ancho 392 gives
        // columns of 190.
        int anchoColumna = (ancho - 12) / 2;
        agregarColumna(izquierda, x0 + 4, anchoColumna);
        agregarColumna(derecha, x0 + 8 + anchoColumna, anchoColumna);
        // Must come after both columns are added, because it reads renglones.
        actualizarBotones();

        int yBotones = y0 + alto - 24;
        addRenderableWidget(new BotonForja(width / 2 - 104, yBotones, 100, 20,
            IdiomaDelCliente.texto("belritro.pantalla.ver_cofre"), BelriTroCliente::abrirCofre, false));
        addRenderableWidget(new BotonForja(width / 2 + 4, yBotones, 100, 20,
            IdiomaDelCliente.texto("belritro.pantalla.listo"), this::onClose, true));
    }

    private void agregarPestanias(Map<String, String> nombres) {
        int cantidad = nombres.size();
        if (cantidad == 0) return;
        int separacion = 3;
        // Tabs share the width minus 8 px margins and 3 px gaps: ancho 392 with 3 tabs gives (392
        // − 16 − 6) / 3 = 123.
        int anchoPestania = (ancho - 16 - (cantidad - 1) * separacion) / cantidad;
        int x = x0 + 8;
        for (Map.Entry<String, String> rama : nombres.entrySet()) {
            String id = rama.getKey();
            // The principal flag marks the selected tab so it draws in the highlighted style.
            BotonForja pestania = new BotonForja(x, y0 + Y_PESTANIAS, anchoPestania, ALTO_PESTANIA,
                rama.getValue(), () -> elegir(id), id.equals(ramaElegida));
            pestania.setTooltip(Tooltip.create(IdiomaDelCliente.tr("belritro.pantalla.ver_rama", rama.getValue())));
            addRenderableWidget(pestania);
            x += anchoPestania + separacion;
        }
    }

    private void elegir(String rama) {
        // Clicking the current tab does nothing; any other rebuilds the widgets for the new
        // branch.
        if (!rama.equals(ramaElegida)) {
            ramaElegida = rama;
            rebuildWidgets();
        }
    }

    private void agregarColumna(List<Paquetes.Fila> filas, int x, int ancho) {
        int y = y0 + ALTO_CABECERA;
        // Buttons are right-aligned inside the column, MARGEN px from its edge.
        int xBotones = x + ancho - MARGEN - ANCHO_BOTONES;
        for (Paquetes.Fila fila : filas) {
            String id = fila.id();
            // The lambdas capture the stat id, not the Fila, so requests still target the right
            // stat after tick replaces the row data.
            Button menos = addRenderableWidget(boton("-1", IdiomaDelCliente.texto("belritro.pantalla.bajar"),
                () -> ClientPlayNetworking.send(new Paquetes.Bajar(id, 1)), xBotones, y + 1));
            Button uno = addRenderableWidget(boton("+1", IdiomaDelCliente.texto("belritro.pantalla.comprar_uno"),
                () -> ClientPlayNetworking.send(new Paquetes.Comprar(id, 1)), xBotones + ANCHO_BOTON + 2, y + 1));
            Button cinco = addRenderableWidget(boton("+5", IdiomaDelCliente.texto("belritro.pantalla.comprar_varios", CON_CINCO),
                () -> ClientPlayNetworking.send(new Paquetes.Comprar(id, CON_CINCO)), xBotones + ANCHO_BOTONES - ANCHO_BOTON, y + 1));
            renglones.add(new Renglon(fila, x, ancho, y, menos, uno, cinco));
            y += altoFila;
        }
    }

    private Button boton(String texto, String ayuda, Runnable pedido, int x, int y) {
        // Centres the button vertically and shrinks it on short rows: altoFila 30 gives offset 5
        // and height 20; altoFila 16 gives offset 0 and height 13.
        Button boton = new BotonForja(x, y + Math.max(0, (altoFila - 20) / 2), ANCHO_BOTON,
            Math.min(ANCHO_BOTON, altoFila - 3), texto,
            // Only sends the request when the server has the mod.
            () -> { if (BelriTroCliente.servidorConElMod()) pedido.run(); },
            !texto.startsWith("-"));
        boton.setTooltip(Tooltip.create(Component.literal(ayuda)));
        return boton;
    }

    /// Flat button drawn in the screen's own colours.
    static final class BotonForja extends Button {
        private final boolean principal;

        BotonForja(int x, int y, int ancho, int alto, String texto, Runnable accion,
                   boolean principal) {
            super(x, y, ancho, alto, Component.literal(texto), boton -> accion.run(),
                Button.DEFAULT_NARRATION);
            this.principal = principal;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            // Inactive wins over hover and focus, which wins over principal, for both the border
            // and fill colours.
            boolean foco = this.active && this.isHoveredOrFocused();
            int borde = !this.active ? 0x34404A : foco ? 0xEEE6D5 : principal ? 0xA58A58 : 0x60717E;
            int fondo = !this.active ? 0x1C252E : foco ? 0x485647 : principal ? 0x354438 : 0x293540;
            g.fill(getX(), getY(), getRight(), getBottom(), ARGB.opaque(fondo));
            g.outline(getX(), getY(), getWidth(), getHeight(), ARGB.opaque(borde));
            Font font = Minecraft.getInstance().font;
            String texto = getMessage().getString();
            // Truncate labels wider than the button.
            if (font.width(texto) > getWidth() - 4) {
                // Reserves room for the ellipsis so the shortened label plus "…" still fits within
                // 4 px of padding.
                texto = font.plainSubstrByWidth(texto, Math.max(0, getWidth() - 4
                    - font.width("…"))) + "…";
            }
            g.centeredText(font, Component.literal(texto), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2,
                this.active ? BLANCO : GRIS_OSCURO);
        }
    }

    /**
     * Each new result replaces the previous one and restarts the countdown.
     */
    void mostrar(Paquetes.Resultado resultado) {
        mensaje = resultado;
        ticksDelMensaje = TICKS_DEL_MENSAJE;
    }

    @Override
    public void tick() {
        // Counts down once per tick and clears the message when it reaches zero; when it is
        // already zero nothing changes.
        if (ticksDelMensaje > 0 && --ticksDelMensaje == 0) mensaje = null;
        Paquetes.Estado actual = BelriTroCliente.estado();
        // Same snapshot object: no change to apply.
        if (actual == dibujado) return;
        // The ids match in the same order, so every id in renglones is found in the new snapshot
        // and fila() does not throw on this path.
        if (actual != null && dibujado != null && mismasEstadisticas(actual, dibujado)) {
            // Same stats: keep the buttons and only update the data.
            dibujado = actual;
            for (int i = 0; i < renglones.size(); i++) {
                Renglon viejo = renglones.get(i);
                renglones.set(i, viejo.con(fila(actual, viejo.fila().id())));
            }
            // Points, experience or cost may have changed, so the enabled states are recomputed.
            actualizarBotones();
        } else {
            rebuildWidgets(); // Different stats: build the widgets again.
        }
    }

    private static Paquetes.Fila fila(Paquetes.Estado estado, String id) {
        for (Paquetes.Fila fila : estado.filas()) {
            if (fila.id().equals(id)) return fila;
        }
        throw new IllegalStateException("No está la estadística " + id);
    }

    private static boolean mismasEstadisticas(Paquetes.Estado a, Paquetes.Estado b) {
        // Order matters: the same stats in a new order count as different and cause a full
        // rebuild.
        if (a.filas().size() != b.filas().size()) return false;
        for (int i = 0; i < a.filas().size(); i++) {
            if (!a.filas().get(i).id().equals(b.filas().get(i).id())) return false;
        }
        return true;
    }

    private void actualizarBotones() {
        for (Renglon renglon : renglones) {
            // The cost lives on the Estado, not on the row, so one experience check applies to
            // every row; only the cap differs per row.
            boolean puede = puedeComprar(renglon.fila());
            renglon.uno().active = puede;
            renglon.cinco().active = puede;
            // Refund is enabled only while the stat has at least one point.
            renglon.menos().active = renglon.fila().puntos() > 0;
        }
    }

    private boolean puedeComprar(Paquetes.Fila fila) {
        return dibujado != null && !fila.enElTope() && dibujado.experiencia() >= dibujado.costo();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        graficos.fill(x0 + 3, y0 + 3, x0 + ancho + 3, y0 + alto + 3, ARGB.color(0x80, 0)); // Sombra suave.
        graficos.fill(x0, y0, x0 + ancho, y0 + alto, ARGB.color(245, 0x17212B));
        graficos.outline(x0, y0, ancho, alto, ARGB.opaque(0x8C7652));

        // Cabecera compacta: título y resumen en una banda.
        graficos.fill(x0 + 1, y0 + 1, x0 + ancho - 1, y0 + 25, ARGB.opaque(0x24313C));
        graficos.text(font, "HERO'S FORGE", x0 + 10, y0 + 9, DORADO);
        // The title key switches when the snapshot's grupo flag is set.
        String titulo = IdiomaDelCliente.texto(dibujado != null && dibujado.grupo()
            ? "belritro.pantalla.titulo_grupo" : "belritro.titulo");
        graficos.text(font, titulo, x0 + ancho - 10 - font.width(titulo), y0 + 9, BLANCO);
        if (dibujado == null) {
            graficos.centeredText(font, IdiomaDelCliente.tr("belritro.pantalla.esperando"),
                width / 2, y0 + 35, GRIS);
        } else {
            // Summary on the left; cost centred but pushed right so it never overlaps it.
            int mitad = ancho / 2;
            String resumen = ajustar(resumen(dibujado), mitad - 20);
            graficos.text(font, resumen, x0 + 10, y0 + 32, VERDE);
            String costo = ajustar(dibujado.costo() == 0
                ? IdiomaDelCliente.texto("belritro.pantalla.gratis")
                : IdiomaDelCliente.texto("belritro.pantalla.costo", numero(dibujado.costo())),
                mitad - 20);
            // Centres the cost at the panel midpoint, but never less than 12 px past the summary's
            // end.
            int xCosto = Math.max(x0 + mitad - font.width(costo) / 2,
                x0 + 10 + font.width(resumen) + 12);
            graficos.text(font, costo, xCosto, y0 + 32, BLANCO);
            graficos.fill(x0 + 8, y0 + 43, x0 + ancho - 8, y0 + 44, ARGB.opaque(0x394653));

            for (Renglon renglon : renglones) {
                extraerRenglon(graficos, renglon, mouseX, mouseY);
            }
        }

        if (mensaje != null) {
            // Drawn at the top of the footer, above the buttons that sit 24 px from the bottom.
            int y = y0 + alto - ALTO_PIE + 3;
            // Cuts overflowing text to the panel width without an ellipsis.
            String texto = font.plainSubstrByWidth(mensaje.texto(), ancho - 12);
            graficos.centeredText(font, Component.literal(texto), width / 2, y, mensaje.compro() ? VERDE : ROJO);
        }

        // Called last so the buttons are drawn over the panel and rows.
        super.extractRenderState(graficos, mouseX, mouseY, delta);
    }

    private void extraerRenglon(GuiGraphicsExtractor g, Renglon renglon, int mouseX, int mouseY) {
        Paquetes.Fila fila = renglon.fila();
        int x = renglon.x();
        int y = renglon.y();
        int xBotones = x + renglon.ancho() - MARGEN - ANCHO_BOTONES;
        // The two-line layout, with cap and current effect, needs rows of at least 26 px and
        // columns of at least 260 px; otherwise only the point count is shown.
        boolean amplio = altoFila >= 26 && renglon.ancho() >= 260;
        boolean hover = mouseX >= x && mouseX < x + renglon.ancho()
            && mouseY >= y && mouseY < y + altoFila;
        g.fill(x, y, x + renglon.ancho(), y + altoFila - 2,
            ARGB.opaque(hover ? 0x303E49 : 0x202D38)); // Franja por punto, fácil de recorrer con la vista.

        // Vertically centres the 16 px icon: altoFila 30 places it at y + 6.
        g.item(icono(fila), x + 4, y + (altoFila - 16) / 2 - 1);
        String puntos = amplio ? fila.puntos() + "/" + fila.tope()
            : Integer.toString(fila.puntos());
        // Right-aligns the point text 6 px left of the buttons; the name is then cut to fit before
        // it.
        int xPuntos = xBotones - 6 - font.width(puntos);
        // Prefers the stat's localized short name and uses the row's own name when the id is not a
        // known Estadistica.
        String nombre = Estadistica.porId(fila.id())
            .map(estadistica -> estadistica.nombreCorto(IdiomaDelCliente.idioma()))
            .orElse(fila.nombre());
        int yTexto = amplio ? y + 4 : y + (altoFila - 8) / 2 - 1;
        g.text(font, ajustar(nombre, xPuntos - x - X_NOMBRE - 5),
            x + X_NOMBRE, yTexto, BLANCO);
        g.text(font, puntos, xPuntos, yTexto, fila.enElTope() ? DORADO : GRIS);
        if (amplio) {
            g.text(font, ajustar(fila.ahora().isEmpty()
                ? IdiomaDelCliente.texto("belritro.pantalla.sin_mejoras")
                : fila.ahora(), xBotones - x - X_NOMBRE - 6),
                x + X_NOMBRE, y + 15, GRIS);
        }

        // Progress bar along the bottom of the row.
        int largo = xBotones - x - X_NOMBRE - 6;
        // Widened to long before multiplying; points above the cap fill the bar, and a cap of zero
        // or less leaves it empty. Example: largo 100, 3 of 10 points gives 30 px.
        int lleno = fila.tope() <= 0 ? 0 : (int) ((long) largo
            * Math.min(fila.puntos(), fila.tope()) / fila.tope());
        g.fill(x + X_NOMBRE, y + altoFila - 4, x + X_NOMBRE + largo, y + altoFila - 3,
            ARGB.opaque(0x3A4854));
        g.fill(x + X_NOMBRE, y + altoFila - 4, x + X_NOMBRE + lleno, y + altoFila - 3,
            fila.enElTope() ? DORADO : VERDE);

        // The tooltip shows only over the text part, so it does not cover the buttons' own
        // tooltips.
        if (hover && mouseX < xBotones) {
            g.setComponentTooltipForNextFrame(font, detalle(fila), mouseX, mouseY);
        }
    }

    /**
     * Returns the text unchanged when it fits; otherwise it cuts it so the text plus "…" fits in
     * the given width, or just "…" when the width is zero or negative.
     */
    private String ajustar(String texto, int anchoDisponible) {
        if (font.width(texto) <= anchoDisponible) return texto;
        return font.plainSubstrByWidth(texto, Math.max(0, anchoDisponible - font.width("…")))
            + "…";
    }

    private List<Component> detalle(Paquetes.Fila fila) {
        List<Component> lineas = new ArrayList<>();
        lineas.add(Component.literal(fila.nombre()).withStyle(ChatFormatting.WHITE));
        lineas.add(IdiomaDelCliente.tr("belritro.menu.puntos", fila.puntos(),
            fila.tope()).withStyle(ChatFormatting.GRAY));
        if (!fila.ahora().isEmpty()) {
            lineas.add(IdiomaDelCliente.tr("belritro.menu.ahora", fila.ahora())
                .withStyle(ChatFormatting.GRAY));
        }
        if (fila.enElTope()) {
            lineas.add(IdiomaDelCliente.tr("belritro.pantalla.en_el_tope")
                .withStyle(ChatFormatting.GOLD));
        } else if (dibujado != null) {
            lineas.add(IdiomaDelCliente.tr("belritro.menu.proximo", fila.proximo())
                .withStyle(ChatFormatting.AQUA));
            lineas.add(IdiomaDelCliente.tr("belritro.menu.cuesta",
                IdiomaDelCliente.texto("belritro.experiencia", dibujado.costo()))
                .withStyle(dibujado.experiencia() >= dibujado.costo()
                    ? ChatFormatting.GREEN : ChatFormatting.RED));
        }
        // The refund amount is shown only when there is a point to return.
        if (fila.puntos() > 0 && dibujado != null) {
            lineas.add(IdiomaDelCliente.tr("belritro.pantalla.devuelve",
                IdiomaDelCliente.texto("belritro.experiencia", dibujado.devolucion()))
                .withStyle(ChatFormatting.DARK_GRAY));
        }
        return lineas;
    }

    private static String numero(int valor) {
        boolean espanol = IdiomaDelCliente.idioma().startsWith("es");
        // Spanish clients get period grouping, others get commas: 1234567 becomes "1.234.567" or
        // "1,234,567".
        return String.format(Locale.forLanguageTag(espanol ? "es-AR" : "en-US"), "%,d", valor);
    }

    private static String resumen(Paquetes.Estado estado) {
        return IdiomaDelCliente.texto("belritro.pantalla.resumen",
            numero(estado.experiencia()), numero(estado.nivel()));
    }

    private static ItemStack icono(Paquetes.Fila fila) {
        // Unknown stat ids show a barrier item.
        return new ItemStack(Estadistica.porId(fila.id())
            .map(Estadistica::icono).orElse(Items.BARRIER));
    }

    @Override
    public boolean keyPressed(KeyEvent evento) {
        // The open key or the inventory key closes the screen via setScreen(null), skipping
        // onClose, so it does not return to the inventory.
        if (BelriTroCliente.tecla().matches(evento)
            || minecraft.options.keyInventory.matches(evento)) {
            minecraft.gui.setScreen(null);
            return true;
        }
        return super.keyPressed(evento);
    }

    @Override
    public void onClose() {
        // Escape and the "done" button come here and go back to the inventory when the screen was
        // opened from it.
        if (volverAlInventario && minecraft.player != null) {
            minecraft.gui.setScreen(new InventoryScreen(minecraft.player));
        } else {
            super.onClose();
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
