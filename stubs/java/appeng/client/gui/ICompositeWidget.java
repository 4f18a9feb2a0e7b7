package appeng.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for AE2's ICompositeWidget: a screen part that draws its own background. */
public interface ICompositeWidget {

    void drawBackgroundLayer(GuiGraphics guiGraphics, int x, int y);
}
