// Stand-in for Forge 1.20.1's net.minecraftforge.event.AddReloadListenerEvent: game-bus event collecting data reload listeners.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** The listeners added, in order: the host runs them over the data after posting the event. */
    public List<PreparableReloadListener> getListeners() {
        return List.copyOf(listeners);
    }
}
