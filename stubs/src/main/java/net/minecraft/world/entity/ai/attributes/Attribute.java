// Stand-in (stubs/) for Minecraft 1.20.1's Attribute.
package net.minecraft.world.entity.ai.attributes;

/**
 * A record compares by value; Minecraft's attributes compare by identity.
 */
public record Attribute(String descriptionId, double defaultValue) {
}
