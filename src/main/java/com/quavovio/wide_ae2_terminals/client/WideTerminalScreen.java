package com.quavovio.wide_ae2_terminals.client;

/**
 * Implemented by the widened terminal screens.
 */
public interface WideTerminalScreen {

    /**
     * @return the bottom offset of this screen's wide layout
     */
    int wide$getBottomOffset();
}
