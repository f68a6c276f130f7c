package com.allero.foraine;

import com.morecubic.port1201.Composants;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Friandise de fête foraine pouvant porter des garnitures. Avec une seule
 * garniture, son nom la cite ; avec plusieurs, leur liste apparaît en survol.
 */
public class DouceurItem extends Item {

    public DouceurItem(Item.Properties proprietes) {
        super(proprietes);
    }

    /** Douceur d'une pile, ou NATURE si elle n'en porte pas. */
    public static Douceur douceur(ItemStack pile) {
        // Callers never get null: a stack without the component reads as NATURE.
        Douceur d = Composants.get(pile, Foraine.DOUCEUR.get());
        return d != null ? d : Douceur.NATURE;
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        List<String> g = douceur(pile).garnitures();
        // Exactly one topping: the name uses the ".garni" key with the topping's translation as
        // its argument.
        if (g.size() == 1) {
            return Component.m_237110_(m_5524_() + ".garni",
                    Component.m_237115_("garniture.morefood_pastry." + g.get(0)));
        }
        // Several toppings: a generic ".garnie" name, and the toppings are listed in the tooltip
        // instead.
        if (g.size() > 1) {
            return Component.m_237115_(m_5524_() + ".garnie");
        }
        return super.m_7626_(pile);
    }

    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
        List<String> g = douceur(pile).garnitures();
        // The list uses the "ingredient." prefix, while the single-topping name uses "garniture.".
        if (g.size() > 1) {
            for (String cle : g) {
                lignes.add(Component.m_237115_("ingredient.morefood_pastry." + cle).m_130940_(ChatFormatting.GRAY));
            }
        }
    }
}
