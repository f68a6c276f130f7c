// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (SRG names): only what morefood_pastry and the other stand-ins call.
package net.minecraft.nbt;

public interface Tag {
    /** getId: 0 end, 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound. */
    byte m_7060_();

    /** copy */
    Tag m_6426_();

    /** getAsString: the text of a string tag, the SNBT of any other. */
    default String m_7916_() {
        return toString();
    }
}
