/*
 * A Forge event handler that, on a right-click of a mixer block entity with a piping bag in the
 * main hand, fills the bag with the mixer's ready preparation. The event is cancelled as soon as
 * hand, item and block match, and when m_5776_ is false the checks follow: an empty mixer, a
 * GLACAGE or APPAREIL preparation, or a bag holding another preparation or already full each get a
 * message and change nothing. Otherwise the batch is taken with sortir, the bag is set to a full
 * Poche, and an item is handed back.
 */
package com.allero.choux;

import com.morecubic.port1201.Composants;
import com.morefood.cuisine.batteur.BatteurBlockEntity;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Remplit la poche à douille au batteur d'un clic droit. */
public final class PocheAuBatteur {
    private PocheAuBatteur() {
    }

    @SubscribeEvent
    static void clic(PlayerInteractEvent.RightClickBlock evenement) {
        ItemStack tenu = evenement.getItemStack();
        // Any other hand, item or block leaves the event untouched for normal handling.
        if (evenement.getHand() != InteractionHand.MAIN_HAND
                || !tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())
                || !(evenement.getLevel().m_7702_(evenement.getPos()) instanceof BatteurBlockEntity batteur)) {
            return;
        }
        // Cancelling comes before the preparation checks, so even a refused fill stops the mixer's
        // own interaction.
        evenement.setCanceled(true);
        evenement.setCancellationResult(InteractionResult.m_19078_(evenement.getLevel().m_5776_()));
        if (evenement.getLevel().m_5776_()) {
            return;
        }
        Player joueur = evenement.getEntity();
        Preparation p = PreparationItem.preparation(batteur.pret());
        // A null from batteur.pret() gets the "rien" message; GLACAGE and APPAREIL get "au_bol".
        if (p == null || p.genre() == Preparation.Genre.GLACAGE || p.genre() == Preparation.Genre.APPAREIL) {
            joueur.m_5661_(Component.m_237115_(
                    p == null ? "message.morefood_pastry.batteur.rien" : "message.morefood_pastry.batteur.au_bol"),
                    true);
            return;
        }
        Poche dedans = PocheItem.poche(tenu);
        // A bag with the same preparation and fewer than CHARGES passes: with 3 charges of the
        // same cream it goes back to 8, and the whole batch is still used.
        if (dedans != null && (!dedans.preparation().equals(p) || dedans.charges() >= Poche.CHARGES)) {
            joueur.m_5661_(Component.m_237115_(
                    dedans.preparation().equals(p)
                            ? "message.morefood_pastry.rechaud.poche_pleine"
                            : "message.morefood_pastry.rechaud.poche_autre"),
                    true);
            return;
        }
        // sortir runs only after every check has passed, so a refused click leaves the batch in
        // the mixer.
        batteur.sortir();
        Composants.set(tenu, Patisserie.POCHE.get(), new Poche(p, Poche.CHARGES));
        // A new Items.f_42399_ stack goes to the player, or to m_36176_ if the first call returns
        // false.
        if (!joueur.m_150109_().m_36054_(new ItemStack(Items.f_42399_))) {
            joueur.m_36176_(new ItemStack(Items.f_42399_), false);
        }
        joueur.m_5661_(Component.m_237110_("message.morefood_pastry.rechaud.poche", p.nom()), true);
        evenement.getLevel().m_5594_(null, evenement.getPos(),
                SoundEvents.f_11968_, SoundSource.BLOCKS, 0.6F, 1.2F);
    }
}
