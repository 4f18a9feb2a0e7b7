package appeng.client.gui.me.items;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for AE2's pattern encoding terminal screen, with its four encoding panels. */
public class PatternEncodingTermScreen<C extends MEStorageMenu> extends MEStorageScreen<C> {

    public PatternEncodingTermScreen(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        // All four panels always draw here, while AE2 shows only the current mode's panel.
        new CraftingEncodingPanel(this, widgets);
        new ProcessingEncodingPanel(this, widgets);
        new SmithingTableEncodingPanel(this, widgets);
        new StonecuttingEncodingPanel(this, widgets);
    }
}
