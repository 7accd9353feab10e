// Stand-in (stubs/) for Minecraft 1.20.1's Property: a named block state property with its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Equality is by identity here; the game compares name and value type.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String m_61708_() { return name; }

    public abstract List<T> m_6908_();

    public abstract String m_6940_(T value);
}
