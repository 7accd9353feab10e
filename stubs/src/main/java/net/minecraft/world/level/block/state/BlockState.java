// Stand-in (stubs/) for Minecraft 1.20.1's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return block.m_49965_().with(next);
    }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_60795_() { return block.isAir(); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    /** A face is sturdy when one box of the collision shape covers that whole face of the cell. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Only a single box spanning the whole face makes it sturdy here, so a face filled by two
        // half boxes fails; Minecraft tests the union of the shape's boxes against the full face.
        for (AABB b : m_60812_(level, pos).m_83299_()) {
            boolean coversX = b.f_82288_ <= 0 && b.f_82291_ >= 1, coversY = b.f_82289_ <= 0 && b.f_82292_ >= 1, coversZ = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean sturdy = switch (face) {
                case UP -> coversX && coversZ && b.f_82292_ >= 1;
                case DOWN -> coversX && coversZ && b.f_82289_ <= 0;
                case NORTH -> coversX && coversY && b.f_82290_ <= 0;
                case SOUTH -> coversX && coversY && b.f_82293_ >= 1;
                case WEST -> coversY && coversZ && b.f_82288_ <= 0;
                case EAST -> coversY && coversZ && b.f_82291_ >= 1;
            };
            if (sturdy) return true;
        }
        return false;
    }

    /**
     * Always empty in this stub; Minecraft asks the block, so waterlogged states report water.
     */
    public FluidState m_60819_() { return FluidState.EMPTY; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(block));
        if (values.isEmpty()) return id;
        return id + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + ((Property) e.getKey()).m_6940_((Comparable) e.getValue()))
                .sorted().collect(Collectors.joining(",", "[", "]"));
    }
}
