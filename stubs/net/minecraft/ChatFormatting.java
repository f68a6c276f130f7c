// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the text styles named.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
