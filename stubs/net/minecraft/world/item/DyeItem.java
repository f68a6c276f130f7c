// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DyeItem (SRG names): a dye of one colour.
package net.minecraft.world.item;

public class DyeItem extends Item {
    private final DyeColor couleur;

    public DyeItem(DyeColor couleur, Properties properties) {
        super(properties);
        this.couleur = couleur;
    }

    public DyeColor m_41089_() {
        return couleur;
    }
}
