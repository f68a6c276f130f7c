// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader: a level that can be read.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
