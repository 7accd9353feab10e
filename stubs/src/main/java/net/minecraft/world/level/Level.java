// Stand-in (stubs/) for Minecraft 1.20.1's Level: stored block states (air by default) and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import standin.Host;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * Flags are ignored and the answer is always true here; Minecraft updates neighbours per the
     * flags and gives false when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (state.m_60795_()) blocks.remove(key);
        else blocks.put(key, state);
        return true;
    }

    /**
     * Drops exactly one of the block's item here; Minecraft rolls the block's loot table and plays
     * the break effect.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (drop && !state.m_60734_().m_5456_().equals(net.minecraft.world.item.Items.f_41852_))
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(state.m_60734_())));
        return true;
    }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    @Override public boolean m_5776_() { return f_46443_; }

    public abstract long m_46467_();

    public ResourceKey<Level> m_46472_() { return dimension; }

    public RandomSource m_213780_() { return f_46441_; }

    public DamageSources m_269111_() { return damageSources; }

    /**
     * Always accepts the entity here; Minecraft can refuse one, such as an entity whose UUID is
     * already present.
     */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entity.assignId();
        entities.add(entity);
        Host.print("+ " + entity.describe() + " at " + entity.position() + " in " + dimension.m_135782_());
        return true;
    }

    public List<Entity> entities() { return entities; }

    public abstract List<? extends Player> m_6907_();

    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Player p : m_6907_()) {
            double d = p.m_20270_(from);
            // A negative maxDistance finds nothing here, while Minecraft treats it as no limit.
            if (d <= maxDistance && (nearest == null || d < nearest.m_20270_(from))) nearest = p;
        }
        return nearest;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Host.print("sound " + sound.location() + " at " + pos + " in " + dimension.m_135782_());
    }

    /**
     * The highest top of a collision box under the box's footprint between toY and fromY (a falling body
     * lands there), or NaN when nothing is in the way.
     */
    public double groundBetween(AABB box, double toY, double fromY) {
        double best = Double.NaN;
        for (int bx = (int) Math.floor(box.f_82288_); bx <= (int) Math.floor(box.f_82291_ - 1e-7); bx++)
            for (int bz = (int) Math.floor(box.f_82290_); bz <= (int) Math.floor(box.f_82293_ - 1e-7); bz++)
                for (int by = (int) Math.floor(toY) - 2; by <= (int) Math.floor(fromY); by++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    for (AABB b : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                        double top = by + b.f_82292_;
                        boolean over = bx + b.f_82288_ < box.f_82291_ && bx + b.f_82291_ > box.f_82288_
                                && bz + b.f_82290_ < box.f_82293_ && bz + b.f_82293_ > box.f_82290_;
                        if (over && top <= fromY + 1e-7 && top >= toY - 1e-7 && !(top <= best)) best = top;
                    }
                }
        return best;
    }
}
