// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.EndTag: the "nothing" tag (NbtOps' empty value).
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override public byte m_7060_() { return 0; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return "END"; }
}
