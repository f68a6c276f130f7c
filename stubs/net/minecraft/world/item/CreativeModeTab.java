// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab (SRG names, with Forge's builder additions).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        generator = b.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Not vanilla: the items the tab shows, in order. */
    public List<ItemStack> objets() {
        List<ItemStack> l = new ArrayList<>();
        // The generator gets null for its display parameters, where vanilla passes the enabled
        // features and operator permission, so a generator must not read them here.
        generator.m_257865_(null, item -> l.add(new ItemStack(item)));
        return l;
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(Object parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder m_257941_(Component title) { return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        @SafeVarargs public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) { return this; }
        public Builder withTabsBefore(ResourceLocation... tabs) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
