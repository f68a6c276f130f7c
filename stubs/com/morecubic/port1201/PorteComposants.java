// Small working replacement for com.morecubic.port1201's PorteComposants (a block entity that carries item components): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PorteComposants {
    void port$collecter(DataComponentMap.Builder composants);

    void port$appliquer(DataComponentInput entree);

    /** Host hook, BlockItem placement: the placed block entity takes the stack's components. */
    static void appliquer(BlockEntity be, ItemStack stack) {
        if (be instanceof PorteComposants p && !stack.m_41619_()) {
            p.port$appliquer(DataComponentInput.de(stack));
            be.m_6596_();
        }
    }

    /** Host hook, block turned into an item (drop, pick): the block entity's components go onto the stack. */
    static void collecter(BlockEntity be, ItemStack stack) {
        if (be instanceof PorteComposants p && !stack.m_41619_()) {
            DataComponentMap.Builder b = new DataComponentMap.Builder();
            p.port$collecter(b);
            b.build().poserSur(stack);
        }
    }
}
