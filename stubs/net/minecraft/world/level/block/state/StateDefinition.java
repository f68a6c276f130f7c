// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition (SRG names): a block's properties and its states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
    }

    /** any: each property at its first value */
    @SuppressWarnings("unchecked")
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.m_6908_().get(0));
        return (S) etat(values);
    }

    /** Not vanilla: the one state with these values. */
    @SuppressWarnings("unchecked")
    synchronized BlockState etat(Map<Property<?>, Comparable<?>> values) {
        // Each state is made on first request and then reused, so a value set has one instance,
        // whereas vanilla builds every combination with the definition.
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(owner, (StateDefinition<Block, BlockState>) this, values));
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... props) {
            properties.addAll(List.of(props));
            return this;
        }

        /** Not vanilla: the definition of these properties. */
        public StateDefinition<O, S> creer() {
            return new StateDefinition<>(owner, properties);
        }
    }
}
