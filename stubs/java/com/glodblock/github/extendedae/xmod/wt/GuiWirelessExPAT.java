package com.glodblock.github.extendedae.xmod.wt;

import appeng.client.gui.style.ScreenStyle;
import appeng.menu.implementations.PatternAccessTermMenu;

import com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for ExtendedAE's wireless pattern access terminal screen. */
public class GuiWirelessExPAT extends GuiExPatternTerminal<PatternAccessTermMenu> {

    public GuiWirelessExPAT(PatternAccessTermMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
