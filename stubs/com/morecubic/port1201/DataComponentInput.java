// Small working replacement for com.morecubic.port1201's DataComponentInput (components handed to a block entity): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.world.item.ItemStack;

public interface DataComponentInput {
    <T> T getOrDefault(DataComponentType<T> type, T dflt);

    /** A view of the stack's components. */
    static DataComponentInput de(ItemStack stack) {
        return new DataComponentInput() {
            @Override
            public <T> T getOrDefault(DataComponentType<T> type, T dflt) {
                return Composants.getOrDefault(stack, type, dflt);
            }
        };
    }
}
