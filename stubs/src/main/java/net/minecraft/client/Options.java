// Stand-in for the game's Options: the game's own key mappings the mod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.Type.KEYBOARD, InputConstants.KEY_E,
            KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory")));

    public Options() {
        KeyMapping.register(keyInventory);
    }
}
