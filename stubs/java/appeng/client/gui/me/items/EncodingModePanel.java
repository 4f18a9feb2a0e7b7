package appeng.client.gui.me.items;

import appeng.client.gui.ICompositeWidget;
import appeng.client.gui.WidgetContainer;

/** Stand-in for AE2's EncodingModePanel: a panel of the pattern encoding terminal. */
public abstract class EncodingModePanel implements ICompositeWidget {

    protected final PatternEncodingTermScreen<?> screen;

    public EncodingModePanel(PatternEncodingTermScreen<?> screen, WidgetContainer widgets) {
        this.screen = screen;
        widgets.add(this);
    }
}
