package appeng.client.gui.me.common;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AE2's Repo, the terminal's item grid: its row size and the pinned row. */
public class Repo {

    private final List<Object> pinnedRow = new ArrayList<>();
    private int rowSize = 9;

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    /** Pins a key into the row above the grid (AE2's PinnedKeys). */
    public void pin(Object key) {
        pinnedRow.add(key);
    }

    public boolean hasPinnedRow() {
        return !pinnedRow.isEmpty();
    }
}
