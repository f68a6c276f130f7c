// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions: a particle kind (the stand-in shows none).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
