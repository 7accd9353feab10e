/*
 * Describes a block with a four-valued "stock" property whose shape grows with the stock level.
 * The constructor builds a map from every state to its shape, then sets the default state to
 * EMPTY. m_5940_ only looks up that map. m_7926_ declares STOCK so the states carry it, and
 * m_5573_ sets STOCK to EMPTY on the state it returns.
 */
package net.mcreator.diumstream.block;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FeederBlock extends Block {

    /**
     * Declared static so the one property object is shared by m_7926_, the constructor, makeShapes
     * and m_5573_.
     */
    public static final EnumProperty<StockProperty> STOCK = EnumProperty.m_61587_("stock", StockProperty.class);

    /**
     * Holds one shape per state so that m_5940_ does a lookup instead of building a union on every
     * call.
     */
    private final ImmutableMap<BlockState, VoxelShape> shapes;

    public FeederBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1F, 600F).m_60955_().m_60924_((blockstate, worldreader, pos) -> false));
        // Runs before m_49959_, so the map is built from the full state definition, not from a
        // chosen default.
        shapes = makeShapes();
        // The default state takes EMPTY. This only works because m_7926_ has already added STOCK
        // to the definition.
        m_49959_(this.f_49792_.m_61090_().m_61124_(STOCK, StockProperty.EMPTY));
    }


    private ImmutableMap<BlockState, VoxelShape> makeShapes() {
        // Each state is matched on STOCK in turn; EMPTY matches no branch and falls through to the
        // bare tray. Every level reuses the same first five pieces and adds more on top. HALF adds
        // 8, for 13 in all; MOSTLY_FULL adds 10, for 15; FULL adds 14, for 19.
        return m_152458_(state -> {
            if(state.m_61143_(STOCK) == StockProperty.HALF) {
                return Shapes.m_83124_(
                        m_49796_(15, 1, 1, 16, 2.5, 15),
                        m_49796_(0, 1, 0, 16, 2.5, 1),
                        m_49796_(0, 0, 0, 16, 1, 16),
                        m_49796_(0, 1, 15, 16, 2.5, 16),
                        m_49796_(0, 1, 1, 1, 2.5, 15),
                        m_49796_(2, 1, 2, 6, 5, 6),
                        m_49796_(6.29289, 1, 1.54289, 8.29289, 4, 3.54289),
                        m_49796_(6.29289, 1, 5.54289, 8.29289, 4, 7.54289),
                        m_49796_(2.79289, 1, 6.54289, 4.79289, 4, 8.54289),
                        m_49796_(12.29289, 1, 1.29289, 14.29289, 4, 3.29289),
                        m_49796_(8.5, 1, 1.75, 12.5, 5, 5.75),
                        m_49796_(12.5, 1, 4.25, 14.5, 4, 6.25),
                        m_49796_(9.75, 1, 6.75, 11.75, 4, 8.75));
            }
            // MOSTLY_FULL keeps (8.5,1,1.75,12.5,5,5.75) and (2,1,2,6,5,6) from HALF but moves the
            // smaller pieces and adds (6.76256,1,4.65901,10.76256,5,8.65901).
            if(state.m_61143_(STOCK) == StockProperty.MOSTLY_FULL){
                return Shapes.m_83124_(
                        m_49796_(15, 1, 1, 16, 2.5, 15),
                        m_49796_(0, 1, 0, 16, 2.5, 1),
                        m_49796_(0, 0, 0, 16, 1, 16),
                        m_49796_(0, 1, 15, 16, 2.5, 16),
                        m_49796_(0, 1, 1, 1, 2.5, 15),
                        m_49796_(2, 1, 2, 6, 5, 6),
                        m_49796_(6, 1, 2.25, 8, 4, 4.25),
                        m_49796_(12, 1, 2, 14, 4, 4),
                        m_49796_(8.5, 1, 1.75, 12.5, 5, 5.75),
                        m_49796_(6.76256, 1, 4.65901, 10.76256, 5, 8.65901),
                        m_49796_(9.17678, 1, 8.78033, 11.17678, 4, 10.78033),
                        m_49796_(11.67678, 1, 5.03033, 13.67678, 4, 7.03033),
                        m_49796_(12.75, 1, 7.5, 14.75, 4, 9.5),
                        m_49796_(4.75736, 1, 4.71447, 6.75736, 4, 6.71447),
                        m_49796_(2.50736, 1, 3.21447, 4.50736, 4, 5.21447));
            }
            // FULL extends the MOSTLY_FULL set with two more pieces 5 tall, (11.26256,…) and
            // (5.26256,…), and two more 4 tall near the first axis's low side.
            if(state.m_61143_(STOCK) == StockProperty.FULL){
                return Shapes.m_83124_(
                        m_49796_(15, 1, 1, 16, 2.5, 15),
                        m_49796_(0, 1, 0, 16, 2.5, 1),
                        m_49796_(0, 0, 0, 16, 1, 16),
                        m_49796_(0, 1, 15, 16, 2.5, 16),
                        m_49796_(0, 1, 1, 1, 2.5, 15),
                        m_49796_(2, 1, 2, 6, 5, 6),
                        m_49796_(6, 1, 2.25, 8, 4, 4.25),
                        m_49796_(12, 1, 2, 14, 4, 4),
                        m_49796_(8.5, 1, 1.75, 12.5, 5, 5.75),
                        m_49796_(6.76256, 1, 4.65901, 10.76256, 5, 8.65901),
                        m_49796_(11.26256, 1, 8.90901, 15.26256, 5, 12.90901),
                        m_49796_(5.26256, 1, 9.15901, 9.26256, 5, 13.15901),
                        m_49796_(9.17678, 1, 8.78033, 11.17678, 4, 10.78033),
                        m_49796_(11.67678, 1, 5.03033, 13.67678, 4, 7.03033),
                        m_49796_(12.75, 1, 7.5, 14.75, 4, 9.5),
                        m_49796_(4.75736, 1, 4.71447, 6.75736, 4, 6.71447),
                        m_49796_(2.25736, 1, 8.71447, 4.25736, 4, 10.71447),
                        m_49796_(1.5, 1, 9.25, 3.5, 4, 11.25),
                        m_49796_(2.50736, 1, 3.21447, 4.50736, 4, 5.21447));
            }

            // The shape for EMPTY, also reached by any value not tested above. It is a floor from
            // 0 to 1 with a wall up to 2.5 along each of the four sides.
            return Shapes.m_83124_(
                    m_49796_(15, 1, 1, 16, 2.5, 15),
                    m_49796_(0, 1, 0, 16, 2.5, 1),
                    m_49796_(0, 0, 0, 16, 1, 16),
                    m_49796_(0, 1, 15, 16, 2.5, 16),
                    m_49796_(0, 1, 1, 1, 2.5, 15));
        });
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The map holds a value for each state makeShapes was given, so no shape is built here.
        return this.shapes.get(state);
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

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // STOCK is added after the parent's properties. Without it, the states would not carry the
        // property that the constructor and m_5573_ set.
        builder.m_61104_(STOCK);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = super.m_5573_(context);
        // A null from the parent is passed on as is, since there is no state to change.
        if (state == null) {
            return null;
        }
        // The result always has STOCK set to EMPTY, whatever the parent's state held.
        return state.m_61124_(STOCK, StockProperty.EMPTY);
    }

    /**
     * Lists the stock levels from empty to full. The enum order matches the number of pieces in
     * makeShapes: 5, 13, 15 and 19.
     */
    public enum StockProperty implements StringRepresentable {
        EMPTY("empty"),
        HALF("half"),
        MOSTLY_FULL("mostly_full"),
        FULL("full");

        private final String name;

        StockProperty(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }

        public String toString() {
            return name;
        }
    }
}
