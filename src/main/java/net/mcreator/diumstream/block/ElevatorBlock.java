/*
 * Describes a block whose shape is one fixed union of 21 pieces. The static SHAPE is built once
 * and m_5940_ returns it for every state, world and position. The other overrides return
 * constants: m_7420_ gives true, m_7753_ gives 0 and m_5909_ gives Shapes.m_83040_(). No state is
 * shared between them.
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

public class ElevatorBlock extends Block {

    /**
     * The pieces are symmetric about 8 on the first and third axes. A rim 1.25 tall runs round the
     * edge with a gap from 7 to 9 on each side, and a piece 2 tall fills each gap: (0,0,7,2,2,9)
     * sits between (0,0,0,1,1.25,7) and (0,0,9,1,1.25,16).
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
        m_49796_(15, 0, 0, 16, 1.25, 7),
        m_49796_(15, 0, 9, 16, 1.25, 16),
        m_49796_(14, 0, 9, 15, 1.25, 14),
        m_49796_(14, 0, 2, 15, 1.25, 7),
        m_49796_(1, 0, 0, 7, 1.25, 1),
        m_49796_(1, 0, 1, 7, 1.25, 2),
        m_49796_(9, 0, 1, 15, 1.25, 2),
        m_49796_(9, 0, 0, 15, 1.25, 1),
        m_49796_(9, 0, 15, 15, 1.25, 16),
        m_49796_(9, 0, 14, 15, 1.25, 15),
        m_49796_(1, 0, 14, 7, 1.25, 15),
        m_49796_(1, 0, 15, 7, 1.25, 16),
        m_49796_(0, 0, 9, 1, 1.25, 16),
        m_49796_(0, 0, 0, 1, 1.25, 7),
        m_49796_(1, 0, 2, 2, 1.25, 7),
        m_49796_(1, 0, 9, 2, 1.25, 14),
        m_49796_(0, 0, 7, 2, 2, 9),
        m_49796_(7, 0, 0, 9, 2, 2),
        m_49796_(7, 0, 14, 9, 2, 16),
        m_49796_(14, 0, 7, 16, 2, 9),
        m_49796_(2, 0, 2, 14, 2, 14));

    public ElevatorBlock() {
        // The lambda passed to m_60924_ ignores its arguments and answers false for every state
        // and position.
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1F, 600F).m_60999_().m_60955_().m_60924_((blockstate, worldreader, pos) -> false));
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
