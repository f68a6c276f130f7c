// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl (SRG names): a player's connection on the server; the stand-in client calls it where the game sends a packet.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer joueur;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        joueur = player;
    }

    /** teleport: the player stands there, turned that way. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        joueur.m_6034_(x, y, z);
        joueur.m_146922_(yRot);
    }

    /** Not vanilla: handleSetCarriedItem, the client's selected hotbar slot. */
    public void porter(int slot) {
        if (slot >= 0 && slot < 9) {
            joueur.m_150109_().f_35977_ = slot;
        }
    }

    /** Not vanilla: handlePlayerCommand with PRESS_SHIFT_KEY / RELEASE_SHIFT_KEY. */
    public void accroupir(boolean accroupi) {
        joueur.m_20260_(accroupi);
    }

    /** Not vanilla: handleUseItemOn; a spectator uses no block. */
    public void utiliserSur(InteractionHand hand, BlockHitResult hit) {
        if (joueur.modeDeJeu() != GameType.SPECTATOR) {
            ServerPlayerGameMode.m_7179_(joueur, joueur.m_284548_(), joueur.m_21120_(hand), hand, hit);
        }
    }

    /** Not vanilla: handleUseItem, an item used in the air. */
    public void utiliser(InteractionHand hand) {
        if (joueur.modeDeJeu() != GameType.SPECTATOR) {
            ServerPlayerGameMode.m_6261_(joueur, joueur.m_284548_(), joueur.m_21120_(hand), hand);
        }
    }
}
