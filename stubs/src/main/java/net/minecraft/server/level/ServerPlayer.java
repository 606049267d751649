// Stand-in for the game's ServerPlayer: a connected player on the server, with its saved data.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jspecify.annotations.Nullable;

/**
 * A reduced server player whose saved data is a small JSON object instead of vanilla's NBT.
 */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer servidor;
    private ClientInformation informacion;
    private int contadorDeMenus;

    public ServerPlayer(MinecraftServer servidor, String nombre, ClientInformation informacion) {
        super(servidor.overworld(), nombre);
        this.servidor = servidor;
        this.informacion = informacion;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ClientInformation clientInformation() {
        return informacion;
    }

    public void updateOptions(ClientInformation informacion) {
        this.informacion = informacion;
    }

    public CommandSourceStack createCommandSourceStack() {
        // Ops always get level 4; vanilla uses the level stored for that op.
        return new CommandSourceStack(servidor, this, servidor.getPlayerList().isOp(this) ? 4 : 0, getName().getString());
    }

    public void sendSystemMessage(Component mensaje) {
        sendSystemMessage(mensaje, false);
    }

    // A message in the chat, or in the bar above the hotbar when overlay.
    public void sendSystemMessage(Component mensaje, boolean overlay) {
        connection.send(mensaje, overlay);
    }

    // The crit particles and sound are presentation only.
    public void crit(Entity objetivo) {
    }

    public OptionalInt openMenu(@Nullable MenuProvider proveedor) {
        if (proveedor == null) return OptionalInt.empty();
        closeContainer();
        contadorDeMenus = contadorDeMenus % 100 + 1;
        AbstractContainerMenu menu = proveedor.createMenu(contadorDeMenus, getInventory(), this);
        containerMenu = menu;
        menu.sendAllDataToRemote();
        return OptionalInt.of(contadorDeMenus);
    }

    public void closeContainer() {
        // Leaves no menu open; vanilla falls back to the inventory menu, so containerMenu is never
        // null there.
        containerMenu = null;
    }

    // Picks up what it touches and keeps its open menu in step.
    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        for (Entity cerca : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1, 0.5, 1), Entity::isAlive)) {
            if (cerca instanceof ItemEntity item) item.playerTouch(this);
            if (cerca instanceof ExperienceOrb orbe) orbe.playerTouch(this);
        }
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    @Override
    protected void die(DamageSource fuente) {
        // Only broadcasts "<name> died"; vanilla builds the message from the cause of death and
        // drops loot.
        servidor.getPlayerList().broadcastSystemMessage(Component.literal(getName().getString() + " died"));
    }

    // Saved data: attributes, health, experience and Fabric's attachments

    public JsonObject save() {
        // Keeps only attribute modifiers, health, experience and attachments; vanilla also stores
        // attribute base values, inventory and position.
        JsonObject json = new JsonObject();
        JsonObject atributos = new JsonObject();
        getAttributes().forEach((atributo, instancia) -> {
            JsonArray modificadores = new JsonArray();
            for (AttributeModifier m : instancia.getModifiers()) {
                JsonObject modificador = new JsonObject();
                modificador.addProperty("id", m.id().toString());
                modificador.addProperty("amount", m.amount());
                modificador.addProperty("operation", m.operation().name());
                modificadores.add(modificador);
            }
            if (!modificadores.isEmpty()) atributos.add(atributo.value().id().toString(), modificadores);
        });
        json.add("attributes", atributos);
        json.addProperty("Health", getHealth());
        json.addProperty("XpLevel", experienceLevel);
        json.addProperty("XpP", experienceProgress);
        json.addProperty("XpTotal", totalExperience);
        json.add("attachments", saveAttachments());
        return json;
    }

    public void load(JsonObject json) {
        json.getAsJsonObject("attributes").entrySet().forEach(par -> {
            Holder<Attribute> atributo = Attributes.ALL.get(Identifier.parse(par.getKey()));
            AttributeInstance instancia = atributo == null ? null : getAttribute(atributo);
            if (instancia == null) return;
            par.getValue().getAsJsonArray().forEach(elemento -> {
                JsonObject m = elemento.getAsJsonObject();
                instancia.addOrReplacePermanentModifier(new AttributeModifier(Identifier.parse(m.get("id").getAsString()),
                        m.get("amount").getAsDouble(), AttributeModifier.Operation.valueOf(m.get("operation").getAsString())));
            });
        });
        setHealth(json.get("Health").getAsFloat());
        experienceLevel = json.get("XpLevel").getAsInt();
        experienceProgress = json.get("XpP").getAsFloat();
        totalExperience = json.get("XpTotal").getAsInt();
        loadAttachments(json.getAsJsonObject("attachments"));
    }
}
