// Stand-in (stubs/) for Minecraft 1.20.1's HitResult: only its type appears, in getCloneItemStack.
package net.minecraft.world.phys;

public abstract class HitResult {
}
