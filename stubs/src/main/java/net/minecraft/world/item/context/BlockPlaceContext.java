// Stand-in (stubs/) for Minecraft 1.20.1's BlockPlaceContext: placing against a face puts the block beside it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos clicked, Direction face) {
        super(player, hand, clicked, face);
    }

    /**
     * Always the neighbour here; Minecraft places into a replaceable clicked block itself.
     */
    @Override public BlockPos m_8083_() { return super.m_8083_().m_121945_(m_43719_()); }
}
