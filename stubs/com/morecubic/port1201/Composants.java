// Small working replacement for com.morecubic.port1201's Composants (1.21 item components kept in the 1.20.1 stack NBT): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Each component lives in the stack's tag under its registry id ("morefood_pastry:tarte"), written by its persistent codec. */
public final class Composants {
    private Composants() {
    }

    static String cle(DataComponentType<?> type) {
        ResourceLocation id = BuiltInRegistries.registre(DeferredRegister.DATA_COMPONENT_TYPE).m_7981_(type);
        if (id == null) {
            throw new IllegalStateException("Data component type not registered: " + type);
        }
        if (type.codec() == null) {
            throw new IllegalStateException("Data component " + id + " has no persistent codec");
        }
        return id.toString();
    }

    public static <T> T get(ItemStack stack, DataComponentType<T> type) {
        CompoundTag tag = stack.m_41783_();
        String cle = cle(type);
        if (tag == null || !tag.m_128441_(cle)) {
            return null;
        }
        return type.codec().parse(NbtOps.f_128958_, tag.m_128423_(cle)).result().orElse(null);
    }

    public static <T> T getOrDefault(ItemStack stack, DataComponentType<T> type, T dflt) {
        T valeur = get(stack, type);
        return valeur != null ? valeur : dflt;
    }

    /** Writes the value into the stack's tag (null removes it); an empty stack is left alone. */
    public static <T> void set(ItemStack stack, DataComponentType<T> type, T value) {
        if (value == null) {
            remove(stack, type);
            return;
        }
        String cle = cle(type);
        if (stack.m_41619_()) {
            return;
        }
        Optional<Tag> code = type.codec().encodeStart(NbtOps.f_128958_, value).result();
        if (code.isEmpty()) {
            throw new IllegalArgumentException("Cannot encode " + value + " for data component " + cle);
        }
        stack.m_41784_().m_128365_(cle, code.get());
    }

    public static <T> void remove(ItemStack stack, DataComponentType<T> type) {
        String cle = cle(type);
        if (!stack.m_41619_()) {
            stack.m_41749_(cle);
        }
    }
}
