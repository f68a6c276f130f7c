// Small working replacement for com.bakery's PlaqueItem (the bakery mod): written from morefood_pastry's calls.
package com.bakery;

import com.bakery.fournee.Piece;
import com.morecubic.port1201.Composants;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The baking tray; its pieces live in the morefood_bakery:plaque component. */
public class PlaqueItem extends Item {
    public PlaqueItem(Item.Properties proprietes) {
        super(proprietes);
    }

    /** The tray's pieces, never null (Plaque.VIDE when empty). */
    public static Piece.Plaque plaque(ItemStack pile) {
        return Composants.getOrDefault(pile, Boulangerie.PLAQUE.get(), Piece.Plaque.VIDE);
    }

    /** Writes the pieces on the tray; an empty tray carries no component. */
    public static void poser(ItemStack pile, Piece.Plaque plaque) {
        if (plaque.pieces().isEmpty()) {
            Composants.remove(pile, Boulangerie.PLAQUE.get());
        } else {
            Composants.set(pile, Boulangerie.PLAQUE.get(), plaque);
        }
    }
}
