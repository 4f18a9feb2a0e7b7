package appeng.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for AE2's WidgetContainer: the composite widgets of a screen. */
public class WidgetContainer {

    private final List<ICompositeWidget> widgets = new ArrayList<>();

    public void add(ICompositeWidget widget) {
        widgets.add(widget);
    }

    /**
     * Draws every widget here, while AE2 skips hidden ones.
     */
    public void drawBackgroundLayer(GuiGraphics guiGraphics, int x, int y) {
        widgets.forEach(widget -> widget.drawBackgroundLayer(guiGraphics, x, y));
    }
}
