package com.belritro;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * Los textos del mod, leídos de su propio {@code .json} según el idioma del jugador.
 *
 * <p>Cada idioma es un {@code .json} plano de pares clave valor, con los argumentos como
 * {@code %s} o {@code %1$s}.</p>
 */
public final class Idioma {

    public static final String INGLES = "en_us";
    public static final String ESPANOL = "es_ar";

    /** Los idiomas que el mod sabe hablar. */
    public static final List<String> DISPONIBLES = List.of(INGLES, ESPANOL);

    /** Las marcas de una plantilla: {@code %s}, {@code %1$s} o {@code %%}. */
    private static final Pattern MARCA = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    /** Los textos de cada idioma, por clave. */
    private static final Map<String, Map<String, String>> TEXTOS = new HashMap<>();

    static {
        // Both files are read once, when the class loads. A missing or unreadable file leaves that
        // language with an empty or partial map.
        for (String idioma : DISPONIBLES) {
            TEXTOS.put(idioma, leer(idioma));
        }
    }

    private Idioma() {
    }

    // Quién habla

    /**
     * El idioma en el que se le habla a un jugador.
     *
     * <p>Es el del cliente del jugador; con {@code null} se usa el de la configuración.</p>
     */
    public static String de(@Nullable ServerPlayer jugador) {
        // With a null player the configured language is returned as is, without going through
        // resolver.
        return jugador == null ? BelriTro.config().idioma() : resolver(jugador.clientInformation().language());
    }

    /**
     * El idioma canónico de un código de cliente, o el de la configuración si no hay uno aplicable.
     */
    public static String resolver(String delCliente) {
        // Lower-casing lets "es_AR" match exactly. "es_ES" is not loaded but starts with "es", so
        // it maps to es_ar; "en_GB" maps to en_us. Anything else gets the configured language,
        // unchecked.
        String idioma = delCliente.toLowerCase(Locale.ROOT);
        if (TEXTOS.containsKey(idioma)) {
            return idioma;
        }
        if (idioma.startsWith("es")) {
            return ESPANOL;
        }
        if (idioma.startsWith("en")) {
            return INGLES;
        }
        return BelriTro.config().idioma();
    }

    // Buscar textos

    /** Las claves que tiene un idioma. */
    public static Set<String> claves(String idioma) {
        // A copy, so callers cannot change the loaded texts. An unknown language gives an empty
        // set.
        return Set.copyOf(TEXTOS.getOrDefault(idioma, Map.of()).keySet());
    }

    /** El texto crudo, con sus marcas; si falta, el inglés y, en último caso, la clave. */
    public static String plantilla(String idioma, String clave) {
        // An unknown language gets no text of its own and goes straight to English.
        String texto = TEXTOS.getOrDefault(idioma, Map.of()).get(clave);
        if (texto == null) {
            texto = TEXTOS.get(INGLES).get(clave);
        }

        return texto == null ? clave : texto;
    }

    /** Arma un mensaje en el idioma de un jugador, sustituyendo sus argumentos en orden. */
    public static MutableComponent tr(@Nullable ServerPlayer jugador, String clave, Object... args) {
        return tr(de(jugador), clave, args);
    }

    /** El mismo armado desde la fuente de un comando. */
    public static MutableComponent tr(CommandSourceStack fuente, String clave, Object... args) {
        return tr(de(fuente.getPlayer()), clave, args);
    }

    /**
     * Arma un mensaje del mod, sustituyendo las marcas {@code %s} y {@code %1$s} por los argumentos.
     *
     * <p>Un argumento que sea un {@link Component} se inserta tal cual; el resto, como texto.
     *   Un argumento que falta queda vacío.</p>
     */
    public static MutableComponent tr(String idioma, String clave, Object... args) {
        String plantilla = plantilla(idioma, clave);
        MutableComponent resultado = Component.empty();
        Matcher marca = MARCA.matcher(plantilla);
        int ultimo = 0;
        int siguiente = 0;
        // "%s and %s" with ("a", "b") gives "a and b". A numbered mark does not advance siguiente,
        // so "%2$s %s" gives "b a".
        while (marca.find()) {
            resultado.append(plantilla.substring(ultimo, marca.start()));
            if (marca.group().equals("%%")) {
                resultado.append("%");
            } else {
                int indice = marca.group(1) != null ? Integer.parseInt(marca.group(1)) - 1 : siguiente++;
                Object arg = indice < args.length ? args[indice] : "";

                // A copy is appended, so the caller's component is never shared into the result.
                resultado.append(arg instanceof Component componente ?
                        componente.copy() : Component.literal(String.valueOf(arg)));

            }

            ultimo = marca.end();
        }

        resultado.append(plantilla.substring(ultimo));

        return resultado;
    }

    /**
     * Un número a dos decimales, sin decimales si es entero, con coma decimal en español.
     */
    public static String numero(String idioma, double valor) {
        // Rounds to two decimals: 33.3333 becomes 3333.33, rounds to 3333, and ends as 33.33. A
        // whole result prints without decimals, so 2.0 reads "2".
        double redondeado = Math.round(valor * 100) / 100.0;
        String texto = redondeado == Math.rint(redondeado)
                ? Long.toString((long) redondeado)
                : Double.toString(redondeado);

        // Any language starting with "es" gets a decimal comma: 1.5 reads "1,5".
        return idioma.startsWith("es") ? texto.replace('.', ',') : texto;
    }

    // Recursos

    private static Map<String, String> leer(String idioma) {
        var textos = new HashMap<String, String>();
        String ruta = "/assets/belritro/lang/" + idioma + ".json";

        try (InputStream entrada = Idioma.class.getResourceAsStream(ruta)) {
            if (entrada == null) {
                BelriTro.LOGGER.error("Falta {} en el jar", ruta);
                return textos;
            }

            var raiz = JsonParser.parseReader(
                    new InputStreamReader(entrada, StandardCharsets.UTF_8)
            ).getAsJsonObject();

            for (var par : raiz.entrySet()) {
                // A value that is not a string throws here. The catch logs it and the map keeps
                // only the pairs read before the failure.
                textos.put(par.getKey(), par.getValue().getAsString());
            }
        } catch (IOException | RuntimeException e) {
            BelriTro.LOGGER.error("No se pudo leer {}", ruta, e);
        }

        return textos;
    }
}
