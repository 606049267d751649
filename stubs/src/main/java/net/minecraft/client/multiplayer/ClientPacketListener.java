// Stand-in for the game's ClientPacketListener: the client's end of its connection.
package net.minecraft.client.multiplayer;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ClientPacketListener(ServerGamePacketListenerImpl server) {
}
