/*
 * Checks the pattern access terminal on the WATScreen and GuiWirelessExPAT screens at window
 * widths 480 and 400. At the wider width, provider rows rewrap to the column count, and the hover
 * area, name fills, link-status fill and row highlight all widen. The ExtendedAE screen's
 * highlight buttons are rekeyed to the new rows. A later nine-column init restores AE2's rows and
 * its 195 width. The three providers are constants shared by every screen built here.
 */
package com.quavovio.wide_ae2_terminals;

import static host.Example.field;
import static host.Example.render;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.patternaccess.PatternContainerRecord;
import appeng.menu.implementations.PatternAccessTermMenu;

import com.glodblock.github.extendedae.xmod.wt.GuiWirelessExPAT;
import com.quavovio.wide_ae2_terminals.client.PatternAccessRows;

import de.mari_023.ae2wtlib.wat.WATScreen;

import host.Example;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.junit.jupiter.api.Test;

class PatternAccessTerminalTest {

    /**
     * At nine columns A's 54 slots make six rows; at eleven they make 11, 11, 11, 11 and 10. B's 9
     * slots fit one row either way, and C's 18 make two rows of nine or rows of 11 and 7.
     */
    private static final PatternContainerRecord A = new PatternContainerRecord("A", 54);
    private static final PatternContainerRecord B = new PatternContainerRecord("B", 9);
    private static final PatternContainerRecord C = new PatternContainerRecord("C", 18);

    private final WATScreen ae2 = new WATScreen(new PatternAccessTermMenu(List.of(A, B, C)), new Inventory(),
            new Component("Pattern Access"), Example.patternAccessStyle());

    /** Slots per row, 0 for a header line. */
    private static List<Integer> rows(Object screen, PatternAccessRows access) throws Exception {
        return ((List<?>) field(screen, "rows")).stream().map(r -> access.isSlotsRow(r) ? access.slots(r) : 0).toList();
    }

    private static int hoveredBeyondTheOldGrid(AEBaseScreen<?> screen, int header) throws Exception {
        // Points 180 pixels into the grid, past the 162-pixel width of nine columns, and 20 below
        // the grid top given by header; at scroll 0 that point falls in row 1.
        return (int) screen.getClass().getMethod("getHoveredLineIndex", int.class, int.class).invoke(screen,
                (int) field(screen, "leftPos") + 8 + 180, (int) field(screen, "topPos") + header + 20);
    }

    @Test
    void ae2TerminalRewrapsItsRowsAndWidensTheGrid() throws Exception {
        ae2.init(480, 300);
        // Row indices at eleven columns are header A 0, A's rows 1 to 5, header B 6, B's row 7,
        // header C 8, and C's rows 9 and 10.
        assertEquals(List.of(0, 11, 11, 11, 11, 10, 0, 9, 0, 11, 7), rows(ae2, PatternAccessRows.AE2));
        assertEquals(1, hoveredBeyondTheOldGrid(ae2, 17));

        var g = render(ae2, 0, 0);
        ae2.renderLinkStatus(g, () -> false);
        var fills = g.draws.stream().filter(d -> d.texture() == null).map(GuiGraphics.Draw::width).toList();
        // These are three name fills, one per header row shown, then the link-status fill over the
        // grid. Each is 36 pixels wider than at nine columns, for the two extra columns.
        assertEquals(List.of(145 + 36, 145 + 36, 145 + 36, 162 + 36), fills);
    }

    @Test
    void extendedAeTerminalAlsoRemapsItsHighlightButtons() throws Exception {
        var screen = new GuiWirelessExPAT(new PatternAccessTermMenu(List.of(A, B, C)), new Inventory(),
                new Component("Extended Pattern Access"), Example.patternAccessStyle());
        screen.init(400, 300);
        // The keys are each provider's first slots row: 1, 8 and 10 at nine columns, and 1, 7 and
        // 9 at eleven.
        assertEquals(Map.of(1, A, 8, B, 10, C), field(screen, "highlightBtns"));

        screen.init(480, 300);
        assertEquals(List.of(0, 11, 11, 11, 11, 10, 0, 9, 0, 11, 7),
                rows(screen, com.quavovio.wide_ae2_terminals.client.ExPatternAccessRows.INSTANCE));
        assertEquals(Map.of(1, A, 7, B, 9, C), field(screen, "highlightBtns"));
        assertEquals(1, hoveredBeyondTheOldGrid(screen, 30));
        int left = (int) field(screen, "leftPos");
        // With the mouse at the same point beyond the old grid, the 18-high untextured draw is the
        // row highlight, and it is as wide as the eleven-column grid.
        var highlight = render(screen, left + 8 + 180, (int) field(screen, "topPos") + 30 + 20).draws.stream()
                .filter(d -> d.texture() == null && d.height() == 18).toList();
        assertEquals(162 + 36, highlight.get(0).width());

        screen.init(400, 300);
        // Narrowing again restores the nine-column keys and the 195 width.
        assertEquals(Map.of(1, A, 8, B, 10, C), field(screen, "highlightBtns"));
        assertEquals(195, field(screen, "imageWidth"));
    }

    @Test
    void partialRowGetsOneSlotSectionPerSlot() throws Exception {
        ae2.init(480, 300);
        // A's slots rows are 1 to 5 below its header at row 0, so its last one starts five rows
        // below the 17-pixel top.
        int y = (int) field(ae2, "topPos") + 17 + 5 * 18; // A's last row: 10 slots
        var sections = render(ae2, 0, 0).draws.stream()
                .filter(d -> d.y() == y && d.srcY() == 71).map(GuiGraphics.Draw::width).toList();
        // The ten slots give eleven pieces of the row texture: an 8-pixel left piece, then one
        // piece per slot, the last of them 17 wide.
        assertEquals(List.of(8, 18, 18, 18, 18, 18, 18, 18, 18, 18, 17), sections);
    }

    @Test
    void atNineColumnsNothingChanges() throws Exception {
        ae2.init(400, 300);
        // At nine columns A has six rows of nine, B has one and C has two.
        assertEquals(List.of(0, 9, 9, 9, 9, 9, 9, 0, 9, 0, 9, 9), rows(ae2, PatternAccessRows.AE2));
        // A point 188 pixels in lies beyond the 162-pixel grid, so no row is hovered.
        assertEquals(-1, hoveredBeyondTheOldGrid(ae2, 17));
        assertTrue(render(ae2, 0, 0).draws.stream().allMatch(d -> d.texture() == null || d.width() == 195));
    }

    @Test
    void backAtNineColumnsTheRowsAndWidthAreAe2sAgain() throws Exception {
        ae2.init(480, 300);
        // The second init must rebuild the rows and the width, rather than keep those of the 480
        // init.
        ae2.init(400, 300);
        assertEquals(List.of(0, 9, 9, 9, 9, 9, 9, 0, 9, 0, 9, 9), rows(ae2, PatternAccessRows.AE2));
        assertEquals(195, field(ae2, "imageWidth"));
    }

    @Test
    void pluginLetsOtherMixinsThroughAndAcceptsAMatchingExtendedAe() {
        var plugin = new WideMixinPlugin();
        // The plugin lets through both a mixin aimed at an AE2 class and one aimed at an
        // ExtendedAE class.
        assertTrue(plugin.shouldApplyMixin("appeng.client.gui.me.common.MEStorageScreen",
                "com.quavovio.wide_ae2_terminals.mixin.MEStorageScreenMixin"));
        assertTrue(plugin.shouldApplyMixin("com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal",
                "com.quavovio.wide_ae2_terminals.mixin.ExPatternTerminalMixin"));
    }
}
