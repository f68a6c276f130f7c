// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.FloatTag: a float value.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float valeur;

    public FloatTag(float valeur) {
        this.valeur = valeur;
    }

    @Override public byte m_7060_() { return 5; }
    @Override public Number nombre() { return valeur; }
    @Override public String toString() { return valeur + "f"; }
}
