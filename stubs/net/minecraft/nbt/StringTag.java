// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag (SRG names): only what morefood_pastry calls.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String valeur;

    private StringTag(String valeur) {
        this.valeur = valeur;
    }

    /** valueOf */
    public static StringTag m_129297_(String valeur) {
        return new StringTag(valeur);
    }

    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return valeur; }

    /** SNBT quoting. */
    static String citer(String s) {
        // Always double-quotes, unlike Minecraft, which single-quotes text that contains double
        // but no single quotes.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override public String toString() { return citer(valeur); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.valeur.equals(valeur); }
    @Override public int hashCode() { return valeur.hashCode(); }
}
