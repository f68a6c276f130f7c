// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (SRG names): 36 slots, the hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;

    public Inventory(Player player) {
    }

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }

    public ItemStack m_8016_(int slot) {
        ItemStack s = f_35974_.get(slot);
        f_35974_.set(slot, ItemStack.f_41583_);
        return s;
    }

    public void m_6211_() {
        for (int i = 0; i < f_35974_.size(); i++) f_35974_.set(i, ItemStack.f_41583_);
        f_35976_.set(0, ItemStack.f_41583_);
    }

    /** add: merges into matching stacks then the first free slot; false when some is left. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack s : f_35974_) {
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n);
                stack.m_41774_(n);
                if (stack.m_41619_()) return true;
            }
        }
        // The whole remainder goes into one free slot, even past the max stack size; vanilla
        // splits at that limit and first merges into the selected and offhand slots.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }
}
