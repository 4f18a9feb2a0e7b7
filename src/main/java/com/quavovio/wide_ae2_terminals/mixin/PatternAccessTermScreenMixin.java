/*
 * Mixin into AE2's pattern access terminal screen that makes its pattern rows wider when the
 * screen has room. At the head of each init it picks a column count, restyles the screen, resizes
 * the search field and sets the image width. At the tail it calls refreshList, and just before
 * that method's resetScrollbar call the rows are rewrapped in place to the new count. wide$columns
 * and wide$previousColumns carry the layout from one init to the next. The constant hooks stretch
 * the grid and text widths, and the background is drawn by WideLayout while the screen is widened.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.patternaccess.PatternAccessTermScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.AETextField;
import appeng.client.gui.widgets.Scrollbar;
import appeng.menu.implementations.PatternAccessTermMenu;

import com.quavovio.wide_ae2_terminals.client.PatternAccessRows;
import com.quavovio.wide_ae2_terminals.client.SupportedScreens;
import com.quavovio.wide_ae2_terminals.client.WideLayout;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Widens the AE2 {@link PatternAccessTermScreen}: the pattern rows are rewrapped to the wider column
 * count and the hardcoded widths are stretched by the extra columns.
 */
@Mixin(PatternAccessTermScreen.class)
public abstract class PatternAccessTermScreenMixin<C extends PatternAccessTermMenu> extends AEBaseScreen<C> {

    /**
     * The target's row list, rewrapped in place so its own scrolling and drawing use the wider
     * rows.
     */
    @Shadow
    @Final
    private ArrayList<Object> rows;

    @Shadow
    @Final
    private Scrollbar scrollbar;

    /**
     * Number of rows shown at once; the replacement background draws this many from the scroll
     * offset.
     */
    @Shadow
    private int visibleRows;

    @Shadow
    @Final
    private AETextField searchField;

    /**
     * Column count chosen at the latest init; at BASE_COLUMNS each hook falls back to the target's
     * behaviour.
     */
    @Unique
    private int wide$columns = WideLayout.BASE_COLUMNS;

    /**
     * Count from the init before, so returning to nine columns still resets the width and rows
     * once.
     */
    @Unique
    private int wide$previousColumns = WideLayout.BASE_COLUMNS;

    /**
     * Present only to satisfy the superclass constructor.
     */
    private PatternAccessTermScreenMixin(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Shadow
    private void refreshList() {
        // The body is a placeholder; the shadow binds calls to the target's own refreshList.
        throw new AssertionError();
    }

    @Inject(method = "init", at = @At("HEAD"))
    private void wide$layout(CallbackInfo ci) {
        // Saved before it is overwritten, so both init hooks can tell whether a reset is needed.
        this.wide$previousColumns = this.wide$columns;
        this.wide$columns = SupportedScreens.isPatternAccessScreen(this) ? WideLayout.computeColumns(this.width, WideLayout.PatternAccessTexture.WIDTH) : WideLayout.BASE_COLUMNS;
        int extra = this.wide$columns - WideLayout.BASE_COLUMNS;
        WideLayout.layoutStyle(this.style, extra, true);
        WideLayout.resizeSearchField(this.style, this.searchField);
        // With four extra columns the width is the texture width plus four slot sizes; when the
        // count is and was the base, imageWidth is left alone.
        if (extra > 0 || this.wide$previousColumns != WideLayout.BASE_COLUMNS) {
            this.imageWidth = WideLayout.PatternAccessTexture.WIDTH + extra * WideLayout.SLOT_SIZE;
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void wide$refreshRows(CallbackInfo ci) {
        // refreshList rebuilds the rows so the rewrap below runs with the new count; skipped when
        // nothing changed from the base.
        if (this.wide$columns != WideLayout.BASE_COLUMNS || this.wide$previousColumns != WideLayout.BASE_COLUMNS) {
            this.refreshList();
        }
    }

    @Inject(method = "refreshList", at = @At(value = "INVOKE", target = "Lappeng/client/gui/me/patternaccess/PatternAccessTermScreen;resetScrollbar()V"))
    private void wide$rewrapRows(CallbackInfo ci) {
        // At the base count the target's nine-wide rows are kept.
        if (this.wide$columns == WideLayout.BASE_COLUMNS) {
            return;
        }
        // Only the rewrapped rows are used here; this screen keeps no row-indexed buttons to
        // remap.
        var rewrapped = PatternAccessRows.AE2.rewrap(this.rows, this.wide$columns);
        this.rows.clear();
        this.rows.addAll(rewrapped.rows());
    }

    /**
     * Widen the 162-wide slot grid of each row by the extra columns.
     */
    @ModifyConstant(method = { "renderLinkStatus", "getHoveredLineIndex" }, constant = @Constant(intValue = 162))
    private int wide$gridWidth(int original) {
        // extra = columns - base; two extra columns give 162 plus two slot sizes, and the base
        // count returns 162.
        return original + (this.wide$columns - WideLayout.BASE_COLUMNS) * WideLayout.SLOT_SIZE;
    }

    /**
     * Widen the 145-wide row text area in {@code drawFG} by the extra columns.
     */
    @ModifyConstant(method = "drawFG", constant = @Constant(intValue = 145))
    private int wide$textWidth(int original) {
        // Stretched by the same amount as the grid, so the text area matches the wider rows.
        return original + (this.wide$columns - WideLayout.BASE_COLUMNS) * WideLayout.SLOT_SIZE;
    }

    @Inject(method = "drawBG", at = @At("HEAD"), cancellable = true)
    private void wide$drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // At the base count the target draws its own background.
        if (this.wide$columns == WideLayout.BASE_COLUMNS) {
            return;
        }
        // Draws the visible rows from the current scroll offset at the widened column count.
        WideLayout.drawPatternAccessBackground(guiGraphics, WideLayout.PatternAccessTexture.AE2, PatternAccessRows.AE2, this.rows, this.scrollbar.getCurrentScroll(), this.visibleRows, offsetX, offsetY, this.wide$columns);
        // Cancelling skips the target's background, which is sized for nine columns.
        ci.cancel();
    }

}
