// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (SRG names): an entity with hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** broadcastBreakEvent: the item in that slot broke (nothing to show here) */
    public void m_21166_(EquipmentSlot slot) {
    }
}
