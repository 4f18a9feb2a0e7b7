package appeng.client.gui.widgets;

/** Stand-in for AE2's Scrollbar: the current scroll within its range. */
public class Scrollbar {

    private int currentScroll;

    public int getCurrentScroll() {
        return currentScroll;
    }

    public void setRange(int min, int max, int pageSize) {
        currentScroll = Math.max(min, Math.min(currentScroll, max));
    }
}
