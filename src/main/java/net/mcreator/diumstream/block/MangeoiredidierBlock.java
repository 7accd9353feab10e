/*
 * Defines a tray-like block whose state carries a four-level STOCK property, from EMPTY to FULL.
 * The constructor builds one outline shape per state once, each a shared floor-and-rim tray plus
 * more boxes as the stock rises, and the outline getter just reads that map. Entities pass through
 * it because its collision shape is empty. Newly placed blocks always start EMPTY, and pick-block
 * gives the FEEDER item whatever the stock.
 */
package net.mcreator.diumstream.block;

import com.google.common.collect.ImmutableMap;

import net.mcreator.diumstream.init.DiumstreamModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MangeoiredidierBlock extends Block {
	/**
	 * Holds one shape for every state of this block, filled once in the constructor, so the
	 * outline lookup never rebuilds geometry.
	 */
	private final ImmutableMap<BlockState, VoxelShape> shapes;
	/**
	 * Its values' serialized names come from the StockProperty enum below, such as "mostly_full".
	 */
	public static final EnumProperty<StockProperty> STOCK = EnumProperty.m_61587_("stock", StockProperty.class);

	public MangeoiredidierBlock() {
		// The last predicate answers false for every state and position, whatever the block holds.
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f).m_60955_().m_60924_((bs, br, bp) -> false));
		// Must follow super, because building the map walks the state definition the parent
		// constructor creates.
		this.shapes = this.makeShapes();
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(STOCK, StockProperty.EMPTY));
	}

	/**
	 * Every branch shares the tray: a 1-pixel floor over the full 16x16 plus four rim walls rising
	 * to y=2.5. HALF adds 8 boxes, MOSTLY_FULL 10 and FULL 14, each reaching y=4 or y=5.
	 */
	private ImmutableMap<BlockState, VoxelShape> makeShapes() {
		return m_152458_(state -> {
			VoxelShape base;
			if (state.m_61143_(STOCK) == StockProperty.HALF) {
				base = Shapes.m_83124_(m_49796_(15d, 1d, 1d, 16d, 2.5d, 15d), m_49796_(0, 1, 0, 16, 2.5, 1), m_49796_(0, 0, 0, 16, 1, 16), m_49796_(0, 1, 15, 16, 2.5, 16), m_49796_(0, 1, 1, 1, 2.5, 15)

						, m_49796_(2d, 1d, 2d, 6d, 5d, 6d), m_49796_(6.29289d, 1d, 1.54289d, 8.29289d, 4d, 3.54289d), m_49796_(6.29289d, 1d, 5.54289d, 8.29289d, 4d, 7.54289d),

						m_49796_(2.79289d, 1d, 6.54289d, 4.79289d, 4d, 8.54289d), m_49796_(12.29289d, 1d, 1.29289d, 14.29289d, 4d, 3.29289d), m_49796_(8.5d, 1d, 1.75d, 12.5d, 5d, 5.75d),
						m_49796_(12.5d, 1d, 4.25d, 14.5d, 4d, 6.25d), m_49796_(9.75d, 1d, 6.75d, 11.75d, 4d, 8.75d)

				);
			} else if (state.m_61143_(STOCK) == StockProperty.MOSTLY_FULL) {
				base = Shapes.m_83124_(m_49796_(15d, 1d, 1d, 16d, 2.5d, 15d), m_49796_(0, 1, 0, 16, 2.5, 1), m_49796_(0, 0, 0, 16, 1, 16), m_49796_(0, 1, 15, 16, 2.5, 16), m_49796_(0, 1, 1, 1, 2.5, 15)

						, m_49796_(2d, 1d, 2d, 6d, 5d, 6d), m_49796_(6d, 1d, 2.25d, 8d, 4d, 4.25d), m_49796_(12d, 1d, 2d, 14d, 4d, 4d),

						m_49796_(8.5d, 1d, 1.75d, 12.5d, 5d, 5.75d), m_49796_(6.76256d, 1d, 4.65901d, 10.76256d, 5d, 8.65901d), m_49796_(9.17678d, 1d, 8.78033d, 11.17678d, 4d, 10.78033d),
						m_49796_(11.67678d, 1d, 5.03033d, 13.67678d, 4d, 7.03033d), m_49796_(12.75d, 1d, 7.5d, 14.75d, 4d, 9.5d),

						m_49796_(4.75736d, 1d, 4.71447d, 6.75736d, 4d, 6.71447d), m_49796_(2.50736d, 1d, 3.21447d, 4.50736d, 4d, 5.21447d)

				);
			} else if (state.m_61143_(STOCK) == StockProperty.FULL) {
				base = Shapes.m_83124_(m_49796_(15d, 1d, 1d, 16d, 2.5d, 15d), m_49796_(0, 1, 0, 16, 2.5, 1), m_49796_(0, 0, 0, 16, 1, 16), m_49796_(0, 1, 15, 16, 2.5, 16), m_49796_(0, 1, 1, 1, 2.5, 15)

						, m_49796_(2d, 1d, 2d, 6d, 5d, 6d), m_49796_(6d, 1d, 2.25d, 8d, 4d, 4.25d), m_49796_(12d, 1d, 2d, 14d, 4d, 4d), m_49796_(8.5d, 1d, 1.75d, 12.5d, 5d, 5.75d),

						m_49796_(6.76256d, 1d, 4.65901d, 10.76256d, 5d, 8.65901d), m_49796_(11.26256d, 1d, 8.90901d, 15.26256d, 5d, 12.90901d), m_49796_(5.26256d, 1d, 9.15901d, 9.26256d, 5d, 13.15901d),

						m_49796_(9.17678d, 1d, 8.78033d, 11.17678d, 4d, 10.78033d), m_49796_(11.67678d, 1d, 5.03033d, 13.67678d, 4d, 7.03033d), m_49796_(12.75d, 1d, 7.5d, 14.75d, 4d, 9.5d),

						m_49796_(4.75736d, 1d, 4.71447d, 6.75736d, 4d, 6.71447d), m_49796_(2.25736d, 1d, 8.71447d, 4.25736d, 4d, 10.71447d), m_49796_(1.5d, 1d, 9.25d, 3.5d, 4d, 11.25d),
						m_49796_(2.50736d, 1d, 3.21447d, 4.50736d, 4d, 5.21447d)

				);
			} else {
				// EMPTY lands here and gets only the bare tray. Any stock value not matched above
				// would get it too.
				base = Shapes.m_83124_(m_49796_(0, 0, 0, 16, 1, 16), m_49796_(0, 1, 1, 1, 2.5, 15), m_49796_(15, 1, 1, 16, 2.5, 15), m_49796_(0, 1, 0, 16, 2.5, 1), m_49796_(0, 1, 15, 16, 2.5, 16));

			}
			// The union is stored per state, so two states with equal stock still get their own
			// entry.
			return base;
		});
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Reads the precomputed map, so the outline grows with the stock.
		return shapes.get(state);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter world, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// An empty collision shape lets entities move through while the outline above still drives
		// targeting.
		return Shapes.m_83040_();
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// STOCK must be registered here, or the m_61124_ calls in the constructor and at placement
		// would fail for an unknown property.
		builder.m_61104_(STOCK);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState state = super.m_5573_(context);
		// A null parent state means placement was refused, so it is passed on unchanged.
		if (state == null)
			return null;
		// Forces EMPTY, so a placed block never keeps stock from elsewhere.
		return state.m_61124_(STOCK, StockProperty.EMPTY);
	}

	@Override
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
		// Returns a fresh FEEDER stack for every state, so the stock level is not carried into the
		// item.
		return new ItemStack(DiumstreamModBlocks.FEEDER.get());
	}

	public static enum StockProperty implements StringRepresentable {
		/**
		 * Declaration order runs from lowest to highest stock, and makeShapes matches each value
		 * by identity.
		 */
		EMPTY("empty"), HALF("half"), MOSTLY_FULL("mostly_full"), FULL("full"),

		;
		private final String name;

		private StockProperty(String name) {
			this.name = name;
		}

		@Override
		public String m_7912_() {
			// Serves as both the saved value and toString, so renaming a string changes how states
			// are stored.
			return this.name;
		}

		public String toString() {
			return this.name;
		}
	}
}
