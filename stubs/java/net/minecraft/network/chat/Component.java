package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: a plain text. */
public record Component(String text) {
}
