package com.allero.choux;

import com.allero.casserole.Preparation;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Morceaux et gâteau entier : la crème est dans les composants. */
public final class ParisBrestItem {
    private ParisBrestItem() {}

    /** La crème de la pile, praliné par défaut. */
    public static Preparation creme(ItemStack pile) {
        Preparation p = PreparationItem.preparation(pile);
        // Stacks without a preparation component read as praline, matching the block's default.
        return p != null ? p : ParisBrestBlock.PRALINE;
    }

    /** Nom traduit, avec le parfum de la crème. */
    static Component nom(String cle, ItemStack pile) {
        // The translation key is the item's own key plus ".parfum", with the cream's flavour as
        // its argument.
        return Component.m_237110_(cle + ".parfum", creme(pile).parfum());
    }

    public static class Part extends Item {
        public Part(Properties proprietes) {
            super(proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            return nom(m_5524_(), pile);
        }
    }

    public static class Entier extends BlockItem {
        public Entier(Block bloc, Properties proprietes) {
            super(bloc, proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            return nom(m_5524_(), pile);
        }
    }
}
