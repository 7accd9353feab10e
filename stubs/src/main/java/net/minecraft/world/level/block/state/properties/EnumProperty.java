// Stand-in (stubs/) for Minecraft 1.20.1's EnumProperty: the values of a StringRepresentable enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> type) {
        super(name);
        // Constants sharing a serialized name are accepted, unlike the game.
        this.values = List.of(type.getEnumConstants());
    }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name, type);
    }

    @Override public List<T> m_6908_() { return values; }

    @Override public String m_6940_(T value) { return value.m_7912_(); }
}
