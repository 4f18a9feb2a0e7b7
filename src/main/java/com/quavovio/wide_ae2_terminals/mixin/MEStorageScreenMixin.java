/*
 * Mixin into AE2 storage terminal screens that widens the item grid. At the head of each init it
 * picks a column count, restyles the screen and resizes the search field, and when the layout is
 * or was widened it sets the repo row size and image width. It exposes half the added width
 * through WideTerminalScreen. While widened it replaces the background drawing and renders the
 * search field itself. wide$columns is the state kept between init calls.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.me.common.Repo;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.TerminalStyle;
import appeng.client.gui.widgets.AETextField;
import appeng.menu.me.common.MEStorageMenu;

import com.quavovio.wide_ae2_terminals.client.SupportedScreens;
import com.quavovio.wide_ae2_terminals.client.WideLayout;
import com.quavovio.wide_ae2_terminals.client.WideTerminalScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Widens the terminal screens built on {@link MEStorageScreen}. Only screens accepted by
 * {@link SupportedScreens#isStorageScreen} get extra columns; all others keep the default nine.
 */
@Mixin(MEStorageScreen.class)
public abstract class MEStorageScreenMixin<C extends MEStorageMenu> extends AEBaseScreen<C> implements WideTerminalScreen {

    @Shadow
    @Final
    protected Repo repo;

    @Shadow
    @Final
    private AETextField searchField;

    /**
     * Visible row count from the target, passed on to the widened background.
     */
    @Shadow
    private int rows;

    /**
     * Column count chosen at the latest init; BASE_COLUMNS means the target's own layout and
     * background are used.
     */
    @Unique
    private int wide$columns = WideLayout.BASE_COLUMNS;

    private MEStorageScreenMixin(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Inject(method = "init", at = @At("HEAD"))
    private void wide$layout(CallbackInfo ci) {
        TerminalStyle terminalStyle = this.style.getTerminalStyle();
        // Kept so that a screen shrinking back to nine columns still resets the repo and width.
        int previousColumns = this.wide$columns;
        this.wide$columns = SupportedScreens.isStorageScreen(this)
                ? WideLayout.computeColumns(this.width, terminalStyle.getScreenWidth())
                : WideLayout.BASE_COLUMNS;
        int extra = this.wide$columns - WideLayout.BASE_COLUMNS;
        WideLayout.layoutStyle(this.style, extra, true);
        WideLayout.resizeSearchField(this.style, this.searchField);
        // Skipped only when the count is and was the base, leaving the target's repo and width
        // untouched.
        if (extra > 0 || previousColumns != WideLayout.BASE_COLUMNS) {
            // Lay the repo out with the widened column count (or back at nine).
            this.repo.setRowSize(this.wide$columns);
            // With two extra columns the width is the style's screen width plus two slot sizes.
            this.imageWidth = terminalStyle.getScreenWidth() + extra * WideLayout.SLOT_SIZE;
        }
    }

    @Override
    public int wide$getBottomOffset() {
        // Half the added width, rounded down by integer division; three extra columns give three
        // slot sizes over two, and the base count gives zero.
        return (this.wide$columns - WideLayout.BASE_COLUMNS) * WideLayout.SLOT_SIZE / 2;
    }

    @Inject(method = "drawBG", at = @At("HEAD"), cancellable = true)
    private void wide$drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // At the base count the target's own background is drawn.
        if (this.wide$columns == WideLayout.BASE_COLUMNS) {
            return;
        }
        WideLayout.drawBackground(guiGraphics, this.style.getTerminalStyle(), offsetX, offsetY, this.rows, this.wide$columns, this.repo.hasPinnedRow());
        // The field is drawn on top of the replacement background; skipped when it is null.
        if (this.searchField != null) {
            this.searchField.render(guiGraphics, mouseX, mouseY, partialTicks);
        }
        // Cancels the target's background, which is sized for nine columns.
        ci.cancel();
    }

}
