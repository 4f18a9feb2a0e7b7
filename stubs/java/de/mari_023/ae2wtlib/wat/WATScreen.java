package de.mari_023.ae2wtlib.wat;

import appeng.client.gui.me.patternaccess.PatternAccessTermScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.implementations.PatternAccessTermMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for ae2wtlib's WATScreen, the wireless variant of AE2's PatternAccessTermScreen. */
public class WATScreen extends PatternAccessTermScreen<PatternAccessTermMenu> {

    /**
     * Adds nothing, unlike ae2wtlib's, which adds its own widgets.
     */
    public WATScreen(PatternAccessTermMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
