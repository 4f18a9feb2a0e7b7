package appeng.client.gui.widgets;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for AE2's AETextField, the search box: its size; drawing it is the renderer's. */
public class AETextField {

    private int width;
    private int height;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * This stub draws nothing here, unlike AE2's text field, which draws its box and text.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }
}
