/*
 * Draws with no color or blending, and the reference size is stored but never used, whereas AE2's
 * Blitter tints, blends and divides the source rectangle by the reference size to get texture
 * coordinates.
 */
package appeng.client.gui.style;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for AE2's Blitter: a source rectangle of a texture (in coordinates of its reference
 * size) drawn to a destination rectangle.
 */
public class Blitter {

    private final ResourceLocation texture;
    private final int referenceWidth;
    private final int referenceHeight;
    private int srcX;
    private int srcY;
    private int srcWidth;
    private int srcHeight;
    private int destX;
    private int destY;
    private int destWidth;
    private int destHeight;

    private Blitter(ResourceLocation texture, int referenceWidth, int referenceHeight) {
        this.texture = texture;
        this.referenceWidth = referenceWidth;
        this.referenceHeight = referenceHeight;
    }

    /** A texture of AE2's, under {@code textures/}, 256 pixels square. */
    public static Blitter texture(String file) {
        return new Blitter(new ResourceLocation("ae2", "textures/" + file), 256, 256);
    }

    public Blitter copy() {
        return new Blitter(texture, referenceWidth, referenceHeight)
                .src(srcX, srcY, srcWidth, srcHeight).dest(destX, destY, destWidth, destHeight);
    }

    public Blitter src(int x, int y, int width, int height) {
        this.srcX = x;
        this.srcY = y;
        this.srcWidth = width;
        this.srcHeight = height;
        return this;
    }

    /** The destination at the source's size. */
    public Blitter dest(int x, int y) {
        return dest(x, y, 0, 0);
    }

    public Blitter dest(int x, int y, int width, int height) {
        this.destX = x;
        this.destY = y;
        this.destWidth = width;
        this.destHeight = height;
        return this;
    }

    public void blit(GuiGraphics guiGraphics) {
        guiGraphics.blit(texture, destX, destY, destWidth != 0 ? destWidth : srcWidth,
                destHeight != 0 ? destHeight : srcHeight, srcX, srcY, srcWidth, srcHeight);
    }

    public int getSrcX() {
        return srcX;
    }

    public int getSrcY() {
        return srcY;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }
}
