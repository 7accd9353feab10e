// Stand-in (stubs/) for Minecraft 1.20.1's LevelAccessor.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();
}
