package appeng.client.gui.me.common;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.AETextField;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for AE2's MEStorageScreen, the item terminal: as many grid rows as the window is high,
 * drawn nine columns wide from its terminal style.
 */
public class MEStorageScreen<C extends MEStorageMenu> extends AEBaseScreen<C> {

    protected final Repo repo = new Repo();
    private final AETextField searchField = new AETextField();
    private int rows;

    public MEStorageScreen(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        var terminalStyle = style.getTerminalStyle();
        this.imageWidth = terminalStyle.getScreenWidth();
        this.repo.setRowSize(terminalStyle.getSlotsPerRow());
    }

    @Override
    protected void init() {
        var terminalStyle = style.getTerminalStyle();
        int fixedHeight = terminalStyle.getHeader().getSrcHeight() + terminalStyle.getBottom().getSrcHeight();
        // Here the grid always fills the window height, whereas AE2 takes the row count from its
        // terminal size setting.
        this.rows = Math.max(2, (this.height - fixedHeight) / 18);
        this.imageHeight = fixedHeight + rows * 18;
        super.init();
    }

    @Override
    public void drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks) {
        var terminalStyle = style.getTerminalStyle();
        terminalStyle.getHeader().copy().dest(offsetX, offsetY).blit(guiGraphics);
        int y = offsetY + terminalStyle.getHeader().getSrcHeight();
        for (int i = 0; i < rows; i++, y += 18) {
            var row = i == 0 ? terminalStyle.getFirstRow() : i == rows - 1 ? terminalStyle.getLastRow() : terminalStyle.getRow();
            row.copy().dest(offsetX, y).blit(guiGraphics);
        }
        terminalStyle.getBottom().copy().dest(offsetX, y).blit(guiGraphics);
        searchField.render(guiGraphics, mouseX, mouseY, partialTicks);
    }
}
