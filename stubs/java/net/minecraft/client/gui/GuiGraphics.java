package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's GuiGraphics, the renderer, which is not rebuilt: nothing is drawn, each
 * blit and fill is recorded so that what was drawn can be read.
 */
public class GuiGraphics {

    /** One draw: the texture (null for a fill), its source rectangle and the destination rectangle. */
    public record Draw(ResourceLocation texture, int srcX, int srcY, int srcWidth, int srcHeight,
            int x, int y, int width, int height) {
    }

    public final List<Draw> draws = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int width, int height,
            int srcX, int srcY, int srcWidth, int srcHeight) {
        draws.add(new Draw(texture, srcX, srcY, srcWidth, srcHeight, x, y, width, height));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        draws.add(new Draw(null, 0, 0, 0, 0, minX, minY, maxX - minX, maxY - minY));
    }
}
