package appeng.menu.me.common;

import appeng.menu.AEBaseMenu;

/** Stand-in for AE2's MEStorageMenu, the menu of the storage terminals. */
public class MEStorageMenu extends AEBaseMenu {
}
