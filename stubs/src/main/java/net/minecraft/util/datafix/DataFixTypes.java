// Stand-in for the game's DataFixTypes: which data fixer upgrades a saved file (none run here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
