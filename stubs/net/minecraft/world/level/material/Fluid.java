// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid (SRG names): a fluid and its bucket.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;

public class Fluid {
    private final java.util.function.Supplier<Item> seau;

    public Fluid(java.util.function.Supplier<Item> seau) {
        this.seau = seau;
    }

    /** getBucket */
    public Item m_6859_() {
        return seau.get();
    }
}
