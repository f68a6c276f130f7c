// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (SRG names): the game server, holding the overworld.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** Not vanilla: one server tick. */
    public void tick() {
        overworld.tick();
    }
}
