// Small working replacement for com.morecubic.port1201's ItemInteractionResult (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS_TO_DEFAULT_BLOCK_INTERACTION,
    SKIP_DEFAULT_BLOCK_INTERACTION,
    FAIL;

    /** The block's useItemOn(stack, state, level, pos, player, hand, hit). */
    @FunctionalInterface
    public interface AvecObjet {
        ItemInteractionResult use(ItemStack stack, BlockState etat, Level monde, BlockPos pos, Player joueur,
                                  InteractionHand main, BlockHitResult vise);
    }

    /** The block's useWithoutItem(state, level, pos, player, hit). */
    @FunctionalInterface
    public interface SansObjet {
        InteractionResult use(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise);
    }

    public static ItemInteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    /** What the 1.20.1 use call answers for this result (PASS_TO_DEFAULT and SKIP_DEFAULT give PASS). */
    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case CONSUME_PARTIAL -> InteractionResult.CONSUME_PARTIAL;
            case FAIL -> InteractionResult.FAIL;
            default -> InteractionResult.PASS;
        };
    }

    /**
     * The 1.21 rule for a 1.20.1 Block.use: a non-empty hand goes to useItemOn; when it answers
     * PASS_TO_DEFAULT_BLOCK_INTERACTION with the main hand, or the hand is empty, useWithoutItem runs.
     */
    public static InteractionResult utiliser(AvecObjet avecObjet, SansObjet sansObjet, BlockState etat, Level monde,
                                             BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        ItemStack tenu = joueur.m_21120_(main);
        if (!tenu.m_41619_()) {
            ItemInteractionResult r = avecObjet.use(tenu, etat, monde, pos, joueur, main, vise);
            if (r != PASS_TO_DEFAULT_BLOCK_INTERACTION || main != InteractionHand.MAIN_HAND) {
                return r.result();
            }
        }
        return sansObjet.use(etat, monde, pos, joueur, vise);
    }
}
