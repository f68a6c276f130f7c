// Stand-in for Forge 1.20.1's net.minecraftforge.client.event.RegisterColorHandlersEvent: only Item, as morefood_pastry calls it.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    /** Posted on the mod bus by the client start: item tints by item. */
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> couleurs = new LinkedHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) {
                couleurs.put(item.m_5456_(), color);
            }
        }

        /** Not Forge: what was registered, read by the host after the event. */
        public Map<net.minecraft.world.item.Item, ItemColor> couleurs() {
            return Collections.unmodifiableMap(couleurs);
        }
    }
}
