// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.Event: handed on to net.neoforged:bus (cancelable events implement ICancellableEvent).
package net.minecraftforge.eventbus.api;

/** Abstract, as the neoforged bus wants every superclass of an abstract event to be abstract. */
public abstract class Event extends net.neoforged.bus.api.Event {
    protected Event() {
    }
}
