/*
 * Names and describes a filled choux item from the Garniture component on its stack. When the
 * stack has no component, the name falls back to the default and the tooltip gains no lines.
 * Otherwise the name takes the crème's parfum, and the tooltip lists the glaçage and, if present,
 * the collerette.
 */
package com.allero.choux;

import com.morecubic.port1201.Composants;
import com.allero.Patisserie;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Le chou garni : la pile porte sa {@link Garniture} en composant. */
public class ChouGarniItem extends Item {

    public ChouGarniItem(Properties proprietes) {
        super(proprietes);
    }

    public static Garniture garniture(ItemStack pile) {
        return Composants.get(pile, Patisserie.GARNITURE.get());
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        Garniture g = garniture(pile);
        return g == null
                ? super.m_7626_(pile)
                : Component.m_237110_(m_5524_() + ".parfum", g.creme().parfum());
    }

    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
        Garniture g = garniture(pile);
        if (g == null) return;
        // Only the main glaçage is listed; the tête glaçage is not added here.
        lignes.add(Component.m_237110_("tooltip.morefood_pastry.glacage", g.glacage().nom()).m_130940_(ChatFormatting.GRAY));
        g.collerette().ifPresent(c ->
                lignes.add(Component.m_237110_("tooltip.morefood_pastry.collerette", c.nom()).m_130940_(ChatFormatting.GRAY)));
    }
}
