// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities (SRG names).
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative building, nothing is used up */
    public boolean f_35937_;
}
