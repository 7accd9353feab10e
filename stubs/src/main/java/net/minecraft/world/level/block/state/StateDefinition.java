// Stand-in (stubs/) for Minecraft 1.20.1's StateDefinition: every combination of property values, one
// canonical state for each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    public S m_61090_() { return states.get(0); }

    public List<S> m_61056_() { return states; }

    S with(Map<Property<?>, Comparable<?>> values) {
        S state = byValues.get(values);
        if (state == null) throw new IllegalArgumentException("No such state: " + values);
        return state;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... props) {
            // Repeated properties are not rejected here; the game throws IllegalArgumentException
            // for a duplicate.
            properties.addAll(List.of(props));
            return this;
        }

        public StateDefinition<O, S> m_61101_(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            StateDefinition<O, S> def = new StateDefinition<>();
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos)
                    for (Comparable<?> v : p.m_6908_()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                combos = next;
            }
            for (Map<Property<?>, Comparable<?>> c : combos) {
                S state = factory.apply(owner, Map.copyOf(c));
                def.states.add(state);
                def.byValues.put(Map.copyOf(c), state);
            }
            return def;
        }
    }
}
