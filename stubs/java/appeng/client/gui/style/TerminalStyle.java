/*
 * Carries no maximum row count here, so the screen's rows depend only on the window height. AE2's
 * terminal style also limits the rows.
 */
package appeng.client.gui.style;

/** Stand-in for AE2's TerminalStyle: the background parts of a storage terminal and its grid width. */
public class TerminalStyle {

    private final Blitter header;
    private final Blitter firstRow;
    private final Blitter row;
    private final Blitter lastRow;
    private final Blitter bottom;
    private final int screenWidth;
    private int slotsPerRow;

    public TerminalStyle(Blitter header, Blitter firstRow, Blitter row, Blitter lastRow, Blitter bottom,
            int screenWidth, int slotsPerRow) {
        this.header = header;
        this.firstRow = firstRow;
        this.row = row;
        this.lastRow = lastRow;
        this.bottom = bottom;
        this.screenWidth = screenWidth;
        this.slotsPerRow = slotsPerRow;
    }

    public Blitter getHeader() {
        return header;
    }

    public Blitter getFirstRow() {
        return firstRow;
    }

    public Blitter getRow() {
        return row;
    }

    public Blitter getLastRow() {
        return lastRow;
    }

    public Blitter getBottom() {
        return bottom;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getSlotsPerRow() {
        return slotsPerRow;
    }

    public void setSlotsPerRow(int slotsPerRow) {
        this.slotsPerRow = slotsPerRow;
    }
}
