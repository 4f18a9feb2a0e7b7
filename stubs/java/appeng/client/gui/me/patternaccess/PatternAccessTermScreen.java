package appeng.client.gui.me.patternaccess;

import appeng.api.storage.ILinkStatus;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.Blitter;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.AETextField;
import appeng.client.gui.widgets.Scrollbar;
import appeng.menu.implementations.PatternAccessTermMenu;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for AE2's pattern access terminal screen: per pattern provider a header line, then its
 * slots in rows of nine, in a 162 pixel wide grid with 145 pixel wide provider names.
 */
public class PatternAccessTermScreen<C extends PatternAccessTermMenu> extends AEBaseScreen<C> {

    private static final Blitter BACKGROUND = Blitter.texture("guis/patternaccessterminal.png");

    private final ArrayList<Object> rows = new ArrayList<>();
    private final Scrollbar scrollbar = new Scrollbar();
    private final AETextField searchField = new AETextField();
    private int visibleRows;

    private record GroupHeaderRow(PatternContainerRecord container) {
    }

    private record SlotsRow(PatternContainerRecord container, int offset, int slots) {
    }

    public PatternAccessTermScreen(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        this.imageWidth = 195;
        refreshList(); // the providers arrive once; resizing the window does not rebuild the rows
    }

    @Override
    protected void init() {
        this.visibleRows = Math.max(2, (this.height - 17 - 99) / 18);
        this.imageHeight = 17 + visibleRows * 18 + 99;
        super.init();
        resetScrollbar();
    }

    private void refreshList() {
        rows.clear();
        for (var container : menu.getProviders()) {
            rows.add(new GroupHeaderRow(container));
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
        BACKGROUND.copy().src(0, 0, 195, 17).dest(offsetX, offsetY).blit(guiGraphics);
        for (int i = 0; i < visibleRows; i++) {
            BACKGROUND.copy().src(0, 53, 195, 18).dest(offsetX, offsetY + 17 + i * 18).blit(guiGraphics);
        }
        BACKGROUND.copy().src(0, 125, 195, 99).dest(offsetX, offsetY + 17 + visibleRows * 18).blit(guiGraphics);
    }

    /** The provider names, each cut to the text width. */
    @Override
    public void drawFG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY) {
        int left = 8;
        for (int i = 0; i < visibleRows && scrollbar.getCurrentScroll() + i < rows.size(); i++) {
            if (rows.get(scrollbar.getCurrentScroll() + i) instanceof GroupHeaderRow) {
                int top = 17 + i * 18;
                guiGraphics.fill(left, top, left + 145, top + 9, 0xFF404040);
            }
        }
    }

    /** Greys the slot grid out while the terminal is not connected. */
    public void renderLinkStatus(GuiGraphics guiGraphics, ILinkStatus linkStatus) {
        if (!linkStatus.connected()) {
            int left = 8;
            guiGraphics.fill(left, 17, left + 162, 17 + visibleRows * 18, 0x8F000000);
        }
    }

    /** The index of the row under the mouse, or -1 outside the slot grid. */
    public int getHoveredLineIndex(int x, int y) {
        x -= leftPos + 8;
        y -= topPos + 17;
        if (x < 0 || y < 0 || x >= 162 || y >= visibleRows * 18) {
            return -1;
        }
        int index = scrollbar.getCurrentScroll() + y / 18;
        return index < rows.size() ? index : -1;
    }
}
