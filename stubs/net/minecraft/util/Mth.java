// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (SRG names): the math helpers morefood_pastry calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact sine and cosine, where vanilla reads a lookup table, so values can differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static int m_14167_(float v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}
