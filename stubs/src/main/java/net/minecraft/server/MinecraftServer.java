// Stand-in for the game's MinecraftServer: one world, its players, its commands and its ticks.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    public static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

    private final Path mundo;
    private final ServerLevel nivel = new ServerLevel(this);
    private final PlayerList jugadores = new PlayerList(this);
    private final DimensionDataStorage datos;
    private Commands comandos;
    private int ticks;
    private boolean corriendo;

    // A server over the world in that folder.
    public MinecraftServer(Path mundo) {
        this.mundo = mundo;
        this.datos = new DimensionDataStorage(getWorldPath(LevelResource.DATA));
    }

    // Fabric's SERVER_STARTING, then the commands are built, the mods' ones among them.
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        comandos = new Commands(Commands.CommandSelection.INTEGRATED);
        corriendo = true;
    }

    public void tickServer() {
        ticks++;
        nivel.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Asks the server to stop, as /stop does.
    public void halt() {
        corriendo = false;
    }

    public boolean isRunning() {
        return corriendo;
    }

    // Every player leaves and is saved, then the world's data is written.
    public void stopServer() {
        jugadores.getPlayers().forEach(jugadores::remove);
        datos.saveAndJoin();
        corriendo = false;
    }

    public int getTickCount() {
        return ticks;
    }

    public PlayerList getPlayerList() {
        return jugadores;
    }

    public ServerLevel overworld() {
        return nivel;
    }

    public DimensionDataStorage getDataStorage() {
        return datos;
    }

    public Path getWorldPath(LevelResource recurso) {
        return mundo.resolve(recurso.id());
    }

    public Commands getCommands() {
        return comandos;
    }

    // The server console as a command source.
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, "Server");
    }
}
