package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's event that collects the client's resource reload listeners. */
public class RegisterClientReloadListenersEvent extends Event {

    public void registerReloadListener(ResourceManagerReloadListener listener) {
        Minecraft.getInstance().registerReloadListener(listener);
    }
}
