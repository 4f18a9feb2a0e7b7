package appeng.client.gui.style;

/** Stand-in for AE2's WidgetStyle: a widget's position and size. */
public class WidgetStyle extends Position {

    private int width;
    private final int height;

    public WidgetStyle(Integer left, Integer top, Integer right, Integer bottom, int width, int height) {
        super(left, top, right, bottom);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }
}
