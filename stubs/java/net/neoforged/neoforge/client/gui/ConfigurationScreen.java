/*
 * Builds text lines for the client config only, not editable widgets for each config type as
 * NeoForge does.
 */
package net.neoforged.neoforge.client.gui;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * Stand-in for NeoForge's generic config screen: one entry per value of the mod's client config,
 * labelled through the mod's en_us language file.
 */
public class ConfigurationScreen extends Screen {

    private static final Pattern ENTRY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");

    public final List<String> entries;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(new Component(container.getModId() + " configuration"));
        var language = language(container.getModId());
        entries = container.getConfig(ModConfig.Type.CLIENT).getValues().stream()
                .map(value -> language.getOrDefault(value.translation, value.path) + " = " + value.get()
                        + " [" + value.min + ".." + value.max + "]: " + value.comment)
                .toList();
    }

    /**
     * Labels come from en_us alone, not from the selected language.
     */
    private static Map<String, String> language(String modId) {
        var result = new HashMap<String, String>();
        var file = new ResourceLocation(modId, "lang/en_us.json");
        try (var stream = Minecraft.getInstance().getResourceManager().open(file)) {
            var matcher = ENTRY.matcher(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find()) {
                result.put(matcher.group(1), matcher.group(2));
            }
        } catch (IOException e) {
            // untranslated: the entries show their paths
        }
        return result;
    }
}
