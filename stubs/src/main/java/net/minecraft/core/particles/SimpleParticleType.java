// Stand-in (stubs/) for Minecraft 1.20.1's SimpleParticleType.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> {
    SimpleParticleType(String id) {
        super(id);
    }
}
