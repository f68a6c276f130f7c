/*
 * An item tied to one mod name: using it in a level whose f_46443_ flag is set opens LivreEcran
 * for that name, and the result wraps the held stack either way.
 */
package com.allero.livre;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Livre du guide d'un mod : le clic droit l'ouvre côté client.
 */
public class LivreItem extends Item {

    /**
     * The name handed to LivreEcran.ouvrir, fixed at construction.
     */
    private final String mod;

    public LivreItem(Properties proprietes, String mod) {
        super(proprietes.m_41487_(1));
        this.mod = mod;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level niveau, Player joueur, InteractionHand main) {
        if (niveau.f_46443_) {
            LivreEcran.ouvrir(mod);
        }
        return InteractionResultHolder.m_19092_(joueur.m_21120_(main), niveau.f_46443_);
    }
}
