package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's player Inventory; the screens only pass it on. */
public class Inventory {
}
