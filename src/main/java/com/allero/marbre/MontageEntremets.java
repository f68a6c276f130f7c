/*
 * Handles the steps of building a layered cake on the marble block, which differ by what the
 * player holds and by the state kept in MarbreBlockEntity. The objet method matches the held item
 * to a step: setting a sheet, placing the biscuit, slicing, the fruit ring, the inner cream, then
 * the top (cream, glaze or nappage) and a decor of fruits or shavings. mainVide covers empty-hand
 * clicks: taking the biscuit back, placing the top disc, or collecting the finished cake. Each
 * action goes through MarbreBlock.jouer with a callback that changes the state. When a step is
 * refused, prochaineEtape supplies the message for the first unmet step.
 */
package com.allero.marbre;

import com.bakery.fournee.Piece;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.ItemInteractionResult;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;
import com.allero.tarte.FruitsDeTarte;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Montage d'un entremets sur le marbre : biscuit posé, tranché, couronne de fruits, crème,
 * disque, puis dessus (crème, glaçage ou nappage) et décor de fruits ou de copeaux.
 */
final class MontageEntremets {

    private MontageEntremets() {}

    /**
     * Sheet sorts, chosen from a batter id; GENOISE is the fallback when no keyword matches.
     */
    static final ResourceLocation GENOISE = new ResourceLocation("morefood_pastry", "genoise");
    static final ResourceLocation BISCUIT_CHOCOLAT = new ResourceLocation("morefood_pastry", "biscuit_chocolat");
    static final ResourceLocation FONDANT = new ResourceLocation("morefood_pastry", "fondant");
    static final ResourceLocation JOCONDE = new ResourceLocation("morefood_pastry", "joconde");

    /**
     * Returns null when the held item has no handler here, so the caller can try other handlers;
     * otherwise the result comes from MarbreBlock.ok or MarbreBlock.message.
     */
    static ItemInteractionResult objet(ItemStack tenu, MarbreBlockEntity m, MarbreBlockEntity.Etape e, Level monde,
                                       BlockPos pos, Player joueur, ServerPlayer sp) {
        if (tenu.m_150930_(Patisserie.BOL_DE_PREPARATION.get())) {
            Preparation p = PreparationItem.preparation(tenu);
            // Only APPAREIL batters fill the sheet; any other bowl falls to the null at the end of
            // this branch.
            if (p != null && p.genre() == Preparation.Genre.APPAREIL) {
                String id = p.id().m_135815_();
                // The order of the checks decides ties: an id such as "fondant_chocolat" gives
                // FONDANT, not BISCUIT_CHOCOLAT, and an id with none of the keywords gives
                // GENOISE.
                ResourceLocation sorte = id.contains("fondant") ? FONDANT
                        : id.contains("joconde") ? JOCONDE
                        : id.contains("chocolat") ? BISCUIT_CHOCOLAT : GENOISE;
                // The sheet must be at the PLAQUE step and accept this sort; otherwise the message
                // is "plaque_pleine" at that step and "ent_plaque" at any other.
                if (e == MarbreBlockEntity.Etape.PLAQUE && m.plaque().accepte(sorte)) {
                    MarbreBlock.jouer(m, monde, pos, sp, "glacer", tenu.m_255036_(1), () -> {
            // The callback reads the player's held stack again and gives up if it is no longer a
            // preparation bowl, so nothing is consumed for an item the player no longer holds.
            if (!sp.m_21205_().m_150930_(Patisserie.BOL_DE_PREPARATION.get())) return;
                        m.pocher(new Piece(sorte, ""));
                        MarbreBlock.consommer(sp);
                        MarbreBlock.rendre(sp, new ItemStack(Items.f_42399_));
                        monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.6F, 0.9F);
            });
                    return MarbreBlock.ok(monde);
                }
                return MarbreBlock.message(monde, joueur,
                        e == MarbreBlockEntity.Etape.PLAQUE ? "plaque_pleine" : "ent_plaque");
            }
            return null;
        } else if (tenu.m_150930_(Patisserie.GENOISE.get())
                || tenu.m_150930_(Patisserie.BISCUIT_CHOCOLAT.get())) {
            // A biscuit can only go on an empty marble.
            if (e != MarbreBlockEntity.Etape.VIDE) return MarbreBlock.message(monde, joueur, "occupe");
            // The sort is kept as a string, the same one that biscuit() reads back to rebuild the
            // item.
            String biscuit = tenu.m_150930_(Patisserie.GENOISE.get()) ? "genoise" : "biscuit_chocolat";
            MarbreBlock.jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
            if (!sp.m_21205_().m_150930_(tenu.m_41720_())) return;
                m.poserBiscuit(biscuit);
                MarbreBlock.consommer(sp);
                monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.6F, 1.0F);
            });
            return MarbreBlock.ok(monde);
        } else if (e != MarbreBlockEntity.Etape.ENTREMETS) return null;
        else if (tenu.m_204117_(MarbreBlock.COUTEAU)) {
            if (m.tranche()) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
            // The knife is passed whole rather than as a one-item copy, and the callback consumes
            // nothing.
            MarbreBlock.jouer(m, monde, pos, sp, "trancher", tenu, () -> {
                m.trancher();
                monde.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.BLOCKS, 0.4F, 1.2F);
            });
            return MarbreBlock.ok(monde);
        }
        // un fruit : en couronne avant le disque, sinon en décor sur l'entremets fini
        FruitsDeTarte.Fruit fruit = FruitsDeTarte.de(tenu);
        if (fruit != null) {
            // A ring fits after slicing, before any ring and before the disc; decor fits once the
            // cake is finished and has no fruit yet.
            boolean couronne = m.tranche() && m.couronnes() == 0 && !m.tete();
            boolean decor = m.entremetsFini() && !m.fruitsDessus();
            if (!couronne && !decor) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
            MarbreBlock.jouer(m, monde, pos, sp, "fraises", tenu.m_255036_(1), () -> {
            if (!sp.m_21205_().m_150930_(tenu.m_41720_())) return;
                // couronne was fixed when the click was made, so the callback applies the step
                // chosen then.
                if (couronne) m.couronne(fruit); else m.decorerDeFruits();
                MarbreBlock.consommer(sp);
                monde.m_5594_(null, pos, SoundEvents.f_144086_, SoundSource.BLOCKS, 0.6F, 1.2F);
            });
            return MarbreBlock.ok(monde);
        }
        if (tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())) {
            Poche poche = PocheItem.poche(tenu);
            // A null pouch gives "poche_vide"; a pouch holding anything but CREME gives
            // "mf_creme".
            if (poche == null || poche.preparation().genre() != Preparation.Genre.CREME) {
                return MarbreBlock.message(monde, joueur, poche == null ? "poche_vide" : "mf_creme");
            }
            // The inner cream needs a fruit ring and no cream yet; the top cream needs the disc
            // and no topping of either kind.
            boolean interieur = m.tranche() && m.couronnes() > 0 && m.cremeEntremets() == null;
            boolean dessus = m.tete() && m.dessus() == null && !m.nappeEntremets();
            if (!interieur && !dessus) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
            Preparation p = poche.preparation();
            MarbreBlock.jouer(m, monde, pos, sp, "rosaces", tenu, () -> {
                // The pouch must still hold the same preparation when the callback runs, or
                // nothing is piped.
                if ((Object) PocheItem.poche(sp.m_21205_()) instanceof Poche encore && encore.preparation().equals(p)) {
                    if (interieur) m.cremerEntremets(p); else m.couvrir(p);
                    PocheItem.pocher(sp.m_21205_());
                    monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.5F, 1.2F);
                }
            });
            return MarbreBlock.ok(monde);
        }
        // A glaze bowl only counts if it carries a preparation; nappage is recognised by the
        // NAPPAGES tag.
        boolean bol = tenu.m_150930_(Patisserie.BOL_DE_GLACAGE.get()) && PreparationItem.preparation(tenu) != null;
        if (bol || tenu.m_204117_(MarbreBlock.NAPPAGES)) {
            if (!m.tete() || m.dessus() != null || m.nappeEntremets()) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
            // p stays null for nappage, and that null sends the callback to napperEntremets
            // instead of couvrir.
            Preparation p = bol ? PreparationItem.preparation(tenu) : null;
            MarbreBlock.jouer(m, monde, pos, sp, bol ? "glacer" : "napper", tenu.m_255036_(1), () -> {
            if (!sp.m_21205_().m_150930_(tenu.m_41720_()) || bol && !p.equals(PreparationItem.preparation(sp.m_21205_()))) return;
                // The remainder is read before consommer changes the held stack.
                ItemStack reste = sp.m_21205_().getCraftingRemainingItem();
                if (p != null) m.couvrir(p); else m.napperEntremets();
                MarbreBlock.consommer(sp);
                // A glaze bowl returns a fresh Items.f_42399_ stack, and nappage returns the
                // remainder read above.
                MarbreBlock.rendre(sp, bol ? new ItemStack(Items.f_42399_) : reste);
                monde.m_5594_(null, pos, SoundEvents.f_11970_, SoundSource.BLOCKS, 0.5F, 1.2F);
                if (monde instanceof ServerLevel serveur) {
                    // Eight particles spread around the point 0.5, 1.3, 0.5 from the block corner,
                    // sent only on the server.
                    serveur.m_8767_(ParticleTypes.f_175828_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 1.3, pos.m_123343_() + 0.5, 8, 0.2, 0.05, 0.2, 0.0);
                }
            });
            return MarbreBlock.ok(monde);
        }
        if (tenu.m_150930_(Patisserie.COPEAUX.get())) {
            // Shavings go only on a finished cake, and only once.
            if (!m.entremetsFini() || m.copeaux()) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
            MarbreBlock.jouer(m, monde, pos, sp, "saupoudrer", tenu.m_255036_(1), () -> {
            if (!sp.m_21205_().m_150930_(Patisserie.COPEAUX.get())) return;
                m.decorerDeCopeaux();
                MarbreBlock.consommer(sp);
                monde.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 0.4F, 1.6F);
            });
            return MarbreBlock.ok(monde);
        } else return null;
    }

    static InteractionResult mainVide(MarbreBlockEntity m, Level monde, BlockPos pos, Player joueur, ServerPlayer sp) {
        // In this branch an unsliced biscuit is handed back and the marble is reset; once sliced,
        // nothing comes back, yet the click is still consumed.
        if (joueur.m_6144_()) {
            if (!m.tranche()) {
                MarbreBlock.rendre(sp, biscuit(m));
                m.poser(MarbreBlockEntity.Etape.VIDE);
            }
            return InteractionResult.CONSUME;
        }
        // The finished cake is collected first; otherwise the disc goes on once the cream is in
        // and there is no disc yet; any other state gives the next-step message.
        if (m.entremetsFini()) {
            MarbreBlock.jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
                MarbreBlock.rendre(sp, fini(m));
                m.poser(MarbreBlockEntity.Etape.VIDE);
                monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.2F);
            });
        } else if (m.tranche() && m.cremeEntremets() != null && !m.tete()) {
            MarbreBlock.jouer(m, monde, pos, sp, "chapeau", ItemStack.f_41583_, () -> {
                m.poserTete();
                monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.1F);
            });
        } else {
            MarbreBlock.message(monde, joueur, prochaineEtape(m));
        }
        return InteractionResult.CONSUME;
    }

    /** Le biscuit posé, rendu comme objet selon sa sorte. */
    static ItemStack biscuit(MarbreBlockEntity m) {
        // Any value other than "biscuit_chocolat", null included, yields a genoise.
        return new ItemStack("biscuit_chocolat".equals(m.biscuit())
                ? Patisserie.BISCUIT_CHOCOLAT.get()
                : Patisserie.GENOISE.get());
    }

    /** L'entremets fini, comme objet portant sa composition. */
    static ItemStack fini(MarbreBlockEntity m) {
        ItemStack pile = new ItemStack(Patisserie.ENTREMETS_OBJET.get());
        // The cake's composition is stored on the item as a component, so the item carries what
        // was built.
        Composants.set(pile, Patisserie.ENTREMETS.get(), m.entremets());
        return pile;
    }

    /** Ce qui reste à rendre selon l'étape du montage. */
    static ItemStack reste(MarbreBlockEntity m) {
        // A sliced but unfinished cake returns nothing, so the partial layers are not given back;
        // an unsliced one returns its biscuit.
        if (m.entremetsFini()) return fini(m);
        if (m.tranche()) return ItemStack.f_41583_;
        return biscuit(m);
    }

    /**
     * Returns the key of the first unmet step in build order; a sliced cake with a ring but no
     * cream gives "ent_creme", and a cake with its top gives "ent_fini".
     */
    private static String prochaineEtape(MarbreBlockEntity m) {
        if (!m.tranche()) return "ent_trancher";
        if (m.couronnes() == 0) return "ent_fruits";
        if (m.cremeEntremets() == null) return "ent_creme";
        if (!m.tete()) return "ent_disque";
        if (m.dessus() == null && !m.nappeEntremets()) return "ent_dessus";
        return "ent_fini";
    }
}
