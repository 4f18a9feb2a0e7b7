package appeng.menu;

/** Stand-in for AE2's AEBaseMenu, the base of its menus. */
public class AEBaseMenu {
}
