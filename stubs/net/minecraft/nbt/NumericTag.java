// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag: the base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number nombre();

    @Override
    public Tag m_6426_() {
        return this; // number tags are immutable
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).nombre().equals(nombre());
    }

    @Override
    public int hashCode() {
        return nombre().hashCode();
    }
}
