// Stand-in for the game's IntegratedServer: the server a single-player client runs itself.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path mundo) {
        super(mundo);
    }
}
