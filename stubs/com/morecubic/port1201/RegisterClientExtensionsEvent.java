// Small working replacement for com.morecubic.port1201's RegisterClientExtensionsEvent (a client mod-bus event, NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    RegisterClientExtensionsEvent() {
    }

    /** Host hook (client): posts the event on the mod bus; call once, after the items are registered. */
    public static void poster(IEventBus modBus) {
        modBus.post(new RegisterClientExtensionsEvent());
    }

    /** Each item keeps its extension in the stand-in Item.extensionClient, where IClientItemExtensions.of reads it. */
    public void registerItem(IClientItemExtensions extension, Item... items) {
        for (Item item : items) {
            item.extensionClient = extension;
        }
    }
}
