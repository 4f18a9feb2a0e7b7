package com.quavovio.wide_ae2_terminals.client;

import appeng.client.gui.style.Blitter;

import com.quavovio.wide_ae2_terminals.WideAE2Terminals;
import com.quavovio.wide_ae2_terminals.mixin.BlitterAccessor;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Finds the shoulder row of the terminal's bottom sprite by reading its texture file: going down
 * from the top, the first row whose right-edge pixel is transparent marks the notch, and the
 * shoulder lies {@link #NOTCH_HEIGHT} rows above it. The pixel scale comes from the actual file
 * dimensions against the blitter's reference size. The result is cached per sprite (reset on
 * resource reload by {@link WideAE2Terminals}).
 */
public final class ShoulderDetector {

    /** The shoulder row used when detection fails. */
    public static final int DEFAULT_SHOULDER_ROW = 5;

    /** Rows between the shoulder row and the first transparent row of the notch. */
    private static final int NOTCH_HEIGHT = 4;

    private record Key(ResourceLocation texture, int x, int y, int width, int height) {
    }

    private static final Map<Key, Integer> CACHE = new HashMap<>();

    private ShoulderDetector() {
    }

    public static void clearCache() {
        CACHE.clear();
    }

    public static int shoulderRow(Blitter bottom) {
        var accessor = (BlitterAccessor) bottom;
        var key = new Key(accessor.wide$getTexture(), bottom.getSrcX(), bottom.getSrcY(),
                bottom.getSrcWidth(), bottom.getSrcHeight());
        return CACHE.computeIfAbsent(key, k -> detect(k, accessor));
    }

    private static int detect(Key key, BlitterAccessor accessor) {
        var resourceManager = Minecraft.getInstance().getResourceManager();
        try (var stream = resourceManager.open(key.texture()); var image = NativeImage.read(stream)) {
            // the texture coordinates are normalized against the reference texture size
            double scaleX = (double) image.getWidth() / accessor.wide$getReferenceWidth();
            double scaleY = (double) image.getHeight() / accessor.wide$getReferenceHeight();
            // the notch sits on the sprite's outermost right-side column
            int px = (int) ((key.x() + key.width() - 0.5) * scaleX);
            for (int row = 0; row < key.height(); row++) {
                int py = (int) ((key.y() + row + 0.5) * scaleY);
                if ((image.getPixelRGBA(px, py) >>> 24) == 0) {
                    int shoulderRow = row - NOTCH_HEIGHT;
                    if (shoulderRow >= 0) {
                        return shoulderRow;
                    }
                    break;
                }
            }
            WideAE2Terminals.LOGGER.warn("No notch found in terminal texture {}, using row {}",
                    key.texture(), DEFAULT_SHOULDER_ROW);
        } catch (Exception e) {
            WideAE2Terminals.LOGGER.warn("Could not read terminal texture {}, using notch row {}",
                    key.texture(), DEFAULT_SHOULDER_ROW, e);
        }
        return DEFAULT_SHOULDER_ROW;
    }
}
