package com.allero.tarte;

import com.morecubic.port1201.Composants;
import com.allero.Patisserie;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Les objets de tarte. Le nom et la description refletent la {@link Tarte} portee
 * par la pile ({@link #nom(String, ItemStack)}, {@link #infobulle(ItemStack, List)}).
 */
public final class TarteItem {
    /**
     * Holder for static helpers and the two item classes; never instantiated.
     */
    private TarteItem() {
    }

    /** La garniture portee par la pile ; {@link Tarte#FRAISES} comme repli (piles vierges). */
    public static Tarte tarte(ItemStack pile) {
        // Stacks without the component read as FRAISES, matching the block entity default.
        return Composants.getOrDefault(pile, Patisserie.GARNITURE_TARTE.get(), Tarte.FRAISES);
    }

    /** Le nom d'une part/d'une tarte, selon la garniture de la pile. */
    static Component nom(String cle, ItemStack pile) {
        return tarte(pile).nom(cle);
    }

    /** La description montre la creme quand ce n'est pas la creme patissiere. */
    static void infobulle(ItemStack pile, List<Component> lignes) {
        Tarte t = tarte(pile);

        // Compares ids, not instances, so any cream whose id equals that of PATISSIERE adds no
        // line.
        if (!t.creme().id().equals(Tarte.PATISSIERE.id())) {
            // The cream name fills the translation argument; the whole line is grey.
            lignes.add(Component.m_237110_("tooltip.morefood_pastry.creme", t.creme().nom()).m_130940_(ChatFormatting.GRAY));
        }
    }

    /**
     * La tarte entiere posable ; sa garniture vit aux composants (l'etat du bloc
     * pose est le TarteBlockEntity).
     */
    public static class Entiere extends BlockItem {
        public Entiere(Block bloc, Item.Properties proprietes) {
            super(bloc, proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            // The same item key yields different names depending on the stack's garnish.
            return nom(m_5524_(), pile);
        }

        @Override
        public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
            infobulle(pile, lignes);
        }
    }

    /** La part ; sa garniture vit aux composants. */
    public static class Part extends Item {
        public Part(Item.Properties proprietes) {
            super(proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            return nom(m_5524_(), pile);
        }

        @Override
        public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
            infobulle(pile, lignes);
        }
    }
}
