package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Screen: its title and size; {@link #init(int, int)} opens or resizes it. */
public class Screen {

    protected final Component title;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * This stub only sets the size and calls init(). Minecraft's version also takes the game
     * instance.
     */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }
}
