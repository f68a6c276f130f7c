// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag (SRG names): tooltip detail.
package net.minecraft.world.item;

public interface TooltipFlag {
}
