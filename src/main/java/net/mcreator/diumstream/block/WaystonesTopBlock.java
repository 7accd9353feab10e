/*
 * Describes a block whose shape is a fixed union of five pieces, built once into SHAPE and
 * returned by m_5940_ for every state and position. The other overrides return the same constants
 * as WaystonesBlock: true, 0 and Shapes.m_83040_().
 */
package net.mcreator.diumstream.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WaystonesTopBlock extends Block {

    /**
     * The three upper pieces are WaystonesBlock's caps moved down by 16: (4,26,4,12,28,11) there
     * becomes (4,10,4,12,12,11) here. The column pieces run the second coordinate down to -9.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(4, 0, 4, 12, 10, 11),
            m_49796_(4, -9, 4, 12, 7, 11),
            m_49796_(2, 14, 2, 14, 16, 13),
            m_49796_(3, 12, 3, 13, 14, 12),
            m_49796_(4, 10, 4, 12, 12, 11));

    public WaystonesTopBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1F, 600F).m_60955_().m_60924_((blockstate, worldreader, pos) -> false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState blockstate, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }
}
