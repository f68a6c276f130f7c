// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult (SRG names): where a click landed.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        f_82445_ = location;
    }

    public Vec3 m_82450_() {
        return f_82445_;
    }
}
