// Stand-in for the game's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, String nombre) {
        super(null, nombre);
        this.minecraft = minecraft;
    }

    // A message in the bar above the hotbar.
    public void sendOverlayMessage(Component mensaje) {
        minecraft.gui.addMessage(mensaje, true);
    }
}
