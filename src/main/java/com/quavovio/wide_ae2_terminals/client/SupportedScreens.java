package com.quavovio.wide_ae2_terminals.client;

import java.util.Set;

/**
 * The screens the layout applies to, by the name of their concrete class.
 */
public final class SupportedScreens {

    private static final Set<String> STORAGE_SCREENS = Set.of(
            "appeng.client.gui.me.common.MEStorageScreen",
            "appeng.client.gui.me.items.CraftingTermScreen",
            "appeng.client.gui.me.items.PatternEncodingTermScreen",
            // wireless variants from ae2wtlib
            "de.mari_023.ae2wtlib.wct.WCTScreen",
            "de.mari_023.ae2wtlib.wet.WETScreen");

    private static final Set<String> PATTERN_ACCESS_SCREENS = Set.of(
            "appeng.client.gui.me.patternaccess.PatternAccessTermScreen",
            // wireless pattern access terminal from ae2wtlib
            "de.mari_023.ae2wtlib.wat.WATScreen");

    private static final Set<String> EX_PATTERN_ACCESS_SCREENS = Set.of(
            // ExtendedAE's own copy of the pattern access terminal and its wireless variant
            "com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal",
            "com.glodblock.github.extendedae.xmod.wt.GuiWirelessExPAT");

    private SupportedScreens() {
    }

    public static boolean isStorageScreen(Object screen) {
        return STORAGE_SCREENS.contains(screen.getClass().getName());
    }

    public static boolean isPatternAccessScreen(Object screen) {
        return PATTERN_ACCESS_SCREENS.contains(screen.getClass().getName());
    }

    public static boolean isExPatternAccessScreen(Object screen) {
        return EX_PATTERN_ACCESS_SCREENS.contains(screen.getClass().getName());
    }
}
