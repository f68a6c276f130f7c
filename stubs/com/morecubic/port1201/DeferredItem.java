// Small working replacement for com.morecubic.port1201's DeferredItem (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> {
    DeferredItem(ResourceLocation id) {
        super(id);
    }
}
