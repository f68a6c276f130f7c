// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntTag: an int value.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int valeur;

    public IntTag(int valeur) {
        this.valeur = valeur;
    }

    @Override public byte m_7060_() { return 3; }
    @Override public Number nombre() { return valeur; }
    @Override public String toString() { return String.valueOf(valeur); }
}
