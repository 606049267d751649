// Stand-in for the game's SavedData: world data that is written out when it changed.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean sucio;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean sucio) {
        this.sucio = sucio;
    }

    public boolean isDirty() {
        return sucio;
    }
}
