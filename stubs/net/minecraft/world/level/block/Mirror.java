// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Mirror (SRG names).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the turn that mirrors this facing */
    public Rotation m_54846_(Direction d) {
        boolean axeZ = d.m_122431_() != 0;
        if (this == LEFT_RIGHT && axeZ || this == FRONT_BACK && d.m_122429_() != 0) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
