package com.belritro;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Las cinco ramas del árbol y su presencia propia en el juego.
 *
 * <p>Cada habilidad (enum {@link Estadistica}) pertenece a una rama.</p>
 */
public enum Rama {
    /**
     * The id builds the translation keys "belritro.rama.<id>" and "belritro.rama.<id>.resumen"
     * and is what porId matches, so renaming it breaks both.
     */
    GUERRERO("guerrero", Items.NETHERITE_SWORD),

    GUARDIAN("guardian", Items.TOTEM_OF_UNDYING),

    SUPERVIVIENTE("superviviente", Items.GOLDEN_CARROT),

    EXPLORADOR("explorador", Items.COMPASS),

    ARTESANO("artesano", Items.DIAMOND_PICKAXE);

    /**
     * El id de la rama.
     */
    private final String id;

    /**
     * El ícono que la representa en pantalla.
     */
    private final Item icono;

    /**
     * Crea la rama.
     *
     * @param id el id.
     * @param icono el ícono.
     */
    Rama(String id, Item icono) {
        this.id = id;
        this.icono = icono;
    }

    /**
     * Devuelve el id de la rama.
     *
     * @return el id ("guerrero", "explorador", ...).
     */
    public String id() {
        return this.id;
    }

    /**
     * Devuelve el nombre localizado de la rama.
     *
     * @param idioma el idioma de quien la mira.
     * @return el nombre.
     */
    public String nombre(String idioma) {
        // For example, GUERRERO reads "belritro.rama.guerrero".
        return Idioma.plantilla(idioma, "belritro.rama." + this.id);
    }

    /**
     * Devuelve el ícono de la rama.
     *
     * @return el ítem.
     */
    public Item icono() {
        return this.icono;
    }

    /**
     * Devuelve la descripción corta y localizada de la rama.
     *
     * @param idioma el idioma de quien la mira.
     * @return el resumen.
     */
    public String resumen(String idioma) {
        return Idioma.plantilla(idioma, "belritro.rama." + this.id + ".resumen");
    }

    /**
     * Las habilidades de esta rama, en el orden en que están declaradas.
     *
     * @return las habilidades de la rama.
     */
    public List<Estadistica> estadisticas() {
        // Builds a new mutable list on every call by scanning every Estadistica. A branch with no
        // skills gives an empty list.
        List<Estadistica> deLaRama = new ArrayList<>();
        for (Estadistica estadistica : Estadistica.values()) {
            if (estadistica.rama() == this) {
                deLaRama.add(estadistica);
            }
        }
        return deLaRama;
    }

    /**
     * Busca una rama por id.
     *
     * @param id el id.
     * @return la rama o vacío.
     */
    public static Optional<Rama> porId(String id) {
        for (Rama rama : values()) {
            // The match is exact and case-sensitive. A null id matches nothing and yields empty.
            if (rama.id.equals(id)) {
                return Optional.of(rama);
            }
        }
        return Optional.empty();
    }
}
