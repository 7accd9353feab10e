// Stand-in (stubs/) for Minecraft 1.20.1's BlockItem: places its block on the used face, firing Forge's
// EntityPlaceEvent and undoing the placement when that is cancelled.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    @Override public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        BlockPlaceContext place = new BlockPlaceContext(player, context.m_43724_(), context.m_8083_(), context.m_43719_());
        Level level = context.m_43725_();
        BlockPos pos = place.m_8083_();
        BlockState before = level.m_8055_(pos);
        BlockState state = block.m_5573_(place);
        // Only air can be placed into here; Minecraft also replaces blocks such as tall grass or
        // water and checks survival and obstruction.
        if (!before.m_60795_() || state == null) return InteractionResult.FAIL;
        level.m_7731_(pos, state, 11);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, before, 11);
            return InteractionResult.FAIL;
        }
        if (!player.m_7500_()) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
