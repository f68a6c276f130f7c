// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteTag: a byte value.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte valeur;

    public ByteTag(byte valeur) {
        this.valeur = valeur;
    }

    @Override public byte m_7060_() { return 1; }
    @Override public Number nombre() { return valeur; }
    @Override public String toString() { return valeur + "b"; }
}
