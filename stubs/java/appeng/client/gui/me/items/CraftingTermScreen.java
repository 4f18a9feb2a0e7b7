/*
 * Adds nothing here, whereas AE2's version also adds a button that clears the crafting grid.
 */
package appeng.client.gui.me.items;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for AE2's crafting terminal screen. */
public class CraftingTermScreen<C extends MEStorageMenu> extends MEStorageScreen<C> {

    public CraftingTermScreen(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
