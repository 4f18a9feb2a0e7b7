/*
 * Checks the storage terminal screens at window width 480, where the default config gives eleven
 * columns, 36 pixels more than nine. The crafting, pattern encoding and plain terminals widen
 * their grid, background and widget positions. An anonymous subclass keeps nine columns. Positions
 * are shifted from their values before the first init, so repeated or narrower inits land where
 * AE2 put them. Init mutates the style, and JUnit's default of one instance per test method gives
 * each test a fresh one.
 */
package com.quavovio.wide_ae2_terminals;

import static host.Example.field;
import static host.Example.render;
import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.me.common.Repo;
import appeng.client.gui.me.items.CraftingTermScreen;
import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.AETextField;
import appeng.menu.me.common.MEStorageMenu;

import com.quavovio.wide_ae2_terminals.client.WideTerminalScreen;

import host.Example;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.junit.jupiter.api.Test;

class StorageTerminalTest {

    private final ScreenStyle style = Example.terminalStyle();
    private final MEStorageScreen<MEStorageMenu> terminal =
            new MEStorageScreen<>(new MEStorageMenu(), new Inventory(), new Component("Terminal"), style);

    @Test
    void listedTerminalWidensToTheWindow() throws Exception {
        var screen = new CraftingTermScreen<>(new MEStorageMenu(), new Inventory(), new Component("Crafting"), style);
        screen.init(480, 300);
        // The widths of the terminal texture draws, keyed by the y they are drawn at.
        var rows = Example.rowWidths(render(screen, 0, 0), "terminal");
        int top = (int) field(screen, "topPos");

        // Eleven columns make the screen 195 + 36 = 231 wide, and the bottom part moves by half of
        // the added width, 18.
        assertEquals(11, style.getTerminalStyle().getSlotsPerRow());
        assertEquals(11, ((Repo) field(screen, "repo")).getRowSize());
        assertEquals(231, field(screen, "imageWidth"));
        assertEquals(18, ((WideTerminalScreen) screen).wide$getBottomOffset());
        assertEquals(231, rows.get(top)); // header
        assertEquals(231, rows.get(top + 17)); // first grid row
        // The bottom band lies below the header and all grid rows, and it widens from 176 by the
        // same 36.
        assertEquals(176 + 36, rows.get(top + 17 + (int) field(screen, "rows") * 18)); // bottom band
    }

    @Test
    void encodingPanelBackgroundsMoveByHalfTheAddedWidth() throws Exception {
        var screen = new PatternEncodingTermScreen<>(new MEStorageMenu(), new Inventory(), new Component("Encoding"), style);
        screen.init(480, 300);
        int left = (int) field(screen, "leftPos");

        var panels = render(screen, 0, 0).draws.stream()
                .filter(d -> d.texture().path().endsWith("pattern_modes.png")).map(d -> d.x() - left).toList();
        // Each panel draws 9 pixels right of leftPos, and all four move by half the added width,
        // 18.
        assertEquals(List.of(9 + 18, 9 + 18, 9 + 18, 9 + 18), panels);
    }

    @Test
    void unlistedScreenKeepsNineColumnsAndAe2Background() throws Exception {
        // The anonymous subclass is a different screen class, and it is not widened.
        var screen = new MEStorageScreen<>(new MEStorageMenu(), new Inventory(), new Component("Other"), style) {
        };
        screen.init(480, 300);

        assertEquals(9, ((Repo) field(screen, "repo")).getRowSize());
        assertEquals(195, field(screen, "imageWidth"));
        assertEquals(195, render(screen, 0, 0).draws.get(0).width());
    }

    @Test
    void positionsMoveByTheAddedWidthFromPristineValuesOnEachInit() throws Exception {
        terminal.init(480, 300);
        // Initialising twice must not add 36 twice, because positions come from their values
        // before the first init.
        terminal.init(480, 300);
        assertEquals(175 + 36, style.getWidget("scrollbar").getLeft()); // right of the grid: full width
        assertEquals(98 + 18, style.getWidget("clearGrid").getLeft()); // bottom-anchored: half
        assertEquals(8 + 18, style.getSlots().get("PLAYER_INVENTORY").getLeft());
        // The right-anchored view cells widget ends at 4 + 36 - 18 = 22.
        assertEquals(4 + 36 - 18, style.getWidget("viewCells").getRight()); // right-anchored
        assertEquals(8, style.getText().get("dialog_title").getPosition().getLeft()); // top-anchored in the grid

        // Back at nine columns, every position, the row size and the width return to AE2's values.
        terminal.init(400, 300);
        assertEquals(175, style.getWidget("scrollbar").getLeft());
        assertEquals(98, style.getWidget("clearGrid").getLeft());
        assertEquals(4, style.getWidget("viewCells").getRight());
        assertEquals(9, ((Repo) field(terminal, "repo")).getRowSize());
        assertEquals(195, field(terminal, "imageWidth"));
    }

    @Test
    void searchBoxGrowsToTheLeftUpTo128() throws Exception {
        var search = style.getWidget("search");
        terminal.init(480, 300);
        // At 480 the search box keeps its left edge at 80 and grows by 36, from 89 to 125.
        assertEquals(List.of(80, 89 + 36), List.of(search.getLeft(), search.getWidth()));

        terminal.init(500, 300);
        // At 500 the columns are 9 + (500 - 240 - 195) / 18 = 12, so 54 pixels are added. Since 89
        // + 54 = 143 exceeds 128, the width stops at 128 and the left edge moves to 95, keeping
        // the right edge at 80 + 143 = 223.
        assertEquals(List.of(80 + 89 + 54 - 128, 128), List.of(search.getLeft(), search.getWidth()));
        assertEquals(128, ((AETextField) field(terminal, "searchField")).getWidth());
    }

    @Test
    void pinnedRowOverlayOnlyWithAPinnedRow() throws Exception {
        terminal.init(480, 300);
        // Without a pinned key, no overlay is drawn.
        assertEquals(0, overlayWidth());

        ((Repo) field(terminal, "repo")).pin("item");
        assertEquals(162 + 36, overlayWidth());
    }

    private int overlayWidth() {
        // Overlay pieces are the draws from source y 204. The width runs from the first piece's x
        // to the last piece's right edge, and is 0 when there are none.
        var overlay = render(terminal, 0, 0).draws.stream().filter(d -> d.srcY() == 204).toList();
        return overlay.isEmpty() ? 0 : overlay.get(overlay.size() - 1).x() + overlay.get(overlay.size() - 1).width()
                - overlay.get(0).x();
    }
}
