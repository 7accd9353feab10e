// Stand-in (stubs/) for Minecraft 1.20.1's ParticleType; a plain one is its own options.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    public final ResourceLocation id;

    ParticleType(String id) {
        this.id = new ResourceLocation(id);
    }

    @Override public ParticleType<?> m_6012_() { return this; }
}
