// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongTag: a long value.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long valeur;

    public LongTag(long valeur) {
        this.valeur = valeur;
    }

    @Override public byte m_7060_() { return 4; }
    @Override public Number nombre() { return valeur; }
    @Override public String toString() { return valeur + "L"; }
}
