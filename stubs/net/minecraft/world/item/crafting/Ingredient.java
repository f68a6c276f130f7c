// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient (SRG names): items or an item tag a stack must match.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList(), null);
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    /** the matching stacks */
    public ItemStack[] m_43908_() {
        List<Item> l = tag == null ? items : StreamSupport.stream(BuiltInRegistries.f_257033_.spliterator(), false)
                .filter(tag::contient).toList();
        return l.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack never matches here, even for an ingredient listing no items, whereas
        // vanilla lets an empty ingredient match an empty stack.
        return stack != null && !stack.m_41619_() && (tag != null ? stack.m_204117_(tag) : items.contains(stack.m_41720_()));
    }
}
