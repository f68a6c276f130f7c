// Small working replacement for com.morefood's stand mixer block morefood_core:batteur (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.cuisine.batteur;

import com.morefood.Morefood;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The mixer: clicks with an item put it in, an empty hand starts it or takes the ready bowl. */
public class BatteurBlock extends BaseEntityBlock {
    public BatteurBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return new BatteurBlockEntity(pos, etat);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level monde, BlockState etat, BlockEntityType<T> type) {
        if (monde.m_5776_() || type != Morefood.BATTEUR_BE.get()) return null;
        return (niveau, pos, bloc, entite) -> ((BatteurBlockEntity) entite).tick();
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main,
                                     BlockHitResult vise) {
        if (monde.m_5776_()) return InteractionResult.SUCCESS;
        if (!(monde.m_7702_(pos) instanceof BatteurBlockEntity batteur)) return InteractionResult.PASS;
        ItemStack tenu = joueur.m_21120_(main);
        if (!tenu.m_41619_()) {
            if (!batteur.mettre(tenu.m_255036_(1))) return InteractionResult.PASS;
            tenu.m_41774_(1);
        } else if (!batteur.pret().m_41619_()) {
            ItemStack bol = batteur.sortir();
            if (!joueur.m_150109_().m_36054_(bol)) joueur.m_36176_(bol, false);
        } else {
            batteur.demarrer();
        }
        return InteractionResult.CONSUME;
    }
}
