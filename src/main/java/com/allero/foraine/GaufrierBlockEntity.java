/*
 * Runs a waffle iron through four stages, driven by server-side clicks. A batter bowl starts it
 * when the iron is empty and hot. Empty-hand clicks then close it, flip it, open it once fully
 * cooked, and take the waffle. While it is open, held toppings from Garnitures.GAUFRE are added to
 * the waffle. The base machine's utiliser forwards here through agir once lighting and fuel are
 * handled, and tickServeur calls cuire each tick. Each step's changes run inside geste, stamp a
 * game-time tick and call marquer(true) to sync clients.
 */
package com.allero.foraine;

import com.morecubic.port1201.Composants;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Le gaufrier : on verse la pâte, on ferme, on retourne, on ouvre, on garnit, puis on prend la
 * gaufre. La cuisson ne passe 30 % qu'une fois le gaufrier retourné.
 */
public class GaufrierBlockEntity extends MachineBlockEntity {

    /**
     * Stages are saved by ordinal, so reordering them changes what existing saves load as.
     */
    public enum Etape {
        /** Rien dans le gaufrier. */
        VIDE,
        /** La pâte est versée. */
        PATE,
        /** Le gaufrier est fermé : la gaufre cuit. */
        FERME,
        /** Le gaufrier est ouvert : la gaufre attend d'être garnie ou prise. */
        OUVERT
    }

    /** Le temps d'une cuisson complète, en ticks. */
    public static final int CUISSON = 360;

    /**
     * Only an empty-hand click in OUVERT returns the stage to VIDE, so it advances one way: VIDE,
     * PATE, FERME, OUVERT.
     */
    private Etape etape = Etape.VIDE;
    private boolean retourne;
    /**
     * Cooking progress from 0 to 1, where 1 is a full CUISSON; only cuire raises it, and pouring
     * or taking resets it.
     */
    private float cuisson;
    private Douceur douceur = Douceur.NATURE;
    /**
     * Game times at which the pour, close, flip and open effects last ran; taking the waffle
     * leaves them unchanged.
     */
    private long verse = -100L;
    private long ferme = -100L;
    private long tourne = -100L;
    private long ouvert = -100L;

    public GaufrierBlockEntity(BlockPos pos, BlockState etat) {
        super(Foraine.GAUFRIER_BE.get(), pos, etat);
    }

    public Etape etape() { return etape; }

    public boolean retourne() { return retourne; }

    public float cuisson() { return cuisson; }

    public Douceur douceur() { return douceur; }

    public long verse() { return verse; }

    public long ferme() { return ferme; }

    public long tourne() { return tourne; }

    public long ouvert() { return ouvert; }

    @Override
    protected Vec3 borne() {
        // Point in pixels relative to the oriented block; borneMonde rotates it by the facing and
        // divides by 16.
        return new Vec3(3.6, 3.6, 6.4);
    }

    @Override
    protected String nom() {
        return "gaufrier";
    }

    @Override
    protected float hauteur() {
        // geste aims its animation at the block centre raised by 10.5/16, about 0.66 block.
        return 10.5f;
    }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main) {
        // A batter bowl always returns true, even when refused, so the click never falls through
        // to default interaction.
        if (tenu.m_150930_(Foraine.BOL_PATE_GAUFRE.get())) {
            if (etape != Etape.VIDE) {
                message(joueur, "occupe");
            } else if (!chaud()) {
                message(joueur, allume ? "chauffe" : "allumer");
            } else {
                geste(joueur, "verser", main, tenu, () -> {
                    etape = Etape.PATE;
                    cuisson = 0f;
                    retourne = false;
                    douceur = Douceur.NATURE;
                    verse = f_58857_.m_46467_();
                    // The stack is read from the hand again because the effect runs when the
                    // gesture ends, not at the click.
                    consommer(joueur, joueur.m_21120_(main), 1);
                    son(SoundEvents.f_11968_, 0.6f, 0.8f);
                    marquer(true);
                });
            }
            return true;
        }

        // While open, items that are not waffle toppings return false, so MachineBlock passes the
        // click on.
        if (etape == Etape.OUVERT && !tenu.m_41619_()) {
            Garnitures.Garniture garniture = Garnitures.de(tenu);
            if (garniture != null && Garnitures.GAUFRE.contains(garniture.cle())) {
                // Refuses a topping already present or any topping once Douceur.MAX are on.
                if (douceur.a(garniture.cle()) || douceur.garnitures().size() >= Douceur.MAX) {
                    message(joueur, "assez_garni");
                } else {
                    geste(joueur, garniture.geste(), main, tenu, () -> {
                        douceur = douceur.avec(garniture.cle());
                        Garnitures.prendre(joueur, joueur.m_21120_(main), garniture);
                        son(garniture.geste().equals("saupoudrer") ? SoundEvents.f_12334_ : SoundEvents.f_11968_,
                                0.5f, 1.3f);
                        marquer(true);
                    });
                }
                return true;
            }
            return false;
        }

        // In any stage outside the cases above, a held item is left to the default interaction.
        if (!tenu.m_41619_()) return false;

        switch (etape) {
            case VIDE -> message(joueur, chaud() ? "verser" : (allume ? "chauffe" : "allumer"));
            case PATE -> geste(joueur, "fermer", main, ItemStack.f_41583_, () -> {
                etape = Etape.FERME;
                ferme = f_58857_.m_46467_();
                son(SoundEvents.f_12011_, 0.5f, 1.3f);
                marquer(true);
            });
            case FERME -> {
                // The first empty-hand click on a closed iron flips it; until then cuisson stays
                // capped at 0.3.
                if (!retourne) {
                    geste(joueur, "retourner", main, ItemStack.f_41583_, () -> {
                        retourne = true;
                        tourne = f_58857_.m_46467_();
                        son(SoundEvents.f_12055_, 0.4f, 1.6f);
                        marquer(true);
                    });
                } else if (cuisson < 1f) {
                    message(joueur, "ca_cuit");
                } else {
                    geste(joueur, "ouvrir", main, ItemStack.f_41583_, () -> {
                        etape = Etape.OUVERT;
                        ouvert = f_58857_.m_46467_();
                        son(SoundEvents.f_12012_, 0.5f, 1.2f);
                        marquer(true);
                    });
                }
            }
            // The waffle carries the current douceur as a component; the reset lets the next
            // batter be poured.
            case OUVERT -> geste(joueur, "prendre", main, ItemStack.f_41583_, () -> {
                ItemStack gaufre = new ItemStack(Foraine.GAUFRE.get());
                Composants.set(gaufre, Foraine.DOUCEUR.get(), douceur);
                rendre(joueur, gaufre);
                etape = Etape.VIDE;
                retourne = false;
                cuisson = 0f;
                douceur = Douceur.NATURE;
                son(SoundEvents.f_12019_, 0.5f, 1f);
                marquer(true);
            });
        }
        return true;
    }

    @Override
    protected boolean cuire() {
        if (etape != Etape.FERME || !chaud()) return false;
        // Each hot tick adds 1/360: unflipped it stops at 0.3 after 108 ticks, and flipped it
        // reaches 1 after 360 cooking ticks in all.
        float plafond = retourne ? 1f : 0.3f;
        // Returns false once capped, so tickServeur marks a change only when progress moved.
        if (cuisson >= plafond) return false;
        cuisson = Math.min(plafond, cuisson + 1f / CUISSON);
        return true;
    }

    @Override
    protected void lire(CompoundTag tag, HolderLookup.Provider registres) {
        // A stored ordinal past the last stage is clamped to OUVERT.
        etape = Etape.values()[Math.min(tag.m_128451_("etape"), Etape.values().length - 1)];
        retourne = tag.m_128471_("retourne");
        cuisson = tag.m_128457_("cuisson");
        douceur = Douceur.lire(tag, "douceur");
        verse = tag.m_128454_("verse");
        ferme = tag.m_128454_("ferme");
        tourne = tag.m_128454_("tourne");
        ouvert = tag.m_128454_("ouvert");
    }

    @Override
    protected void ecrire(CompoundTag tag, HolderLookup.Provider registres) {
        tag.m_128405_("etape", etape.ordinal());
        tag.m_128379_("retourne", retourne);
        tag.m_128350_("cuisson", cuisson);
        tag.m_128365_("douceur", douceur.enregistrer());
        tag.m_128356_("verse", verse);
        tag.m_128356_("ferme", ferme);
        tag.m_128356_("tourne", tourne);
        tag.m_128356_("ouvert", ouvert);
    }
}
