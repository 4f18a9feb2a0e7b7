package net.neoforged.fml.config;

/** Stand-in for NeoForge's ModConfig: the config types. */
public class ModConfig {

    public enum Type {
        CLIENT
    }
}
