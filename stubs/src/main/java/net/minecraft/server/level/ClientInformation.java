// Stand-in for the game's ClientInformation: the options a client tells the server, its language among them.
package net.minecraft.server.level;

public record ClientInformation(String language) {
}
