// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.PaintingVariant (SRG names): a painting's size in pixels (nothing draws it).
package net.minecraft.world.entity.decoration;

public class PaintingVariant {
    public PaintingVariant(int width, int height) {
    }
}
