// Stand-in for the game's Minecraft: the client, with its player, screens, keys, language and connection.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static Minecraft instancia;

    public @Nullable LocalPlayer player;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final Options options = new Options();
    private final LanguageManager idiomas;
    private @Nullable ClientPacketListener conexion;
    private @Nullable IntegratedServer servidor;

    public Minecraft(String idioma) {
        idiomas = new LanguageManager(idioma);
        instancia = this;
    }

    public static Minecraft getInstance() {
        return instancia;
    }

    public LanguageManager getLanguageManager() {
        return idiomas;
    }

    public @Nullable ClientPacketListener getConnection() {
        return conexion;
    }

    public @Nullable IntegratedServer getSingleplayerServer() {
        return servidor;
    }

    public void setSingleplayerServer(@Nullable IntegratedServer servidor) {
        this.servidor = servidor;
    }

    // The server let this client's player in: Fabric's JOIN fires once the connection is ready.
    public void joinServer(ServerGamePacketListenerImpl delServidor) {
        conexion = new ClientPacketListener(delServidor);
        player = new LocalPlayer(this, delServidor.getPlayer().getName().getString());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(conexion, ClientPlayNetworking::send, this);
    }

    public void leaveServer() {
        gui.setScreen(null);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(conexion, this);
        conexion = null;
        player = null;
    }

    // A key goes down: the screen on show gets it, or else the key mappings do.
    public void pressKey(int tecla) {
        // A keyboard sends no code below the space bar's.
        if (tecla < InputConstants.KEY_SPACE) return;
        KeyEvent evento = new KeyEvent(tecla, 0, 0);
        Screen pantalla = gui.screen();
        if (pantalla != null) {
            pantalla.keyPressed(evento);
            pantalla.afterKeyPressEvent().invoker().afterKeyPress(pantalla, evento);
        } else {
            KeyMapping.click(tecla);
        }
    }

    // The screen ticks, the game's own keys act, then Fabric's END_CLIENT_TICK.
    public void tick() {
        if (gui.screen() != null) gui.screen().tick();
        while (options.keyInventory.consumeClick()) {
            if (player != null) gui.setScreen(new InventoryScreen(player));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
