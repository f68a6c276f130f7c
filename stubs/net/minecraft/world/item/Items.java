// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items (SRG names): the vanilla items morefood_pastry and its data name.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Burn times exist only for the three items put in the static block; every other item gets 0,
     * though vanilla has many more fuels.
     */
    private static final Map<Item, Integer> COMBUSTION = new HashMap<>();

    public static final Item f_41852_ = item("air", new Item.Properties());
    public static final Item f_42399_ = item("bowl", new Item.Properties());
    public static final Item f_42446_ = item("bucket", new Item.Properties().m_41487_(16));
    public static final Item f_42447_ = item("water_bucket", new Item.Properties().m_41487_(1).m_41495_(f_42446_));
    public static final Item f_42455_ = item("milk_bucket", new Item.Properties().m_41487_(1).m_41495_(f_42446_));
    public static final Item f_42590_ = item("glass_bottle", new Item.Properties());
    public static final Item f_42787_ = item("honey_bottle", new Item.Properties().m_41487_(16).m_41495_(f_42590_));
    public static final Item f_42501_ = item("sugar", new Item.Properties());
    public static final Item f_42521_ = item("egg", new Item.Properties().m_41487_(16));
    public static final Item f_42398_ = item("stick", new Item.Properties());
    /**
     * No durability is set; vanilla gives flint and steel 64 uses.
     */
    public static final Item f_42409_ = item("flint_and_steel", new Item.Properties().m_41487_(1));
    public static final Item f_42414_ = item("charcoal", new Item.Properties());
    public static final Item f_41837_ = item("oak_log", new Item.Properties());
    public static final Item f_42489_ = new DyeItem(DyeColor.PINK, new Item.Properties());

    static {
        BuiltInRegistries.f_257033_.enregistrer(new ResourceLocation("pink_dye"), f_42489_);
        COMBUSTION.put(f_42398_, 100);
        COMBUSTION.put(f_42414_, 1600);
        COMBUSTION.put(f_41837_, 300);
    }

    private Items() {
    }

    private static Item item(String id, Item.Properties properties) {
        return BuiltInRegistries.f_257033_.enregistrer(new ResourceLocation(id), new Item(properties));
    }

    static int combustion(Item item) {
        return COMBUSTION.getOrDefault(item, 0);
    }
}
