// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.MultiPlayerGameMode (SRG names): the client's side of using items and blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    /**
     * useItemOn: the stand-in predicts nothing on the client (its level is the server's storage, which only the
     * server changes); the server's RightClickBlock, block use and item useOn decide.
     */
    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        player.envoyerSlot();
        player.envoyer(c -> c.utiliserSur(hand, hit));
        return InteractionResult.PASS;
    }

    /** useItem: the item's use in the air, on the client's level first, then on the server. */
    public InteractionResult m_233721_(net.minecraft.world.entity.player.Player player, InteractionHand hand) {
        if (player instanceof LocalPlayer local) {
            local.envoyerSlot();
            local.envoyer(c -> c.utiliser(hand));
        }
        return ServerPlayerGameMode.m_6261_(player, player.m_9236_(), player.m_21120_(hand), hand);
    }
}
