/*
 * Checks that the mod's client config is registered with a configuration screen and drives the
 * column count. It also checks that the shoulder row of a terminal bottom texture is read from its
 * pixels and kept until a resource reload. Finally it checks that a 196-pixel bottom shifts the
 * player inventory and draws that part from the shoulder row down. The config values are static
 * and outlive a test, so a reset follows each test. Textures are written as PNG files at run time
 * and reach the screens through a Minecraft resource reload.
 */
package com.quavovio.wide_ae2_terminals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.style.Blitter;
import appeng.menu.me.common.MEStorageMenu;

import com.quavovio.wide_ae2_terminals.client.ShoulderDetector;
import com.quavovio.wide_ae2_terminals.client.WideLayout;

import host.Example;
import host.ModLoader;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigAndShoulderTest {

    @AfterEach
    void defaults() {
        // The reset values are a column count of 0, which lets the width decide, a cap of 18
        // columns and a margin of 120 on each side.
        Config.COLUMN_COUNT.set(0);
        Config.MAX_COLUMNS.set(18);
        Config.SIDE_MARGIN.set(120);
    }

    /** An opaque texture whose column {@code spriteWidth - 1} is transparent from {@code notchRow} down (none if negative). */
    private static void texture(String name, int spriteWidth, int notchRow) throws Exception {
        // With spriteWidth 176 and notchRow 12, only x = 175 for y from 12 on is transparent, and
        // every other pixel is opaque grey.
        var image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                image.setRGB(x, y, notchRow >= 0 && y >= notchRow && x == spriteWidth - 1 ? 0 : 0xFFC6C6C6);
            }
        }
        // Writes below the classpath root, under assets/ae2/textures, so that the name passed to
        // Blitter.texture finds the file.
        var file = Path.of(ConfigAndShoulderTest.class.getResource("/").toURI()).resolve("assets/ae2/textures/" + name);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    @Test
    void configIsRegisteredAndDrivesTheColumnCount() throws Exception {
        var container = ModLoader.load();
        assertEquals(Config.SPEC, container.getConfig(ModConfig.Type.CLIENT));
        assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));

        Config.COLUMN_COUNT.set(12);
        // A fixed count of 12 wins over the width, while 5, which is below nine, gives nine.
        assertEquals(12, WideLayout.computeColumns(480, 195));
        Config.COLUMN_COUNT.set(5);
        assertEquals(9, WideLayout.computeColumns(480, 195));
        Config.COLUMN_COUNT.set(0);
        // With count 0, the width gives 9 + (1200 - 2 × 120 - 195) / 18 = 51, capped at 18. A cap
        // of 0 leaves the 51, and a margin of 0 at width 480 gives 9 + 285 / 18 = 24.
        assertEquals(18, WideLayout.computeColumns(1200, 195));
        Config.MAX_COLUMNS.set(0);
        assertEquals(9 + (1200 - 240 - 195) / 18, WideLayout.computeColumns(1200, 195));
        Config.SIDE_MARGIN.set(0);
        assertEquals(9 + (480 - 195) / 18, WideLayout.computeColumns(480, 195));
    }

    @Test
    void shoulderRowIsReadFromTheTextureAndForgottenOnlyOnAReload() throws Exception {
        var bottom = Blitter.texture("guis/test_bottom.png").src(0, 0, 176, 40);
        texture("guis/test_bottom.png", 176, 12);
        Minecraft.getInstance().reloadResourcePacks();
        // The first transparent pixel in the sprite's last column is at row 12, and the shoulder
        // row lies four above it, at 8.
        assertEquals(12 - 4, ShoulderDetector.shoulderRow(bottom));

        texture("guis/test_bottom.png", 176, 20);
        // The file now notches at row 20, but the cached 8 stays until a reload.
        assertEquals(12 - 4, ShoulderDetector.shoulderRow(bottom));
        Minecraft.getInstance().reloadResourcePacks();
        assertEquals(20 - 4, ShoulderDetector.shoulderRow(bottom));

        texture("guis/test_bottom.png", 176, -1);
        Minecraft.getInstance().reloadResourcePacks();
        // A last column that is opaque all the way down gives the default row.
        assertEquals(ShoulderDetector.DEFAULT_SHOULDER_ROW, ShoulderDetector.shoulderRow(bottom));
    }

    @Test
    void fullWidthBottomMovesTheInventoryPartAndDrawsItCentred() throws Exception {
        texture("guis/test_wide_bottom.png", 196, 20); // shoulder row 16, inventory part 84 high
        var style = Example.terminalStyle(Blitter.texture("guis/test_wide_bottom.png").src(0, 0, 196, 100));
        var screen = new MEStorageScreen<>(new MEStorageMenu(), new Inventory(), new Component("Terminal"), style);
        // At width 480 the defaults give 9 + (480 - 240 - 195) / 18 = 11 columns, which is 36
        // pixels more than nine.
        screen.init(480, 300);

        assertEquals(8 + 18 + 10, style.getSlots().get("PLAYER_INVENTORY").getLeft()); // inside: the extra shift
        assertEquals(98 + 18, style.getWidget("clearGrid").getLeft()); // above it: half the added width
        int left = (int) Example.field(screen, "leftPos");
        // The inventory part is taken as the first draw with source x 2 and width 172.
        var inventory = Example.render(screen, 0, 0).draws.stream()
                .filter(d -> d.srcX() == 2 && d.srcWidth() == 172).findFirst().orElseThrow();
        assertEquals(18 + 10 + 2, inventory.x() - left);
        assertEquals(16, inventory.srcY());
    }
}
