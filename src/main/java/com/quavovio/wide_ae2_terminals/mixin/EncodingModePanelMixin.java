/*
 * Moves each encoding panel's background right by adding the host screen's bottom offset to the x
 * passed to Blitter.dest inside drawBackgroundLayer.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.WidgetContainer;
import appeng.client.gui.me.items.CraftingEncodingPanel;
import appeng.client.gui.me.items.EncodingModePanel;
import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.me.items.ProcessingEncodingPanel;
import appeng.client.gui.me.items.SmithingTableEncodingPanel;
import appeng.client.gui.me.items.StonecuttingEncodingPanel;

import com.quavovio.wide_ae2_terminals.client.WideTerminalScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Shifts the background of the crafting/processing/smithing/stonecutting encoding panels right by the
 * host screen's bottom offset, so it stays centred under a widened terminal.
 */
@Mixin({
        CraftingEncodingPanel.class,
        ProcessingEncodingPanel.class,
        SmithingTableEncodingPanel.class,
        StonecuttingEncodingPanel.class
})
public abstract class EncodingModePanelMixin extends EncodingModePanel {

    // This constructor is never called; it exists only so this abstract class compiles against
    // EncodingModePanel's constructor.
    private EncodingModePanelMixin(PatternEncodingTermScreen<?> screen, WidgetContainer widgets) {
        super(screen, widgets);
    }

    // With no ordinal given, every dest(int,int) call in the method is matched, and index 0
    // selects its first argument, the x position.
    @ModifyArg(
            method = "drawBackgroundLayer",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;dest(II)Lappeng/client/gui/style/Blitter;"),
            index = 0
    )
    private int wide$centerBackground(int x) {
        // The cast assumes the host screen implements WideTerminalScreen; for example, x 8 with
        // offset 40 draws at 48, and offset 0 leaves the background in place.
        return x + ((WideTerminalScreen) screen).wide$getBottomOffset();
    }
}
