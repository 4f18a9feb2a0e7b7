package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Stand-in for the Minecraft client, a host that is not rebuilt: it holds the resource manager and
 * the reload listeners, and calls them on a resource reload.
 */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    private final ResourceManager resourceManager = new ResourceManager();
    private final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void registerReloadListener(ResourceManagerReloadListener listener) {
        reloadListeners.add(listener);
    }

    public void reloadResourcePacks() {
        reloadListeners.forEach(listener -> listener.onResourceManagerReload(resourceManager));
    }
}
