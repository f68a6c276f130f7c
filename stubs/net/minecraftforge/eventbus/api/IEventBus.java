// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.IEventBus: only what morefood_pastry and the stubs call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read from the lambda's parameter. */
    <E extends Event> void addListener(Consumer<E> listener);

    <E extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<E> type, Consumer<E> listener);

    /** True when the event was cancelled. */
    boolean post(Event event);
}
