// Small working replacement for com.morecubic.port1201's Objets (1.21 ItemStack helpers over 1.20.1): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public final class Objets {
    private Objets() {
    }

    /** A stack saved with ItemStack.m_41739_; empty when unreadable or empty. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registres, Tag tag) {
        if (!(tag instanceof CompoundTag c)) {
            return Optional.empty();
        }
        try {
            ItemStack stack = ItemStack.m_41712_(c);
            return stack.m_41619_() ? Optional.empty() : Optional.of(stack);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    /** Damages the stack; when it breaks, the break is broadcast for the slot. */
    public static void hurtAndBreak(ItemStack stack, int amount, LivingEntity entite, EquipmentSlot slot) {
        stack.m_41622_(amount, entite, e -> e.m_21166_(slot));
    }

    /** The dye's diffuse colour packed as 0xRRGGBB. */
    public static int getTextureDiffuseColor(DyeColor couleur) {
        float[] c = couleur.m_41068_();
        return Math.round(c[0] * 255) << 16 | Math.round(c[1] * 255) << 8 | Math.round(c[2] * 255);
    }
}
