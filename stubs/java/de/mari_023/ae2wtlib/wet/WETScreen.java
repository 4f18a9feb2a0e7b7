package de.mari_023.ae2wtlib.wet;

import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for ae2wtlib's WETScreen, the wireless variant of AE2's PatternEncodingTermScreen. */
public class WETScreen extends PatternEncodingTermScreen<MEStorageMenu> {

    /**
     * Adds nothing, unlike ae2wtlib's, which adds its own widgets.
     */
    public WETScreen(MEStorageMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
