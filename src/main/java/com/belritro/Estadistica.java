/*
 * Defines each upgradeable stat: its id, branch, menu icon, optional attribute modifier
 * (operation, target attributes and sign) and an Efecto that says how one point is shown. Stats
 * built with the four-argument constructor have no operation and an empty attribute list, so they
 * touch no attribute through this enum. Names and effect lines are looked up through Idioma under
 * keys built from the id, and the same id becomes the modifier's identifier through BelriTro.id.
 * describir turns a formula value into text by scaling it by the Efecto factor, choosing a
 * singular or plural key and filling in the sign, the number and any extras.
 */
package com.belritro;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/**
 * Todas las estadísticas que se pueden subir, agrupadas por rama.
 *
 * <p>Cada estadística tiene su icono, la operación y los atributos que toca, y la forma de
 * describir su efecto.</p>
 *
 * <p>El texto vive en el {@code .json}: cada estadística tiene su nombre y su plantilla
 * del efecto en cada idioma.</p>
 */
public enum Estadistica {
    // Guerrero

    DANIO("danio", Rama.GUERRERO, Items.IRON_SWORD,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.ATTACK_DAMAGE),
            Efecto.mas(1)),
    /**
     * With ADD_MULTIPLIED_BASE and factor 100, the value is a fraction of the base shown as a
     * percentage: 0.1 displays as "+10".
     */
    VELOCIDAD_ATAQUE("velocidad_ataque", Rama.GUERRERO, Items.FEATHER,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE, List.of(Attributes.ATTACK_SPEED),
            Efecto.mas(100)),
    /**
     * Uses the four-argument constructor, so operacion is null, atributos is empty and signo is 1.
     */
    DANIO_DISTANCIA("danio_distancia", Rama.GUERRERO, Items.BOW, Efecto.mas(100)),
    DESTREZA("destreza", Rama.GUERRERO, Items.CROSSBOW, Efecto.mas(100)),
    BARRIDO("barrido", Rama.GUERRERO, Items.GOLDEN_SWORD,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.SWEEPING_DAMAGE_RATIO),
            Efecto.mas(100)),
    GOLPE("golpe", Rama.GUERRERO, Items.PISTON,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.ATTACK_KNOCKBACK),
            Efecto.mas(1)),
    /**
     * No sign prefix, and 50 goes in as a second template argument after the stat's own number:
     * describir("en_us", 0.2) passes "20" and "50".
     */
    CRITICO("critico", Rama.GUERRERO, Items.BLAZE_POWDER,
            Efecto.sin(100).con(50)),
    EJECUCION("ejecucion", Rama.GUERRERO, Items.IRON_AXE,
            Efecto.mas(100).con(30)),

    // Guardián

    VIDA("vida", Rama.GUARDIAN, Items.GOLDEN_APPLE,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.MAX_HEALTH),
            Efecto.mas(0.5).plural()),
    ARMADURA("armadura", Rama.GUARDIAN, Items.IRON_CHESTPLATE,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.ARMOR),
            Efecto.mas(1)),
    EMPUJE("empuje", Rama.GUARDIAN, Items.ANVIL,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.KNOCKBACK_RESISTANCE),
            Efecto.mas(100)),

    DUREZA("dureza", Rama.GUARDIAN, Items.DIAMOND_CHESTPLATE,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.ARMOR_TOUGHNESS),
            Efecto.mas(1)),
    ANTIEXPLOSION("antiexplosion", Rama.GUARDIAN, Items.TNT,
            AttributeModifier.Operation.ADD_VALUE,
            List.of(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE), Efecto.mas(100)),
    RESISTENCIAS("resistencias", Rama.GUARDIAN, Items.AMETHYST_SHARD,
            Efecto.menos(100)),
    REPRESALIA("represalia", Rama.GUARDIAN, Items.CACTUS,
            Efecto.sin(100)),
    /**
     * plural() makes the effect key depend on the shown number: a value of 2 times 0.5 gives
     * exactly 1 and selects ".uno", while 3 gives 1.5 and ".varios".
     */
    ESCUDO("escudo", Rama.GUARDIAN, Items.SHIELD,
            AttributeModifier.Operation.ADD_VALUE,
            List.of(Attributes.MAX_ABSORPTION), Efecto.sin(0.5).plural()),
    ESQUIVA("esquiva", Rama.GUARDIAN, Items.ENDER_PEARL,
            Efecto.sin(100)),

    // Superviviente

    REGENERACION("regeneracion", Rama.SUPERVIVIENTE, Items.GHAST_TEAR, Efecto.mas(30)),
    ROBO_DE_VIDA("robo_de_vida", Rama.SUPERVIVIENTE, Items.REDSTONE, Efecto.mas(100)),
    METABOLISMO("metabolismo", Rama.SUPERVIVIENTE, Items.BREAD, Efecto.menos(100)),
    NUTRICION("nutricion", Rama.SUPERVIVIENTE, Items.COOKED_BEEF, Efecto.mas(100)),
    GLOTON("gloton", Rama.SUPERVIVIENTE, Items.CAKE, Efecto.menos(100)),
    TENACIDAD("tenacidad", Rama.SUPERVIVIENTE, Items.MILK_BUCKET, Efecto.menos(100)),
    /**
     * The -1 sign makes valorDelModificador(0.2) return -0.2, so the multiplied-base modifier
     * lowers burning time. The "−" from Efecto.menos only affects the displayed text.
     */
    IGNIFUGO("ignifugo", Rama.SUPERVIVIENTE, Items.MAGMA_CREAM,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
            List.of(Attributes.BURNING_TIME), -1, Efecto.menos(100)),
    RESPIRACION("respiracion", Rama.SUPERVIVIENTE, Items.PUFFERFISH,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.OXYGEN_BONUS),
            Efecto.mas(1)),

    // Explorador

    VELOCIDAD("velocidad", Rama.EXPLORADOR, Items.SUGAR,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
            List.of(Attributes.MOVEMENT_SPEED), Efecto.mas(100)),
    SALTO("salto", Rama.EXPLORADOR, Items.SLIME_BALL,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE, List.of(Attributes.JUMP_STRENGTH),
            Efecto.mas(100)),
    CAIDA("caida", Rama.EXPLORADOR, Items.HAY_BLOCK,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.SAFE_FALL_DISTANCE),
            Efecto.mas(1).plural()),
    PASO("paso", Rama.EXPLORADOR, Items.LADDER,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.STEP_HEIGHT), Efecto.mas(1).plural()),
    NADO("nado", Rama.EXPLORADOR, Items.PRISMARINE_SHARD,
            AttributeModifier.Operation.ADD_VALUE,
            List.of(Attributes.WATER_MOVEMENT_EFFICIENCY), Efecto.menos(100)),

    SIGILO("sigilo", Rama.EXPLORADOR, Items.LEATHER_BOOTS,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.SNEAKING_SPEED), Efecto.mas(100)),
    /**
     * Same pattern as IGNIFUGO: signo -1 turns a positive formula value into a negative multiplier
     * on gravity.
     */
    LIGEREZA("ligereza", Rama.EXPLORADOR, Items.PHANTOM_MEMBRANE,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
            List.of(Attributes.GRAVITY), -1, Efecto.menos(100)),

    // Artesano

    MINADO("minado", Rama.ARTESANO, Items.IRON_PICKAXE,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE, List.of(Attributes.BLOCK_BREAK_SPEED),
            Efecto.mas(100)),
    MINADO_SUBMARINO("minado_submarino", Rama.ARTESANO, Items.NAUTILUS_SHELL,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.SUBMERGED_MINING_SPEED),
            Efecto.mas(100)),
    /**
     * Both interaction ranges share this stat's single modifier identifier. Each attribute keeps
     * its own modifiers, so one point raises both ranges.
     */
    ALCANCE("alcance", Rama.ARTESANO, Items.FISHING_ROD,
            AttributeModifier.Operation.ADD_VALUE,
            List.of(Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE),
            Efecto.mas(1).plural()),
    SUERTE("suerte", Rama.ARTESANO, Items.RABBIT_FOOT,
            AttributeModifier.Operation.ADD_VALUE, List.of(Attributes.LUCK), Efecto.mas(1)),

    /**
     * No attribute is attached; plural() still chooses between the ".uno" and ".varios" effect
     * keys.
     */
    IMAN("iman", Rama.ARTESANO, Items.LODESTONE, Efecto.sin(1).plural()),
    CUIDADO_DEL_EQUIPO("cuidado_del_equipo", Rama.ARTESANO, Items.GRINDSTONE,
            Efecto.sin(100)),
    REGATEO("regateo", Rama.ARTESANO, Items.EMERALD, Efecto.menos(100)),
    SABIDURIA("sabiduria", Rama.ARTESANO, Items.BOOK, Efecto.mas(100));

    private final String id;
    private final Rama rama;
    private final Item icono;
    /**
     * Null only for stats built with the four-argument constructor.
     */
    private final AttributeModifier.@Nullable Operation operacion;
    private final List<Holder<Attribute>> atributos;
    /**
     * Multiplier applied in valorDelModificador: 1 for most stats, -1 where the attribute must go
     * down.
     */
    private final double signo;
    private final Efecto efecto;

    /**
     * Canonical constructor. The other two constructors delegate here.
     */
    Estadistica(String id, Rama rama, Item icono,
                AttributeModifier.@Nullable Operation operacion, List<Holder<Attribute>> atributos,
                double signo, Efecto efecto) {
        this.id = id;
        this.rama = rama;
        this.icono = icono;
        this.operacion = operacion;
        this.atributos = atributos;
        this.signo = signo;
        this.efecto = efecto;
    }

    /**
     * Defaults signo to 1, so the modifier keeps the formula's sign.
     */
    Estadistica(String id, Rama rama, Item icono,
                AttributeModifier.@Nullable Operation operacion, List<Holder<Attribute>> atributos,
                Efecto efecto) {
        this(id, rama, icono, operacion, atributos, 1, efecto);
    }

    /**
     * Stat with no attribute: null operation, immutable empty list.
     */
    Estadistica(String id, Rama rama, Item icono, Efecto efecto) {
        this(id, rama, icono, null, List.of(), 1, efecto);
    }

    /**
     * Cómo se describe el efecto de cada punto de una estadística.
     *
     * @param factor   lo que vale un punto: 0,5 para un corazón, 100 para un porcentaje
     * @param signo    si el efecto es un bono o un recorte; se pone delante del número
     * @param concuerda si el número elige entre la plantilla en singular y en plural
     * @param extras   números que la estadística muestra además del suyo
     */
    record Efecto(double factor, String signo, boolean concuerda, double... extras) {

        /**
         * Leaves concuerda false and, through the empty varargs, extras as a zero-length array.
         */
        static Efecto mas(double factor) {
            return new Efecto(factor, "+", false);
        }

        static Efecto menos(double factor) {
            // The prefix is the typographic minus character, not an ASCII hyphen.
            return new Efecto(factor, "−", false);
        }

        static Efecto sin(double factor) {
            return new Efecto(factor, "", false);
        }

        /**
         * Keeps any extras, so plural() and con() can be chained in either order.
         */
        Efecto plural() {
            return new Efecto(factor, signo, true, extras);
        }

        /**
         * Replaces the extras and keeps concuerda as it is.
         */
        Efecto con(double... otros) {
            return new Efecto(factor, signo, concuerda, otros);
        }
    }

    /**
     * Lowercase id, used to build every text key and the modifier identifier.
     */
    public String id() {
        return id;
    }

    /** El nombre en el idioma dado. */
    public String nombre(String idioma) {
        // Key "belritro.estadistica.<id>". A missing text falls back to English, then to the key
        // itself.
        return Idioma.plantilla(idioma, "belritro.estadistica." + id);
    }

    /**
     * El nombre corto, para usar dentro de un texto.
     *
     * <p>La clave {@code .corto}, cuando existe, lo da; si no, se usa el nombre completo.</p>
     */
    public String nombreCorto(String idioma) {
        // Presence is checked only in the requested language, so a ".corto" that exists only in
        // English is not used for Spanish. The fallback nombre can still fall back to the English
        // full name.
        String clave = "belritro.estadistica." + id + ".corto";
        return Idioma.claves(idioma).contains(clave)
                ? Idioma.plantilla(idioma, clave)
                : nombre(idioma);
    }

    /** La rama a la que pertenece. */
    public Rama rama() {
        return rama;
    }

    public Item icono() {
        return icono;
    }

    public AttributeModifier.@Nullable Operation operacion() {
        return operacion;
    }

    public List<Holder<Attribute>> atributos() {
        return atributos;
    }

    /** Cuánto aplica al atributo un valor de la fórmula, con el signo propio de la estadística. */
    public double valorDelModificador(double efecto) {
        // For example IGNIFUGO with 0.3 gives -0.3, while DANIO with 2 gives 2.
        return efecto * signo;
    }

    /**
     * Gives "belritro:<id>", e.g. belritro:danio, so reapplying a stat replaces its modifier
     * instead of stacking a second one.
     */
    public Identifier idModificador() {
        return BelriTro.id(id);
    }

    /** La línea de efecto en el idioma dado. */
    public String describir(String idioma, double valor) {
        // Scales the raw value for display: VIDA with valor 4 and factor 0.5 shows 2 hearts.
        double mostrado = valor * efecto.factor();
        // The key suffix is added only when concuerda is set, and the comparison is exact, so
        // ".uno" needs the product to be exactly 1.0.
        String clave = "belritro.estadistica." + id + ".efecto"
                + (efecto.concuerda() ? (mostrado == 1 ? ".uno" : ".varios") : "");
        // Slot 0 holds the stat's own number. The extras follow in order, matching the %s marks
        // that come next in the template.
        Object[] args = new Object[1 + efecto.extras().length];
        // numero rounds to two decimals and uses a comma in Spanish: es_ar with 12.5 and "+" gives
        // "+12,5".
        args[0] = efecto.signo() + Idioma.numero(idioma, mostrado);
        for (int i = 0; i < efecto.extras().length; i++) {
            // Extras are formatted with the same language rules but never get a sign.
            args[i + 1] = Idioma.numero(idioma, efecto.extras()[i]);
        }
        // tr fills the marks in order, and a missing argument becomes empty. getString flattens
        // the component into plain text.
        return Idioma.tr(idioma, clave, args).getString();
    }

    /**
     * Linear, case-sensitive search over all constants. An unknown id yields an empty Optional,
     * never an exception.
     */
    public static Optional<Estadistica> porId(String id) {
        for (Estadistica estadistica : values()) {
            if (estadistica.id.equals(id)) {
                return Optional.of(estadistica);
            }
        }
        return Optional.empty();
    }
}
