// Stand-in for the Soul Link mod's entrypoint: keeps each group's health in step on every server tick.
package com.soullink;

import com.soullink.api.SoulLinkApi;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class SoulLink implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(SoulLinkApi::syncHealth);
    }
}
