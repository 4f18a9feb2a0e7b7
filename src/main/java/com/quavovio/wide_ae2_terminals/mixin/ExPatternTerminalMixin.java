/*
 * Mixin into the ExtendedAE pattern terminal screen that makes its pattern rows wider when the
 * screen has room. At the head of each init it picks a column count from the screen width,
 * restyles the screen and sets the image width. At the tail it calls refreshList, and just before
 * that method's resetScrollbar call the rows are rewrapped and the highlight buttons are moved to
 * the new row indices. wide$columns and wide$previousColumns carry the layout from one init to the
 * next, and the constant and background hooks read them while drawing.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.Scrollbar;
import appeng.menu.AEBaseMenu;

import com.quavovio.wide_ae2_terminals.client.ExPatternAccessRows;
import com.quavovio.wide_ae2_terminals.client.PatternAccessRows;
import com.quavovio.wide_ae2_terminals.client.SupportedScreens;
import com.quavovio.wide_ae2_terminals.client.WideLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Widens the pattern rows of the optional ExtendedAE pattern-access terminal. Targets
 * {@code GuiExPatternTerminal} by class name (a {@code @Pseudo} mixin, so the class may be absent).
 * The rows are rewrapped to the wider column count, the highlight buttons are remapped to the new row
 * indices, and the hardcoded widths are stretched by the extra columns.
 */
@Pseudo
@Mixin(targets = "com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal")
public abstract class ExPatternTerminalMixin extends AEBaseScreen<AEBaseMenu> {

    /**
     * The target's row list, rewrapped in place so the target's own code sees the wider rows.
     */
    @Shadow
    @Final
    private ArrayList<Object> rows;

    /**
     * Highlight buttons keyed by row index; after a rewrap these keys must be moved, or the
     * buttons would refer to rows that no longer hold their patterns.
     */
    @Shadow
    @Final
    private HashMap<Integer, Object> highlightBtns;

    @Shadow
    @Final
    private Scrollbar scrollbar;

    @Shadow
    protected int visibleRows;

    /**
     * Column count chosen at the latest init; at BASE_COLUMNS every hook leaves the target's
     * behaviour unchanged.
     */
    @Unique
    private int wide$columns = WideLayout.BASE_COLUMNS;

    /**
     * Count from the init before, so shrinking back to the base layout still resets the width and
     * refreshes the rows once.
     */
    @Unique
    private int wide$previousColumns = WideLayout.BASE_COLUMNS;

    /**
     * Present only to satisfy the superclass constructor.
     */
    private ExPatternTerminalMixin(AEBaseMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Shadow
    private void refreshList() {
        // The body is a placeholder; the shadow binds calls to the target's own refreshList.
        throw new AssertionError();
    }

    @Inject(method = "init", at = @At("HEAD"))
    private void wide$layout(CallbackInfo ci) {
        // Saved before it is overwritten, so both hooks can tell a widened screen from one that
        // was widened before.
        wide$previousColumns = wide$columns;
        wide$columns = SupportedScreens.isExPatternAccessScreen(this) ? WideLayout.computeColumns(this.width, WideLayout.PatternAccessTexture.WIDTH) : WideLayout.BASE_COLUMNS;
        int extra = wide$columns - WideLayout.BASE_COLUMNS;
        WideLayout.layoutStyle(this.style, extra, false);
        // With three extra columns the width becomes the texture width plus three slot sizes; when
        // the count is and was the base, imageWidth is left as the target set it.
        if (extra > 0 || wide$previousColumns != WideLayout.BASE_COLUMNS) {
            this.imageWidth = WideLayout.PatternAccessTexture.WIDTH + extra * WideLayout.SLOT_SIZE;
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void wide$refreshRows(CallbackInfo ci) {
        // refreshList rebuilds the rows, which triggers the rewrap below with the new count;
        // nothing is refreshed when the count stays at the base.
        if (wide$columns != WideLayout.BASE_COLUMNS || wide$previousColumns != WideLayout.BASE_COLUMNS) {
            this.refreshList();
        }
    }

    @Inject(method = "refreshList", at = @At(value = "INVOKE", target = "Lcom/glodblock/github/extendedae/client/gui/GuiExPatternTerminal;resetScrollbar()V"))
    private void wide$rewrapRows(CallbackInfo ci) {
        // At the base count the nine-wide rows built by the target are kept.
        if (wide$columns == WideLayout.BASE_COLUMNS) {
            return;
        }
        // The result holds the new rows and a map from each old row index to the index of its
        // first new row.
        PatternAccessRows.Rewrapped<Object> rewrapped = ExPatternAccessRows.INSTANCE.rewrap(this.rows, wide$columns);
        this.rows.clear();
        this.rows.addAll(rewrapped.rows());
        // Copied first because the loop writes back into the same map it would otherwise be
        // reading.
        HashMap<Integer, Object> oldHighlightBtns = new HashMap<>(this.highlightBtns);
        this.highlightBtns.clear();
        // Rows missing from the index map keep their old key.
        oldHighlightBtns.forEach((oldRow, button) -> this.highlightBtns.put(
                rewrapped.firstRowIndices().getOrDefault(oldRow, oldRow),
                button));
    }

    /**
     * Widen the 162-wide slot grid of each row by the extra columns.
     */
    @ModifyConstant(method = { "drawFG", "renderLinkStatus", "getHoveredLineIndex" }, constant = @Constant(intValue = 162))
    private int wide$gridWidth(int original) {
        // extra = columns - base; with two extra columns this returns 162 plus two slot sizes, and
        // at the base it returns 162 unchanged.
        return original + (wide$columns - WideLayout.BASE_COLUMNS) * WideLayout.SLOT_SIZE;
    }

    /**
     * Widen the 145-wide row text area in {@code drawFG} by the extra columns.
     */
    @ModifyConstant(method = "drawFG", constant = @Constant(intValue = 145))
    private int wide$textWidth(int original) {
        // Same stretch as the grid width, so the text area grows with the slot grid.
        return original + (wide$columns - WideLayout.BASE_COLUMNS) * WideLayout.SLOT_SIZE;
    }

    @Inject(method = "drawBG", at = @At("HEAD"), cancellable = true)
    private void wide$drawBG(GuiGraphics guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // At the base count the target draws its own background.
        if (wide$columns == WideLayout.BASE_COLUMNS) {
            return;
        }
        // Draws only the rows visible from the current scroll offset, at the widened column count.
        WideLayout.drawPatternAccessBackground(guiGraphics, WideLayout.PatternAccessTexture.EXTENDED_AE, ExPatternAccessRows.INSTANCE, this.rows, this.scrollbar.getCurrentScroll(), this.visibleRows, offsetX, offsetY, wide$columns);
        // Cancelling skips the target's background, which is sized for nine columns.
        ci.cancel();
    }

}
