package com.quavovio.wide_ae2_terminals.client;

/** The pattern access row helper for ExtendedAE's own terminal class. */
public final class ExPatternAccessRows {

    public static final PatternAccessRows INSTANCE =
            new PatternAccessRows("com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal$SlotsRow");

    private ExPatternAccessRows() {}
}
