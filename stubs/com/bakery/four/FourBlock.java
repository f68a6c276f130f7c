// Small working replacement for com.bakery's oven block (the bakery mod): written from morefood_pastry's calls.
package com.bakery.four;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.meuble.MeubleBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The oven: two blocks wide (the main block and the one on its local -x side) and two high. The
 * switch is on the main block's lower front (local x >= 0, y < 16 px); everywhere else is the door.
 * A tray with pieces goes in wherever it is clicked; an empty hand on the switch lights or stops
 * it, on the door it takes everything out.
 */
public class FourBlock extends MeubleBlock {
    private static final int[][] PARTIES = {{0, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {-1, 1, 0}};

    public FourBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes, PARTIES);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return etat.m_61143_(PARTIE) == 0 ? new FourBlockEntity(pos, etat) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level monde, BlockState etat, BlockEntityType<T> type) {
        if (monde.m_5776_() || type != Boulangerie.FOUR_BE.get()) return null;
        return (niveau, pos, bloc, entite) -> ((FourBlockEntity) entite).tick();
    }

    @Override
    protected InteractionResult utiliser(Level monde, BlockPos principal, Player joueur, InteractionHand main,
                                         Vec3 local) {
        if (!(monde.m_7702_(principal) instanceof FourBlockEntity four)) return InteractionResult.PASS;
        ItemStack tenu = joueur.m_21120_(main);
        if (!tenu.m_41619_()) {
            if (!tenu.m_150930_(Boulangerie.PLAQUE_OBJET.get()) || PlaqueItem.plaque(tenu).pieces().isEmpty()) {
                return InteractionResult.PASS;
            }
            if (four.enfourner(tenu.m_255036_(1))) tenu.m_41774_(1);
            return InteractionResult.CONSUME;
        }
        if (local.f_82479_ >= 0 && local.f_82480_ < 16) {
            four.basculer();
        } else {
            for (ItemStack sortie : four.defourner()) {
                if (!joueur.m_150109_().m_36054_(sortie)) joueur.m_36176_(sortie, false);
            }
        }
        return InteractionResult.CONSUME;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos pos, BlockState nouvel, boolean deplace) {
        if (!etat.m_60713_(nouvel.m_60734_()) && monde.m_7702_(pos) instanceof FourBlockEntity four) {
            for (ItemStack plaque : four.defourner()) m_49840_(monde, pos, plaque);
        }
        super.m_6810_(etat, monde, pos, nouvel, deplace);
    }
}
