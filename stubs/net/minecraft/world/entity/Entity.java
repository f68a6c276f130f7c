// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (SRG names): a thing in a level, at a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private boolean retire;
    private UUID uuid = UUID.randomUUID();

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public void m_146922_(float r) { yRot = r; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID u) { uuid = u; }
    /**
     * Only marks the entity; vanilla's discard also takes it out of its level.
     */
    public void m_146870_() { retire = true; }
    public boolean m_213877_() { return retire; }
}
