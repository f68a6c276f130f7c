// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: the client's view of the level, sharing the integrated server level's storage.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Not vanilla: the view of that server level. */
    public ClientLevel(ServerLevel serveur) {
        super(true, serveur);
    }
}
