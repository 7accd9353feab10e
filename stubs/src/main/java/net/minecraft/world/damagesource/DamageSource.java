// Stand-in (stubs/) for Minecraft 1.20.1's DamageSource.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
