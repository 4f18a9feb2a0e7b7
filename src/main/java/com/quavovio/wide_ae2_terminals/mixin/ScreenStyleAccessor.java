/*
 * Gives code outside ScreenStyle a getter for the widget style map keyed by name.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.WidgetStyle;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only access to {@link ScreenStyle}'s private widget map.
 */
@Mixin(ScreenStyle.class)
public interface ScreenStyleAccessor {

    /**
     * Returns the field's own map, so changes made through it alter the style.
     */
    @Accessor("widgets")
    Map<String, WidgetStyle> wide$getWidgets();
}
