package com.glodblock.github.extendedae.client.gui;

import appeng.api.storage.ILinkStatus;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.patternaccess.PatternContainerRecord;
import appeng.client.gui.style.Blitter;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.Scrollbar;
import appeng.menu.implementations.PatternAccessTermMenu;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for ExtendedAE's own pattern access terminal screen: AE2's rows of nine under a taller
 * header, with a highlight button per provider keyed by the index of its first slot row.
 */
public class GuiExPatternTerminal<T extends PatternAccessTermMenu> extends AEBaseScreen<T> {

    private static final Blitter BACKGROUND = Blitter.texture("guis/ex_pattern_access_terminal.png");

    private final ArrayList<Object> rows = new ArrayList<>();
    private final HashMap<Integer, PatternContainerRecord> highlightBtns = new HashMap<>();
    private final Scrollbar scrollbar = new Scrollbar();
    protected int visibleRows;

    private record GroupHeaderRow(PatternContainerRecord container) {
    }

    private record SlotsRow(PatternContainerRecord container, int offset, int slots) {
    }

    public GuiExPatternTerminal(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        this.imageWidth = 195;
        refreshList(); // the providers arrive once; resizing the window does not rebuild the rows
    }

    @Override
    protected void init() {
        this.visibleRows = Math.max(2, (this.height - 30 - 99) / 18);
        this.imageHeight = 30 + visibleRows * 18 + 99;
        super.init();
        resetScrollbar();
    }

    private void refreshList() {
        rows.clear();
        highlightBtns.clear();
        for (var container : menu.getProviders()) {
            rows.add(new GroupHeaderRow(container));
            highlightBtns.put(rows.size(), container);
            for (int offset = 0; offset < container.slots(); offset += 9) {
                rows.add(new SlotsRow(container, offset, Math.min(9, container.slots() - offset)));
            }
        }
        resetScrollbar();
    }

    private void resetScrollbar() {
        scrollbar.setRange(0, rows.size() - visibleRows, 2);
    }

    @Override
    public void drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks) {
        BACKGROUND.copy().src(0, 0, 195, 30).dest(offsetX, offsetY).blit(guiGraphics);
        for (int i = 0; i < visibleRows; i++) {
            BACKGROUND.copy().src(0, 66, 195, 18).dest(offsetX, offsetY + 30 + i * 18).blit(guiGraphics);
        }
        BACKGROUND.copy().src(0, 138, 195, 99).dest(offsetX, offsetY + 30 + visibleRows * 18).blit(guiGraphics);
    }

    /** The provider names cut to the text width, and the hovered row highlighted across the grid. */
    @Override
    public void drawFG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY) {
        // This stub fills a dark bar on each header row but writes no provider name, unlike
        // ExtendedAE's screen, which writes the names.
        int left = 8;
        int hovered = getHoveredLineIndex(mouseX, mouseY);
        for (int i = 0; i < visibleRows && scrollbar.getCurrentScroll() + i < rows.size(); i++) {
            int index = scrollbar.getCurrentScroll() + i;
            int top = 30 + i * 18;
            if (rows.get(index) instanceof GroupHeaderRow) {
                guiGraphics.fill(left, top, left + 145, top + 9, 0xFF404040);
            } else if (index == hovered) {
                guiGraphics.fill(left, top, left + 162, top + 18, 0x80FFFFFF);
            }
        }
    }

    /** Greys the slot grid out while the terminal is not connected. */
    public void renderLinkStatus(GuiGraphics guiGraphics, ILinkStatus linkStatus) {
        if (!linkStatus.connected()) {
            int left = 8;
            guiGraphics.fill(left, 30, left + 162, 30 + visibleRows * 18, 0x8F000000);
        }
    }

    /** The index of the row under the mouse, or -1 outside the slot grid. */
    public int getHoveredLineIndex(int x, int y) {
        x -= leftPos + 8;
        y -= topPos + 30;
        if (x < 0 || y < 0 || x >= 162 || y >= visibleRows * 18) {
            return -1;
        }
        int index = scrollbar.getCurrentScroll() + y / 18;
        return index < rows.size() ? index : -1;
    }
}
