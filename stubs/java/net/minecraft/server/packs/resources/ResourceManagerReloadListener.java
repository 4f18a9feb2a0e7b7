package net.minecraft.server.packs.resources;

/** Stand-in for Minecraft's ResourceManagerReloadListener: called on each resource reload. */
@FunctionalInterface
public interface ResourceManagerReloadListener {

    void onResourceManagerReload(ResourceManager resourceManager);
}
