package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;
import appeng.menu.AEBaseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for AE2's AEBaseScreen: a screen laid out by its style; one render step draws the
 * background, the background layer of its widgets and the foreground.
 */
public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {

    protected final ScreenStyle style;
    protected final WidgetContainer widgets = new WidgetContainer();

    public AEBaseScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title);
        this.style = style;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        drawBG(guiGraphics, leftPos, topPos, mouseX, mouseY, partialTicks);
        widgets.drawBackgroundLayer(guiGraphics, leftPos, topPos);
        drawFG(guiGraphics, leftPos, topPos, mouseX, mouseY);
    }

    public void drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks) {
    }

    public void drawFG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY) {
    }
}
