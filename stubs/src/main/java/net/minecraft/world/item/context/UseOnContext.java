// Stand-in (stubs/) for Minecraft 1.20.1's UseOnContext: an item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    public UseOnContext(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Player m_43723_() { return player; }

    /**
     * Taken from the player here, so a null player fails; Minecraft's context holds its own level.
     */
    public Level m_43725_() { return player.m_9236_(); }

    public InteractionHand m_43724_() { return hand; }

    public ItemStack m_43722_() { return hand == InteractionHand.MAIN_HAND ? player.m_21205_() : player.m_21206_(); }

    public BlockPos m_8083_() { return pos; }

    public Direction m_43719_() { return face; }
}
