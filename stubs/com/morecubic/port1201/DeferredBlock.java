// Small working replacement for com.morecubic.port1201's DeferredBlock (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    DeferredBlock(ResourceLocation id) {
        super(id);
    }
}
