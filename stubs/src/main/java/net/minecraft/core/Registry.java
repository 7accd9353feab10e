// Stand-in (stubs/) for Minecraft 1.20.1's Registry: only its type is used, to key registries.
package net.minecraft.core;

public interface Registry<T> {
}
