// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes (SRG names): the particles named.
package net.minecraft.core.particles;

/**
 * These are plain objects that are never registered; vanilla registers each particle type.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType();
    public static final SimpleParticleType f_123772_ = new SimpleParticleType();
    public static final SimpleParticleType f_123790_ = new SimpleParticleType();
    public static final SimpleParticleType f_175828_ = new SimpleParticleType();
    public static final SimpleParticleType f_175834_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
