// Small working replacement for com.morefood's cuisine.batteur.BatteurBlockEntity (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.cuisine.batteur;

import com.allero.Patisserie;
import com.allero.casserole.RecettesCasserole;
import com.allero.choux.PreparationItem;
import com.morefood.Morefood;
import com.morefood.cuisine.Courant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mixer's state. It takes ingredients that some casserole recipe without liquid accepts, and
 * one bowl; started, it mixes for DUREE powered ticks and then holds a bowl of the recipe's
 * preparation (pret) until it is taken out.
 */
public class BatteurBlockEntity extends BlockEntity {
    static final int CONSO_FE = 10;
    static final int DUREE = 200;

    private final Courant courant = new Courant(20000, this::m_6596_);
    private final List<ItemStack> contenu = new ArrayList<>();
    private boolean bol;
    private RecettesCasserole.Recette recette;
    private int temps;
    private ItemStack pret = ItemStack.f_41583_;

    public BatteurBlockEntity(BlockPos pos, BlockState etat) {
        super(Morefood.BATTEUR_BE.get(), pos, etat);
    }

    void tick() {
        if (recette == null || !courant.consommer(CONSO_FE) || ++temps < DUREE) return;
        pret = PreparationItem.de(Patisserie.BOL_DE_PREPARATION.get(), recette.resultat());
        recette = null;
        contenu.clear();
        bol = false;
        m_6596_();
    }

    /** Puts one item in (a bowl, or an ingredient a liquid-free recipe accepts); false if refused. */
    boolean mettre(ItemStack un) {
        if (recette != null || !pret.m_41619_()) return false;
        if (un.m_150930_(Items.f_42399_)) {
            if (bol) return false;
            bol = true;
        } else {
            List<ItemStack> essai = new ArrayList<>(contenu);
            essai.add(un);
            if (RecettesCasserole.toutes().stream()
                    .noneMatch(r -> r.liquide().isEmpty() && r.accueille("", essai, false))) {
                return false;
            }
            contenu.add(un);
        }
        m_6596_();
        return true;
    }

    /** Starts mixing when a bowl is in and the ingredients complete a liquid-free recipe. */
    void demarrer() {
        if (recette != null || !bol) return;
        recette = RecettesCasserole.complete("", contenu);
        temps = 0;
        m_6596_();
    }

    /** The ready bowl of preparation, or an empty stack. */
    public ItemStack pret() {
        return pret;
    }

    /** Takes the ready bowl out. */
    public ItemStack sortir() {
        ItemStack sortie = pret;
        pret = ItemStack.f_41583_;
        m_6596_();
        return sortie;
    }

    public Courant courant() {
        return courant;
    }
}
