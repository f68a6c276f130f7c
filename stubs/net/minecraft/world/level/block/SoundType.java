// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType (SRG names): the block sound sets named.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56745_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();
}
