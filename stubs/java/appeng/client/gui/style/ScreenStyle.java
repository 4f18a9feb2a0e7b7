package appeng.client.gui.style;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AE2's ScreenStyle, which AE2 reads from its style files: the positions of a screen's
 * slots, texts, tooltips and widgets, and its terminal style (null for other screens).
 */
public class ScreenStyle {

    private final Map<String, Position> slots = new HashMap<>();
    private final Map<String, Text> text = new HashMap<>();
    private final Map<String, Position> tooltips = new HashMap<>();
    private final Map<String, WidgetStyle> widgets;
    private final TerminalStyle terminalStyle;

    public ScreenStyle(TerminalStyle terminalStyle, Map<String, WidgetStyle> widgets) {
        this.terminalStyle = terminalStyle;
        this.widgets = widgets;
    }

    public Map<String, Position> getSlots() {
        return slots;
    }

    public Map<String, Text> getText() {
        return text;
    }

    public Map<String, Position> getTooltips() {
        return tooltips;
    }

    public WidgetStyle getWidget(String id) {
        var widget = widgets.get(id);
        if (widget == null) {
            throw new IllegalStateException("Screen is missing widget with id " + id);
        }
        return widget;
    }

    public TerminalStyle getTerminalStyle() {
        return terminalStyle;
    }
}
