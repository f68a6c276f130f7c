// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.EventPriority: the listener order (mapped by name onto net.neoforged:bus).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
