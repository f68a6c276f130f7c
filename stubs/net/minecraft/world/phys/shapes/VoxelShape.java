// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape (SRG names): a union of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boites;

    public VoxelShape(List<AABB> boites) {
        this.boites = List.copyOf(boites);
    }

    public boolean m_83281_() {
        return boites.isEmpty();
    }

    public List<AABB> m_83299_() {
        return boites;
    }
}
