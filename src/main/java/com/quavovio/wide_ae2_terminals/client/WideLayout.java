package com.quavovio.wide_ae2_terminals.client;

import appeng.client.gui.style.Blitter;
import appeng.client.gui.style.Position;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.TerminalStyle;
import appeng.client.gui.widgets.AETextField;

import com.quavovio.wide_ae2_terminals.Config;
import com.quavovio.wide_ae2_terminals.mixin.ScreenStyleAccessor;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Computes the wide geometry for AE2's terminal screens: the column count, the style offsets
 * applied at runtime and the widened backgrounds.
 */
public final class WideLayout {

    /** Vanilla terminal width in slot columns. */
    public static final int BASE_COLUMNS = 9;
    public static final int SLOT_SIZE = 18;

    // Vanilla terminal-style geometry (logical px)
    private static final int GRID_LEFT = 7;
    private static final int GRID_RIGHT = 169;
    /** Width of the vanilla terminal bottom background. */
    private static final int BOTTOM_WIDTH = 176;
    /** Height of the bottom background's edge rows. */
    private static final int EDGE_ROWS = 4;
    /** Extra room above the inventory part that still counts as part of it. */
    private static final int INVENTORY_TITLE_MARGIN = 4;
    private static final int MAX_SEARCH_WIDTH = 128;

    private WideLayout() {}

    /**
     * Column count for a screen of {@code screenWidth}: the configured count, or in auto mode (0) as
     * many columns as fit beside the side margins, optionally capped. Never below
     * {@link #BASE_COLUMNS}.
     */
    public static int computeColumns(int screenWidth, int baseWidth) {
        int columns = Config.COLUMN_COUNT.get();
        if (columns == 0) { // auto: as many columns as fit with the configured margins
            int available = screenWidth - 2 * Config.SIDE_MARGIN.get();
            columns = BASE_COLUMNS + Math.max(0, (available - baseWidth) / SLOT_SIZE);
            int cap = Config.MAX_COLUMNS.get();
            if (cap > 0) columns = Math.min(columns, cap);
        }
        return Math.max(BASE_COLUMNS, columns);
    }

    /** Pristine style values, so {@link #layoutStyle} can apply each time without re-shifting. */
    private record Original(Map<Position, Integer[]> positions, int searchWidth, int slotsPerRow) {}

    // Pristine values per ScreenStyle instance, captured on the first layout; weak keys let
    // discarded styles be collected.
    private static final Map<ScreenStyle, Original> ORIGINALS = new WeakHashMap<>();
    /** Texture x where the extra columns are spliced into the terminal rows. */
    private static final int TERMINAL_INSERT_AT = 151;

    /**
     * Lays out a terminal style for {@code extraColumns} added columns: moves the tracked positions,
     * widens the slot rows and optionally the search box. Idempotent: every call starts from the
     * pristine snapshot ({@code computeIfAbsent} captures it once).
     *
     * @param widenSearch also widen the search box
     */
    public static void layoutStyle(ScreenStyle style, int extraColumns, boolean widenSearch) {
        var terminalStyle = style.getTerminalStyle();
        var search = style.getWidget("search");
        var original = ORIGINALS.computeIfAbsent(style, s -> new Original(
                snapshotPositions(s),
                search.getWidth(),
                terminalStyle != null ? terminalStyle.getSlotsPerRow() : BASE_COLUMNS));

        // A bottom with full-width content is wider than the vanilla one; its inventory part stays
        // centered inside it, so positions in that part need the extra shift.
        int inventoryShift = 0;
        int blockExtraWidth = 0;
        int inventoryHeight = 0;
        if (extraColumns > 0 && terminalStyle != null) {
            var bottom = terminalStyle.getBottom();
            int shoulderRow = ShoulderDetector.shoulderRow(bottom);
            if (hasFullWidthContent(shoulderRow)) {
                blockExtraWidth = bottom.getSrcWidth() - BOTTOM_WIDTH;
                inventoryShift = blockExtraWidth / 2;
                inventoryHeight = bottom.getSrcHeight() - shoulderRow;
            }
        }

        applyOffsets(original.positions(), extraColumns, inventoryShift, blockExtraWidth, inventoryHeight);
        if (terminalStyle != null) {
            terminalStyle.setSlotsPerRow(original.slotsPerRow() + extraColumns);
        }

        // Search box: widen by one slot per added column, capped. The box keeps its right edge where
        // the shifted narrow box would end and grows to the left.
        int searchWidth = original.searchWidth();
        Integer searchLeft = original.positions().get(search)[0];
        if (widenSearch && extraColumns > 0 && searchLeft != null) {
            int widenedWidth = Math.max(searchWidth, Math.min(searchWidth + extraColumns * SLOT_SIZE, MAX_SEARCH_WIDTH));
            search.setLeft(searchLeft + searchWidth + extraColumns * SLOT_SIZE - widenedWidth);
            searchWidth = widenedWidth;
        }
        search.setWidth(searchWidth);
    }

    /** Resizes the widget after the style dimensions changed. */
    public static void resizeSearchField(ScreenStyle style, AETextField searchField) {
        var search = style.getWidget("search");
        searchField.resize(search.getWidth(), search.getHeight());
    }

    private static Map<Position, Integer[]> snapshotPositions(ScreenStyle style) {
        // Identity map: several positions can hold equal values
        var result = new IdentityHashMap<Position, Integer[]>();
        style.getSlots().values().forEach(pos -> snapshot(result, pos));
        style.getText().values().forEach(text -> snapshot(result, text.getPosition()));
        style.getTooltips().values().forEach(pos -> snapshot(result, pos));
        ((ScreenStyleAccessor) style).wide$getWidgets().values().forEach(pos -> snapshot(result, pos));
        return result;
    }

    private static void snapshot(Map<Position, Integer[]> result, Position pos) {
        if (pos != null) {
            result.put(pos, new Integer[]{pos.getLeft(), pos.getTop(), pos.getRight(), pos.getBottom()});
        }
    }

    /**
     * Restores every tracked position to its pristine horizontal values and applies the offsets:
     * bottom-anchored positions move by half the added width (plus the inventory shift inside the
     * inventory part), top-anchored positions right of the grid move by the full added width.
     */
    private static void applyOffsets(Map<Position, Integer[]> original, int extraColumns,
            int inventoryShift, int blockExtraWidth, int inventoryHeight) {
        int dx = extraColumns * SLOT_SIZE;
        int half = dx / 2;
        original.forEach((pos, o) -> {
            Integer left = o[0];
            Integer right = o[2];
            Integer bottom = o[3];
            pos.setLeft(left);
            pos.setRight(right);

            if (bottom != null) {
                // bottom-anchored: inside the inventory part of the bottom background?
                boolean inventoryPart = bottom <= inventoryHeight + INVENTORY_TITLE_MARGIN;
                if (left != null) {
                    pos.setLeft(left + half + (inventoryPart ? inventoryShift : 0));
                } else if (right != null) {
                    pos.setRight(right + dx - half - (inventoryPart ? blockExtraWidth : 0));
                }
            } else if (left != null && left >= GRID_RIGHT) {
                // top-anchored right of the grid
                pos.setLeft(left + dx);
            }
        });
    }

    /**
     * Paints the terminal background for {@code columns} slot columns: header, at least two grid rows
     * and the widened bottom, plus the pinned-row overlay over the first grid row if requested.
     */
    public static void drawBackground(GuiGraphics g, TerminalStyle style, int x, int y, int rows,
            int columns, boolean pinnedRow) {
        var header = style.getHeader();
        drawWideRow(g, header, x, y, columns, TERMINAL_INSERT_AT);
        int rowY = y + header.getSrcHeight();

        int rowsToDraw = Math.max(2, rows);
        for (int i = 0; i < rowsToDraw; i++) {
            var row = style.getRow();
            if (i == 0) {
                row = style.getFirstRow();
            } else if (i + 1 == rowsToDraw) {
                row = style.getLastRow();
            }
            drawWideRow(g, row, x, rowY, columns, TERMINAL_INSERT_AT);
            rowY += style.getRow().getSrcHeight();
        }

        drawBottom(g, style.getBottom(), x, rowY, columns);

        if (pinnedRow) {
            var pinBackground = Blitter.texture("guis/terminal.png").src(0, 204, 162, 18);
            drawWideRow(g, pinBackground, x + GRID_LEFT, y + header.getSrcHeight(), columns,
                    TERMINAL_INSERT_AT - GRID_LEFT);
        }
    }

    /**
     * Geometry of a pattern-access terminal texture: header height, the y positions of its 18px
     * text and slot sections (top/middle/bottom) and the footer.
     */
    public record PatternAccessTexture(
            String texture,
            int headerHeight, int textTopY, int textMiddleY, int textBottomY,
            int slotsTopY, int slotsMiddleY, int slotsBottomY, int footerY, int footerHeight) {

        public static final int WIDTH = 195;
        private static final int GRID_LEFT = 8;
        private static final int INSERT_AT = 152;

        /** AE2's pattern access terminal. */
        public static final PatternAccessTexture AE2 =
                new PatternAccessTexture("guis/patternaccessterminal.png",
                        17, 17, 53, 89, 35, 71, 107, 125, 99);

        /** The extended pattern access terminal. */
        public static final PatternAccessTexture EXTENDED_AE =
                new PatternAccessTexture("guis/ex_pattern_access_terminal.png",
                        30, 30, 66, 102, 48, 84, 120, 138, 99);
    }

    /**
     * Paints {@code layout}'s pattern-access terminal across {@code columns} slot columns: header,
     * one text section per visible row, a slot section over each visible slots row and the footer.
     */
    public static void drawPatternAccessBackground(GuiGraphics g, PatternAccessTexture layout,
            PatternAccessRows access, List<?> rows, int scrollLevel,
            int visibleRows, int x, int y, int columns) {
        var texture = Blitter.texture(layout.texture());
        int width = PatternAccessTexture.WIDTH;
        int insertAt = PatternAccessTexture.INSERT_AT;

        drawWideRow(g, texture.copy().src(0, 0, width, layout.headerHeight()),
                x, y, columns, insertAt);
        y += layout.headerHeight();

        drawBottom(g, texture.copy().src(0, layout.footerY(), width, layout.footerHeight()),
                x, y + visibleRows * SLOT_SIZE, columns);

        for (int i = 0; i < visibleRows; i++) {
            boolean first = i == 0;
            boolean last = i == visibleRows - 1;
            int textY = first ? layout.textTopY()
                    : last ? layout.textBottomY() : layout.textMiddleY();
            drawWideRow(g, texture.copy().src(0, textY, width, SLOT_SIZE), x, y, columns, insertAt);

            if (scrollLevel + i < rows.size()) {
                var row = rows.get(scrollLevel + i);
                if (access.isSlotsRow(row)) {
                    int slotsY = first ? layout.slotsTopY()
                            : last ? layout.slotsBottomY() : layout.slotsMiddleY();
                    drawSlotsRow(g, texture.copy().src(0, slotsY, width, SLOT_SIZE),
                            x, y, access.slots(row), columns);
                }
            }
            y += SLOT_SIZE;
        }
    }

    /** One 18px slot-type section: left margin and one blit per slot. */
    private static void drawSlotsRow(GuiGraphics g, Blitter b, int x, int y, int slots, int columns) {
        int left = PatternAccessTexture.GRID_LEFT;
        int end = left - 1 + slots * SLOT_SIZE;
        if (slots == columns) { // full row: inserted-column blits ending at the last slot
            drawInserted(g, b, x, y, columns - BASE_COLUMNS, PatternAccessTexture.INSERT_AT, end);
            return;
        }
        // partial row: the left margin, then every slot at its exact offset
        blitPart(g, b, 0, 0, left, b.getSrcHeight(), x, y);
        for (int col = 0; col < slots; col++) {
            int w = col + 1 == slots ? 17 : SLOT_SIZE; // the last slot without its right border column
            blitPart(g, b, left, 0, w, b.getSrcHeight(), x + left + col * SLOT_SIZE, y);
        }
    }

    /** Draws a row widened by {@code columns - BASE_COLUMNS} slots spliced in at {@code insertAt}. */
    private static void drawWideRow(GuiGraphics g, Blitter b, int x, int y, int columns, int insertAt) {
        int extraColumns = columns - BASE_COLUMNS;
        drawInserted(g, b, x, y, extraColumns, insertAt, b.getSrcWidth() + extraColumns * SLOT_SIZE);
    }

    /**
     * Draws the row with {@code extraColumns} copies of the 18px section left of {@code insertAt}
     * spliced in; the drawing ends at {@code totalWidth}.
     */
    private static void drawInserted(GuiGraphics g, Blitter b, int x, int y,
            int extraColumns, int insertAt, int totalWidth) {
        int height = b.getSrcHeight();
        blitPart(g, b, 0, 0, insertAt, height, x, y);
        for (int col = 0; col < extraColumns; col++) {
            blitPart(g, b, insertAt - SLOT_SIZE, 0, SLOT_SIZE, height,
                    x + insertAt + col * SLOT_SIZE, y);
        }
        int remainingX = insertAt + extraColumns * SLOT_SIZE;
        blitPart(g, b, insertAt, 0, totalWidth - remainingX, height, x + remainingX, y);
    }

    /** A shoulder row below the 5px top band marks a bottom whose content spans its full width. */
    private static boolean hasFullWidthContent(int shoulderRow) {
        return shoulderRow > 5;
    }

    /**
     * Draws a bottom background widened by {@code columns - BASE_COLUMNS} slots: the top band
     * stretched over the full width, the content centered with the shoulders filling the sides. A
     * bottom with full-width content also gets its inventory part and edge rows as a centered block.
     */
    private static void drawBottom(GuiGraphics g, Blitter bottom, int x, int y, int columns) {
        int extraWidth = (columns - BASE_COLUMNS) * SLOT_SIZE;
        int shift = extraWidth / 2;
        int srcWidth = bottom.getSrcWidth();
        int srcHeight = bottom.getSrcHeight();
        int width = srcWidth + extraWidth;
        int splitRow = ShoulderDetector.shoulderRow(bottom);

        // top band over the full width
        int bandRows = 5;
        drawPlainBand(g, bottom, x, y, width, bandRows);
        int bandBottom = y + bandRows;
        int partX = x + shift;

        if (!hasFullWidthContent(splitRow)) {
            blitPart(g, bottom, 0, bandRows, BOTTOM_WIDTH, srcHeight - bandRows, partX, bandBottom);
            drawShoulders(g, bottom, splitRow, x, bandBottom, width, shift, BOTTOM_WIDTH);
            return;
        }

        blitPart(g, bottom, 0, bandRows, srcWidth, splitRow - bandRows, partX, bandBottom);
        drawShoulders(g, bottom, splitRow, x, bandBottom, width, shift, srcWidth);

        // inventory part: plain background with the vanilla-width inventory centered on it
        int inventoryY = y + splitRow;
        int inventoryRows = srcHeight - splitRow - EDGE_ROWS;
        int inventoryShift = (srcWidth - BOTTOM_WIDTH) / 2;
        drawPlainBand(g, bottom, partX, inventoryY, srcWidth, inventoryRows);
        blitPart(g, bottom, 2, splitRow, 172, inventoryRows, partX + inventoryShift + 2, inventoryY);

        // edge rows: the outer columns kept, the middle column stretched between them
        int edgeSrcY = srcHeight - EDGE_ROWS;
        int edgeY = inventoryY + inventoryRows;
        blitPart(g, bottom, 0, edgeSrcY, 1, EDGE_ROWS, partX, edgeY);
        blitStretched(g, bottom, 88, edgeSrcY, 1, EDGE_ROWS, partX + 1, edgeY, srcWidth - 2, EDGE_ROWS);
        blitPart(g, bottom, 175, edgeSrcY, 1, EDGE_ROWS, partX + srcWidth - 1, edgeY);
    }

    /**
     * Fills a band of the given height from the bitmap's first row: the 2px edges at each end and
     * the column at x=2 stretched across the middle.
     */
    private static void drawPlainBand(GuiGraphics g, Blitter b, int x, int y, int width, int height) {
        int srcWidth = b.getSrcWidth();
        blitStretched(g, b, 0, 0, 2, 1, x, y, 2, height);
        blitStretched(g, b, 2, 0, 1, 1, x + 2, y, width - 4, height);
        blitStretched(g, b, srcWidth - 2, 0, 2, 1, x + width - 2, y, 2, height);
    }

    /**
     * Fills the sides left and right of the centered block by stretching a column of the shoulder
     * row, closing each end with the bitmap's outer outline column.
     */
    private static void drawShoulders(GuiGraphics g, Blitter bottom, int splitRow,
            int x, int y, int width, int shift, int blockWidth) {
        int srcWidth = bottom.getSrcWidth();
        int notchX = srcWidth - 10;
        int outlineX = srcWidth - 1;
        if (shift > 0) {
            blitPart(g, bottom, 0, splitRow, 1, 4, x, y);
            blitStretched(g, bottom, notchX, splitRow, 1, 4, x + 1, y, shift, 4);
        }
        int rightX = x + shift + blockWidth - 1;
        int right = x + width;
        blitStretched(g, bottom, notchX, splitRow, 1, 4, rightX, y, right - 1 - rightX, 4);
        blitPart(g, bottom, outlineX, splitRow, 1, 4, right - 1, y);
    }

    /** One stretched blit of a blitter sub-rect, relative to its src origin. */
    private static void blitStretched(GuiGraphics g, Blitter b, int srcDx, int srcDy, int srcW, int srcH,
                                      int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        b.copy().src(b.getSrcX() + srcDx, b.getSrcY() + srcDy, srcW, srcH).dest(x, y, w, h).blit(g);
    }

    /** One unscaled blit of a blitter sub-rect, relative to its src origin. */
    private static void blitPart(GuiGraphics g, Blitter b, int srcDx, int srcDy, int w, int h, int x, int y) {
        if (w <= 0 || h <= 0) return;
        b.copy().src(b.getSrcX() + srcDx, b.getSrcY() + srcDy, w, h).dest(x, y).blit(g);
    }
}
