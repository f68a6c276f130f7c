/*
 * A piping bag item whose stack carries two components: POCHE for the contents, absent when empty,
 * and DOUILLE for the nozzle, read as RONDE when absent. Using it while m_6144_ is true empties
 * the bag; otherwise it moves to the next nozzle through Douille.suivante, and both happen only
 * when m_5776_ is false. pocher spends one charge at a time, and the display name and tooltip read
 * the same two components.
 */
package com.allero.choux;

import com.morecubic.port1201.Composants;
import com.allero.Patisserie;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** La poche garnie, et ses douilles. */
public class PocheItem extends Item {
    public PocheItem(Properties proprietes) {
        super(proprietes);
    }

    /** La garniture de la poche, ou null si elle est vide. */
    public static Poche poche(ItemStack pile) {
        return Composants.get(pile, Patisserie.POCHE.get());
    }

    public static Douille douille(ItemStack pile) {
        // With no DOUILLE stored, the first nozzle change stores suivante of RONDE.
        return Composants.getOrDefault(pile, Patisserie.DOUILLE.get(), Douille.RONDE);
    }

    /** Retire une charge ; la dernière vide la poche. */
    public static void pocher(ItemStack pile) {
        // An empty bag is left as it is.
        Poche p = poche(pile);
        if (p == null) {
            return;
        }
        // Worked: 8 charges become 7 through moins; at 1 the component is removed, so the bag
        // reads as empty instead of holding 0.
        if (p.charges() <= 1) {
            Composants.remove(pile, Patisserie.POCHE.get());
        } else {
            Composants.set(pile, Patisserie.POCHE.get(), p.moins());
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level monde, Player joueur, InteractionHand main) {
        ItemStack pile = joueur.m_21120_(main);
        if (!monde.m_5776_()) {
            if (joueur.m_6144_()) {
                /* Accroupi : la poche se vide. */
                if (poche(pile) != null) {
                    Composants.remove(pile, Patisserie.POCHE.get());
                    monde.m_5594_(null, joueur.m_20183_(), SoundEvents.f_11968_, SoundSource.PLAYERS, 0.5F, 0.8F);
                    joueur.m_5661_(Component.m_237115_("message.morefood_pastry.poche.videe"), true);
                }
            } else {
                // The nozzle can change whether or not the bag is filled, and the contents are
                // kept.
                Douille d = douille(pile).suivante();
                Composants.set(pile, Patisserie.DOUILLE.get(), d);
                monde.m_5594_(null, joueur.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 0.4F, 1.8F);
                joueur.m_5661_(Component.m_237110_("message.morefood_pastry.poche.douille", d.nom()), true);
            }
        }
        // The stack returned is the one held, already changed in place.
        return InteractionResultHolder.m_19092_(pile, monde.m_5776_());
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        Poche p = poche(pile);
        // Only a filled bag gets the name that includes its preparation.
        return p == null
                ? super.m_7626_(pile)
                : Component.m_237110_("item.morefood_pastry.poche_a_douille.pleine", p.preparation().nom());
    }

    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
        // The nozzle line is always shown; the charge count follows only when the bag is filled.
        lignes.add(Component.m_237110_("tooltip.morefood_pastry.douille", douille(pile).nom())
                .m_130940_(ChatFormatting.GRAY));
        Poche p = poche(pile);
        if (p != null) {
            lignes.add(Component.m_237110_("tooltip.morefood_pastry.charges", p.charges())
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
