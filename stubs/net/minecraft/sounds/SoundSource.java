// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: the sound channels named.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
