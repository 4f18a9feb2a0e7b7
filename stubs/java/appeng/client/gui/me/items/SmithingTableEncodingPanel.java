package appeng.client.gui.me.items;

import appeng.client.gui.WidgetContainer;
import appeng.client.gui.style.Blitter;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for AE2's SmithingTableEncodingPanel: its background below the terminal's grid. */
public class SmithingTableEncodingPanel extends EncodingModePanel {

    private static final Blitter BG = Blitter.texture("guis/pattern_modes.png").src(0, 140, 124, 66);

    public SmithingTableEncodingPanel(PatternEncodingTermScreen<?> screen, WidgetContainer widgets) {
        super(screen, widgets);
    }

    /**
     * Always drawn here, while AE2 draws it only in its own mode.
     */
    @Override
    public void drawBackgroundLayer(GuiGraphics guiGraphics, int x, int y) {
        BG.dest(x + 9, y + 90).blit(guiGraphics);
    }
}
