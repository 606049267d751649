// Stand-in for the game's Entity: position, motion, randomness and Fabric's attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private final Level level;
    private final float ancho;
    private final float alto;
    private final String nombre;
    private final RandomSource random = RandomSource.create();
    private final Map<AttachmentType<?>, Object> adjuntos = new HashMap<>();
    private UUID uuid = UUID.randomUUID();
    private Vec3 posicion = Vec3.ZERO;
    private Vec3 movimiento = Vec3.ZERO;
    private boolean quitada;
    private boolean agachada;
    // Set when the motion changed and the clients must hear of it.
    public boolean needsSync;

    protected Entity(Level level, float ancho, float alto, String nombre) {
        this.level = level;
        this.ancho = ancho;
        this.alto = alto;
        this.nombre = nombre;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Always the fixed name from the constructor, since custom names are not kept here as the game
     * keeps them.
     */
    public Component getName() {
        return Component.literal(nombre);
    }

    public Vec3 position() {
        return posicion;
    }

    public double getX() {
        return posicion.x();
    }

    public double getY() {
        return posicion.y();
    }

    public double getZ() {
        return posicion.z();
    }

    public void setPos(double x, double y, double z) {
        posicion = new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return movimiento;
    }

    public void setDeltaMovement(Vec3 movimiento) {
        this.movimiento = movimiento;
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - ancho / 2, getY(), getZ() - ancho / 2, getX() + ancho / 2, getY() + alto, getZ() + ancho / 2);
    }

    public float getBbHeight() {
        return alto;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean isAlive() {
        return !quitada;
    }

    public boolean isRemoved() {
        return quitada;
    }

    public void discard() {
        quitada = true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return agachada;
    }

    public void setShiftKeyDown(boolean agachada) {
        this.agachada = agachada;
    }

    // Moves by its motion, which air drag slows down.
    public void tick() {
        // Moves straight by the motion and scales all three axes by 0.98 each tick, with no
        // gravity, collision or ground friction as in the game, so a motion of (1, 0, 0) becomes
        // (0.98, 0, 0) after one tick.
        posicion = posicion.add(movimiento);
        movimiento = movimiento.scale(0.98);
    }

    // Fabric API's attachments, which it adds to every entity

    @SuppressWarnings("unchecked")
    public <A> @Nullable A getAttached(AttachmentType<A> tipo) {
        return (A) adjuntos.get(tipo);
    }

    public <A> A getAttachedOrCreate(AttachmentType<A> tipo) {
        A valor = getAttached(tipo);
        if (valor == null) {
            if (tipo.initializer() == null) throw new IllegalArgumentException(tipo.identifier() + " has no initializer");
            valor = tipo.initializer().get();
            setAttached(tipo, valor);
        }
        return valor;
    }

    @SuppressWarnings("unchecked")
    public <A> @Nullable A setAttached(AttachmentType<A> tipo, @Nullable A valor) {
        return (A) (valor == null ? adjuntos.remove(tipo) : adjuntos.put(tipo, valor));
    }

    public <A> @Nullable A removeAttached(AttachmentType<A> tipo) {
        return setAttached(tipo, null);
    }

    // The persistent attachments, by id, as the entity's saved data keeps them.
    @SuppressWarnings("unchecked")
    public JsonObject saveAttachments() {
        // Writes to JSON, while the game with Fabric keeps attachments in NBT.
        JsonObject json = new JsonObject();
        adjuntos.forEach((tipo, valor) -> {
            if (tipo.codec() != null) json.add(tipo.identifier().toString(), ((AttachmentType<Object>) tipo).codec().encode(valor));
        });
        return json;
    }

    // Reads saved attachments back into the types registered under their ids; unknown ids are dropped.
    @SuppressWarnings("unchecked")
    public void loadAttachments(JsonObject json) {
        json.entrySet().forEach(par -> {
            AttachmentType<Object> tipo = (AttachmentType<Object>) AttachmentRegistry.get(Identifier.parse(par.getKey()));
            if (tipo != null && tipo.codec() != null) setAttached(tipo, tipo.codec().decode(par.getValue()));
        });
    }

    // What the new entity of the same player keeps: everything, or after a death what copies on death.
    @SuppressWarnings("unchecked")
    public void copyAttachments(Entity nueva, boolean viva) {
        adjuntos.forEach((tipo, valor) -> {
            if (viva || tipo.copyOnDeath()) nueva.setAttached((AttachmentType<Object>) tipo, valor);
        });
    }
}
