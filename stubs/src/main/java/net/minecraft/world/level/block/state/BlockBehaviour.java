// Stand-in (stubs/) for Minecraft 1.20.1's BlockBehaviour: block properties and the shape queries blocks override.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean f_60443_;

    protected BlockBehaviour(Properties properties) {
        this.f_60443_ = properties.hasCollision;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** The collision shape follows the outline (getShape) unless the block has no collision. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return false; }

    /**
     * Fixed at 15 here; Minecraft's default varies with the block's shape.
     */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return 15; }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        boolean hasCollision = true;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * This setter and the next three ignore their arguments and return this unchanged, unlike
         * Minecraft, where each records a setting on the properties.
         */
        public Properties m_60913_(float hardness, float resistance) { return this; }

        public Properties m_60999_() { return this; }

        public Properties m_60955_() { return this; }

        public Properties m_60924_(StatePredicate predicate) { return this; }

        public Properties m_60910_() {
            hasCollision = false;
            return this;
        }
    }
}
