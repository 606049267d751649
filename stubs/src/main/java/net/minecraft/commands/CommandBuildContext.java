// Stand-in for the game's CommandBuildContext: what commands may look up while being built (nothing here).
package net.minecraft.commands;

public final class CommandBuildContext {
}
