// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (SRG names): a random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        // Backed by java.util.Random rather than vanilla's own random source classes.
        Random r = new Random();
        return new RandomSource() {
            public int m_188503_(int n) { return r.nextInt(n); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188583_() { return r.nextGaussian(); }
            public void m_188584_(long seed) { r.setSeed(seed); }
        };
    }

    int m_188503_(int n);
    double m_188500_();
    float m_188501_();
    boolean m_188499_();
    double m_188583_();
    /** setSeed */
    void m_188584_(long seed);
}
