// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.EventBus: a thin IEventBus over a net.neoforged:bus bus.
package net.minecraftforge.eventbus;

import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Forwards every registration and post to a net.neoforged:bus bus; post reports cancellation only
 * for ICancellableEvent events.
 */
public final class EventBus implements IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();

    @Override
    public <E extends Event> void addListener(Consumer<E> listener) {
        bus.addListener(listener);
    }

    @Override
    public <E extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<E> type,
                                              Consumer<E> listener) {
        bus.addListener(net.neoforged.bus.api.EventPriority.valueOf(priority.name()), receiveCanceled, type, listener);
    }

    @Override
    public boolean post(Event event) {
        bus.post(event);
        return event instanceof ICancellableEvent c && c.isCanceled();
    }
}
