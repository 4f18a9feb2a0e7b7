/*
 * Exposes an AE2 Blitter's private texture location and reference width and height as getters
 * generated by Mixin, with the wide$ prefix keeping them apart from Blitter's own members.
 */
package com.quavovio.wide_ae2_terminals.mixin;

import appeng.client.gui.style.Blitter;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Blitter.class)
public interface BlitterAccessor {

    @Accessor("texture")
    ResourceLocation wide$getTexture();

    @Accessor("referenceWidth")
    int wide$getReferenceWidth();

    @Accessor("referenceHeight")
    int wide$getReferenceHeight();
}
