package de.mari_023.ae2wtlib.wct;

import appeng.client.gui.me.items.CraftingTermScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for ae2wtlib's WCTScreen, the wireless variant of AE2's CraftingTermScreen. */
public class WCTScreen extends CraftingTermScreen<MEStorageMenu> {

    /**
     * Adds nothing, unlike ae2wtlib's, which adds its own widgets.
     */
    public WCTScreen(MEStorageMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
