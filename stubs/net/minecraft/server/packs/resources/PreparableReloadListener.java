// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.PreparableReloadListener: what a data reload runs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Not vanilla (the game's reload runs on executors): reload from these resources now. */
    void recharger(ResourceManager ressources);
}
