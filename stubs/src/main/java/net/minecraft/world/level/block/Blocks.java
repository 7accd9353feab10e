// Stand-in (stubs/) for Minecraft 1.20.1's Blocks: air, stone for floors, and the blocks a teleport refuses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()));
    /**
     * These hazards are plain blocks here that hurt nothing, unlike in Minecraft, where magma,
     * fire, soul fire, cactus, the berry bush and the wither rose all harm entities.
     */
    public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_()));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50128_ = register("cactus", new Block(Properties.m_284310_()) {
        @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return m_49796_(1, 0, 1, 15, 15, 15);
        }
    });
    public static final Block f_50070_ = register("wither_rose", new Block(Properties.m_284310_().m_60910_()));

    private Blocks() {}

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
