/*
 * An item whose stack carries a Preparation in the PREPARATION component. preparation reads it,
 * and de builds a new stack with it set; ParisBrestBlock makes its slices through de, and
 * ParisBrestItem and PocheAuBatteur read through preparation. The display name uses the key plus
 * ".de" when a preparation is present.
 */
package com.allero.choux;

import com.morecubic.port1201.Composants;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Un objet qui porte une préparation dans ses composants. */
public class PreparationItem extends Item {
    public PreparationItem(Properties proprietes) {
        super(proprietes);
    }

    public static Preparation preparation(ItemStack pile) {
        // Null when the stack has no PREPARATION component, and callers pick their own default, as
        // ParisBrestItem does with PRALINE.
        return Composants.get(pile, Patisserie.PREPARATION.get());
    }

    /** Une pile de l'objet, garnie de la préparation. */
    public static ItemStack de(Item objet, Preparation p) {
        ItemStack pile = new ItemStack(objet);
        // The new stack holds a single item, with the preparation set before it is returned.
        Composants.set(pile, Patisserie.PREPARATION.get(), p);
        return pile;
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        Preparation p = preparation(pile);
        // Without a preparation the plain item name is kept, so the ".de" key is only used with a
        // preparation name to fill it.
        return p == null
                ? super.m_7626_(pile)
                : Component.m_237110_(m_5524_() + ".de", p.nom());
    }
}
