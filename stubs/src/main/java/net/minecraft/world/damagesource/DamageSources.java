// Stand-in (stubs/) for Minecraft 1.20.1's DamageSources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource GENERIC = new DamageSource("generic");

    public DamageSource m_269064_() { return GENERIC; }
}
