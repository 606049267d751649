/*
 * A settings screen that edits the server configuration and two client preferences. The
 * constructor copies the current numbers as strings into valores. Then init builds every widget
 * and label from valores and the selected tab, on each rebuild. Each button first copies the
 * boxes' text back into valores, so edits survive tab changes and toggles. guardar checks every
 * field with numero. Only when none is invalid does it write both files, apply or reload the
 * configuration, and return to anterior.
 */
package com.belritro.cliente;

import com.belritro.ArchivoDeConfiguracion;
import com.belritro.BelriTro;
import com.belritro.Configuracion;
import com.belritro.Estadistica;
import com.belritro.Idioma;
import com.belritro.Rama;
import com.belritro.cliente.PantallaDeEstadisticas.BotonForja;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

/**
 * Los ajustes que abre Mod Menu: {@code belritro.json}, una rama por pestaña, y las preferencias de
 * {@code belritro-cliente.json}. Si un valor no sirve, se marca y no se guarda nada.
 */
public class PantallaDeConfiguracionDelServidor extends Screen {
    /**
     * Panel size in pixels. init narrows the width for small windows, but the height stays fixed.
     */
    private static final int ANCHO = 620;
    private static final int ALTO = 280;
    private static final int BLANCO = ARGB.opaque(0xEEE6D5);
    private static final int ROJO = ARGB.opaque(0xFF5555);

    private final Screen anterior;
    /** Lo escrito en cada campo, por clave ("experiencia", "<id>.tope"…): sobrevive al cambio de pestaña. */
    private final Map<String, String> valores = new LinkedHashMap<>();
    /**
     * The boxes of the current build, under the same keys as valores. They are rebuilt by init and
     * read by boton before each action.
     */
    private final Map<String, EditBox> cajas = new LinkedHashMap<>();
    /**
     * Keys that failed numero in the last guardar. They persist across rebuilds, so caja draws
     * them red and the footer names them, until the next guardar clears them.
     */
    private final List<String> invalidos = new ArrayList<>();
    private final List<Rotulo> rotulos = new ArrayList<>();
    /**
     * Pending choices, seeded from the loaded configurations and written only by guardar.
     */
    private String idioma = BelriTro.config().idioma();
    private boolean usarPantalla = BelriTroCliente.config().usarPantalla();
    private boolean botonEnInventario = BelriTroCliente.config().botonEnInventario();
    private Rama rama = Rama.GUERRERO;
    private int ancho;
    private int x0;
    private int y0;

    private record Rotulo(String texto, int x, int y) {
    }

    public PantallaDeConfiguracionDelServidor(Screen anterior) {
        super(IdiomaDelCliente.tr("belritro.ajustes.titulo"));
        this.anterior = anterior;
        Configuracion config = BelriTro.config();
        // Every statistic's two keys are filled here, so numero finds a string for tabs never
        // shown.
        valores.put("experiencia", Integer.toString(config.experienciaPorPunto()));
        valores.put("devolucion", Double.toString(config.devolucionAlBajar()));
        for (Estadistica estadistica : Estadistica.values()) {
            valores.put(estadistica.id() + ".porPunto", Double.toString(config.de(estadistica).porPunto()));
            valores.put(estadistica.id() + ".tope", Integer.toString(config.de(estadistica).tope()));
        }
    }

    @Override
    protected void init() {
        // init runs again on each rebuildWidgets and on resize, so old labels and boxes must go.
        cajas.clear();
        rotulos.clear();
        // With a window 500 wide, ancho is 492 and x0 is 4. At 800 wide, ancho is 620 and x0 is
        // 90. y0 never drops below 2.
        ancho = Math.min(width - 8, ANCHO);
        x0 = (width - ancho) / 2;
        y0 = Math.max(2, (height - ALTO) / 2);

        int x = caja("experiencia", x0 + 10, y0 + 34, 50, true);
        x = caja("devolucion", x + 16, y0 + 34, 50, true);
        // The language cycles through Idioma.DISPONIBLES and wraps. If the current one is not
        // listed, indexOf gives -1, so the first one follows.
        ayuda(boton(x + 16, y0 + 34, 130, t("idioma", idioma), () -> idioma =
            Idioma.DISPONIBLES.get((Idioma.DISPONIBLES.indexOf(idioma) + 1) % Idioma.DISPONIBLES.size()), false), "idioma");
        boton(x0 + 10, y0 + 58, 200, t("pantalla", t(usarPantalla ? "si" : "no")),
            () -> usarPantalla = !usarPantalla, false);
        boton(x0 + 220, y0 + 58, 200, t("boton", t(botonEnInventario ? "si" : "no")),
            () -> botonEnInventario = !botonEnInventario, false);

        // The tabs as in the stats screen: 8 px margin on each side and 3 px between them.
        int anchoPestania = (ancho - 16 - 4 * 3) / 5;
        // The tab width assumes five tabs. With ancho 620 it is (620 - 16 - 12) / 5 = 118, placing
        // tabs at x0+8, x0+129 and so on. The selected rama's tab is built as principal.
        for (Rama cada : Rama.values()) {
            boton(x0 + 8 + cada.ordinal() * (anchoPestania + 3), y0 + 84, anchoPestania, cada.nombre(IdiomaDelCliente.idioma()),
                () -> rama = cada, cada == rama);
        }

        // Two columns, the left one taking the extra row; a row is the name, porPunto and tope.
        List<Estadistica> deLaRama = rama.estadisticas();
        // mitad is n/2 rounded up. With 5 statistics it is 3: i 0–2 fill left rows 0–2, and i 3–4
        // fill right rows 0–1. With none, the loop never divides by zero.
        int mitad = (deLaRama.size() + 1) / 2;
        int anchoColumna = (ancho - 12) / 2;
        for (int i = 0; i < deLaRama.size(); i++) {
            // With ancho 620, anchoColumna is 304. The boxes start at x0+188 or x0+496, and each
            // name label at xCajas+128-anchoColumna, that is x0+12 or x0+320.
            int xCajas = x0 + anchoColumna - 116 + (i < mitad ? 0 : anchoColumna + 4);
            int y = y0 + 120 + (i % mitad) * 22;
            if (i % mitad == 0) {
                rotulos.add(new Rotulo(t("por_punto"), xCajas, y - 12));
                rotulos.add(new Rotulo(t("tope"), xCajas + 74, y - 12));
            }
            rotulos.add(new Rotulo(deLaRama.get(i).nombreCorto(IdiomaDelCliente.idioma()), xCajas + 128 - anchoColumna, y + 5));
            caja(deLaRama.get(i).id() + ".porPunto", xCajas, y, 70, false);
            caja(deLaRama.get(i).id() + ".tope", xCajas + 74, y, 40, false);
        }

        boton(width / 2 - 104, y0 + ALTO - 26, 100, t("guardar"), this::guardar, true);
        boton(width / 2 + 4, y0 + ALTO - 26, 100, t("cancelar"), this::onClose, false);
    }

    /** A box for a value, with its name on the left unless a column header names it; gives the x past it. */
    private int caja(String clave, int x, int y, int anchoCaja, boolean conNombre) {
        String nombre = nombre(clave);
        if (conNombre) {
            rotulos.add(new Rotulo(nombre, x, y + 5));
            x += font.width(nombre) + 4;
        }
        EditBox caja = ayuda(addRenderableWidget(new EditBox(font, x, y, anchoCaja, 18, Component.literal(nombre))), clave);
        // Reading from valores rather than the old box is what keeps typed text through a rebuild.
        caja.setValue(valores.get(clave));
        if (invalidos.contains(clave)) caja.setTextColor(ROJO);
        cajas.put(clave, caja);
        return x + anchoCaja;
    }

    /** A button that keeps what the boxes hold, acts and builds the page again. */
    private BotonForja boton(int x, int y, int anchoBoton, String texto, Runnable accion, boolean principal) {
        return addRenderableWidget(new BotonForja(x, y, anchoBoton, 18, texto, () -> {
            // Copying first lets guardar read the current text. The rebuild is skipped when the
            // action left this screen, as guardar and onClose do.
            cajas.forEach((clave, caja) -> valores.put(clave, caja.getValue()));
            accion.run();
            if (minecraft.gui.screen() == this) rebuildWidgets();
        }, principal));
    }

    /** The help of a setting as tooltip, where the client's language has one. */
    private static <T extends AbstractWidget> T ayuda(T widget, String clave) {
        Component ayuda = IdiomaDelCliente.siExiste("belritro.ajustes." + clave + ".ayuda");
        if (ayuda != null) widget.setTooltip(Tooltip.create(ayuda));
        return widget;
    }

    private static String nombre(String clave) {
        int punto = clave.indexOf('.');
        // A stat's field reads "Health: Cap".
        return punto < 0 ? t(clave)
            : Estadistica.porId(clave.substring(0, punto)).orElseThrow().nombreCorto(IdiomaDelCliente.idioma()) + ": "
                + t(clave.endsWith(".tope") ? "tope" : "por_punto");
    }

    private static String t(String clave, Object... args) {
        return IdiomaDelCliente.texto("belritro.ajustes." + clave, args);
    }

    private void guardar() {
        invalidos.clear();
        // experiencia and each tope must be whole and non-negative, and devolucion must be in
        // 0..1. Each porPunto must be above zero, since Double.MIN_VALUE is the smallest positive
        // double. Every statistic is checked, so a bad value on a hidden tab also blocks saving.
        int experiencia = (int) numero("experiencia", 0, Integer.MAX_VALUE, true);
        double devolucion = numero("devolucion", 0, 1, false);
        Map<Estadistica, Configuracion.Mejora> mejoras = new EnumMap<>(Estadistica.class);
        for (Estadistica estadistica : Estadistica.values()) {
            mejoras.put(estadistica, new Configuracion.Mejora(numero(estadistica.id() + ".porPunto", Double.MIN_VALUE, Double.MAX_VALUE, false),
                (int) numero(estadistica.id() + ".tope", 0, Integer.MAX_VALUE, true)));
        }
        // With a value marked nothing is written, and the page is built again with the marks.
        if (!invalidos.isEmpty()) return;
        Configuracion nueva = new Configuracion(experiencia, devolucion, mejoras, idioma);
        ArchivoDeConfiguracion.escribir(BelriTro.archivoDeConfiguracion(), nueva);
        // With an integrated server the new configuration is applied to it directly; otherwise
        // recargar is called with null.
        if (minecraft.getSingleplayerServer() != null) {
            BelriTro.usar(nueva, minecraft.getSingleplayerServer());
        } else {
            BelriTro.recargar(null);
        }
        ConfiguracionDelCliente.escribir(ConfiguracionDelCliente.archivo(), new ConfiguracionDelCliente(usarPantalla, botonEnInventario));
        BelriTroCliente.recargarConfig();
        onClose();
    }

    /** The number in a field, from minimo to maximo and whole if entero; otherwise the field is marked. */
    private double numero(String clave, double minimo, double maximo, boolean entero) {
        try {
            // For example, " 3 " passes after strip. "2.5" fails a whole-number field because rint
            // gives 2.0. "abc" throws and is marked, and NaN fails every comparison.
            double leido = Double.parseDouble(valores.get(clave).strip());
            if (leido >= minimo && leido <= maximo && (!entero || leido == Math.rint(leido))) return leido;
        } catch (NumberFormatException e) {
            // Marked below.
        }
        invalidos.add(clave);
        // Only a placeholder: guardar returns before using any value once a key is marked.
        return 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        // The panel and its header as in the stats screen.
        graficos.fill(x0 + 3, y0 + 3, x0 + ancho + 3, y0 + ALTO + 3, ARGB.color(0x80, 0));
        graficos.fill(x0, y0, x0 + ancho, y0 + ALTO, ARGB.color(245, 0x17212B));
        graficos.outline(x0, y0, ancho, ALTO, ARGB.opaque(0x8C7652));
        graficos.fill(x0 + 1, y0 + 1, x0 + ancho - 1, y0 + 25, ARGB.opaque(0x24313C));
        graficos.text(font, "BELRITRO", x0 + 10, y0 + 9, ARGB.opaque(0xD8B777));
        graficos.text(font, title.getString(), x0 + ancho - 10 - font.width(title.getString()), y0 + 9, BLANCO);
        for (Rotulo rotulo : rotulos) {
            graficos.text(font, rotulo.texto(), rotulo.x(), rotulo.y(), BLANCO);
        }
        if (!invalidos.isEmpty()) {
            String malos = invalidos.stream().map(PantallaDeConfiguracionDelServidor::nombre).collect(Collectors.joining(", "));
            graficos.centeredText(font, Component.literal(font.plainSubstrByWidth(t("invalido", malos),
                ancho - 12)), width / 2, y0 + ALTO - 40, ROJO);
        }
        // Called after the panel and labels are drawn, so the widgets appear on top of them.
        super.extractRenderState(graficos, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        // Goes back without saving, so pending edits and choices are dropped.
        minecraft.gui.setScreen(anterior);
    }
}
