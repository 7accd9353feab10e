// Stand-in (stubs/) for Forge's NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id; Forge's record also holds the overlay.
 */
public record NamedGuiOverlay(ResourceLocation id) {
}
