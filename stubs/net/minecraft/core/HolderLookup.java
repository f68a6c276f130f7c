// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderLookup: the registry access handed to load and save.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
