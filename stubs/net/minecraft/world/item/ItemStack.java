// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack (SRG names): an item, a count and an NBT tag.
package net.minecraft.world.item;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of(CompoundTag): the stack that m_41739_ saved */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(saved.m_128461_("id")));
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public CompoundTag m_41739_(CompoundTag into) {
        into.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        into.m_128344_("Count", (byte) count);
        if (tag != null) into.m_128365_("tag", tag.m_6426_());
        return into;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_150930_(Item i) { return m_41720_() == i; }

    public boolean m_204117_(TagKey<Item> key) {
        return key.contient(m_41720_());
    }

    @Nullable public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41749_(String key) {
        if (tag != null) {
            tag.m_128473_(key);
            if (tag.m_128456_()) tag = null;
        }
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copie = new ItemStack(item, count);
        copie.tag = tag == null ? null : tag.m_6426_();
        return copie;
    }

    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack copie = m_41777_();
        copie.m_41764_(n);
        return copie;
    }

    /** hurtAndBreak: one use of a damageable tool; the stand-in keeps no durability, so it never breaks. */
    public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBreak) {
    }

    /**
     * Ignores any custom name in the display tag, which vanilla shows instead of the item name.
     */
    public Component m_41786_() {
        return m_41720_().m_7626_(this);
    }

    public InteractionResult m_41661_(UseOnContext context) {
        return m_41720_().m_6225_(context);
    }

    /** Forge: what stays after crafting with this stack */
    public ItemStack getCraftingRemainingItem() {
        Item reste = m_41720_().m_41469_();
        return reste == null ? f_41583_ : new ItemStack(reste);
    }

    /** Forge: how long this stack burns in a furnace, in ticks */
    public int getBurnTime(RecipeType<?> type) {
        // Ignores the recipe type and reads only the table in Items, so any other item burns 0
        // ticks; Forge consults the full fuel map and fires a burn-time event.
        return Items.combustion(m_41720_());
    }

    /** isSameItem: the same item, whatever the count and tag */
    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()).m_135815_();
    }
}
