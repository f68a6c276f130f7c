// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (SRG names): a player on the server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private GameType modeDeJeu = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    /** setGameMode: creative builds without using anything up; answers false when the mode was already that. */
    public boolean m_143403_(GameType mode) {
        if (mode == modeDeJeu) return false;
        modeDeJeu = mode;
        m_150110_().f_35937_ = mode == GameType.CREATIVE;
        return true;
    }

    /** Not vanilla: the game mode (the game's gameMode.getGameModeForPlayer()). */
    public GameType modeDeJeu() {
        return modeDeJeu;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** createCommandSourceStack: the player's command source. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this);
    }
}
