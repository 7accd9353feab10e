// Stand-in (stubs/) for Minecraft 1.20.1's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");

    private ParticleTypes() {}
}
