/*
 * Describes a block whose shape is a fixed union of seven pieces, built once into SHAPE. m_5940_
 * returns SHAPE for every state and position. The other overrides return constants: m_7420_ gives
 * true, m_7753_ gives 0 and m_5909_ gives Shapes.m_83040_().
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

public class WaystonesBlock extends Block {

    /**
     * The first and third coordinates stay within 0 to 16, but the second runs from 0 up to 32. A
     * column from 8 to 26 joins the wide base below 8 to the stacked caps from 26 to 32.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(4, 8, 4, 12, 26, 11),
            m_49796_(2, 30, 2, 14, 32, 13),
            m_49796_(3, 28, 3, 13, 30, 12),
            m_49796_(4, 26, 4, 12, 28, 11),
            m_49796_(1, 2, 1, 15, 6, 14),
            m_49796_(2, 6, 2, 14, 8, 13),
            m_49796_(0, 0, 0, 16, 2, 15));

    public WaystonesBlock() {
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
