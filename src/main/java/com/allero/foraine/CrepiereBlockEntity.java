/*
 * Runs a crêpe griddle as a five-stage cycle where each tool gesture is the transition: the bowl
 * pours (VIDE to FLAQUE), the rozell spreads (ETALEE), the spatula flips (RETOURNEE), and an empty
 * hand folds (PLIEE) and takes the crêpe back to VIDE. cuire advances cuisson only at the spread
 * and flipped stages, capping it at 0.5 before the flip and 1 after. Toppings go into douceur only
 * while the flipped crêpe is fully cooked, so between full cooking and folding. Each gesture
 * stamps its time, and lire and ecrire persist stage, cooking, toppings and timestamps.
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
 * La crêpière : on verse la pâte au bol, on l'étale au rozell, on la retourne
 * à la spatule, on la garnit une fois cuite, puis on la plie et on la prend.
 * Chaque étape est un geste nommé, et ce geste est aussi la transition.
 */
public class CrepiereBlockEntity extends MachineBlockEntity
{
    /** Durée de cuisson d'une face, en ticks. */
    public static final int FACE = 140;

    /**
     * Saved by ordinal, so the order of these values is part of the save format.
     */
    public enum Etape { VIDE, FLAQUE, ETALEE, RETOURNEE, PLIEE }

    private Etape etape = Etape.VIDE;
    private float cuisson;
    private Douceur douceur = Douceur.NATURE;
    // instants de chaque geste, en temps de jeu ; -100 = jamais
    private long verse = -100, etalee = -100, retournee = -100, pliee = -100;

    public CrepiereBlockEntity(BlockPos pos, BlockState etat)
    {
        super(Foraine.CREPIERE_BE.get(), pos, etat);
    }

    public Etape etape() { return etape; }
    public float cuisson() { return cuisson; }
    public Douceur douceur() { return douceur; }
    public long verse() { return verse; }
    public long etalee() { return etalee; }
    public long retournee() { return retournee; }
    public long pliee() { return pliee; }
    /**
     * Only a flipped crêpe at full cooking counts: a folded one does not, which closes topping
     * after folding.
     */
    public boolean cuite() { return etape == Etape.RETOURNEE && cuisson >= 1f; }

    @Override protected Vec3 borne() { return new Vec3(4, 4, 7.6); }
    @Override protected String nom() { return "crepiere"; }
    @Override protected float hauteur() { return 9f; }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main)
    {
        // La pâte se verse au bol, sur une plaque vide et chaude.
        if (tenu.m_150930_(Foraine.BOL_PATE_CREPE.get()))
        {
            // Pouring needs an empty, hot plate, and the heat message depends on allume.
            if (etape != Etape.VIDE) { message(joueur, "occupe"); return true; }
            if (!chaud()) { message(joueur, allume ? "chauffe" : "allumer"); return true; }
            // Pouring starts a fresh crêpe: cuisson back to 0, douceur to NATURE, one bowl
            // consumed.
            geste(joueur, "verser", main, tenu, () ->
            {
                etape = Etape.FLAQUE;
                cuisson = 0;
                douceur = Douceur.NATURE;
                verse = f_58857_.m_46467_();
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_11968_, 0.6f, 1.1f);
                marquer(true);
            });
            return true;
        }
        if (tenu.m_150930_(Foraine.ROZELL.get()))
        {
            // A refused rozell says what comes next: pour first on an empty plate, otherwise it is
            // already spread.
            if (etape != Etape.FLAQUE)
            { message(joueur, etape == Etape.VIDE ? "verser" : "deja_etalee"); return true; }
            geste(joueur, "etaler", main, tenu, () ->
            {
                etape = Etape.ETALEE;
                etalee = f_58857_.m_46467_();
                son(SoundEvents.f_11969_, 0.5f, 1.5f);
                marquer(true);
            });
            return true;
        }
        // cuire stops the spread crêpe at 0.5, so the flip is possible as soon as that cap is
        // reached.
        if (tenu.m_150930_(Foraine.SPATULE_A_CREPE.get()))
        {
            // la spatule ne retourne que la crêpe étalée, à mi-cuisson
            if (etape != Etape.ETALEE)
                message(joueur, etape == Etape.FLAQUE ? "etaler" : "rien_a_retourner");
            else if (cuisson < 0.5f) message(joueur, "bords");
            else geste(joueur, "retourner", main, tenu, () ->
            {
                etape = Etape.RETOURNEE;
                retournee = f_58857_.m_46467_();
                son(SoundEvents.f_12642_, 0.6f, 1.4f);
                marquer(true);
            });
            return true;
        }
        if (!tenu.m_41619_())
        {
            // La garniture, si elle va sur une crêpe : seulement une fois cuite.
            var g = Garnitures.de(tenu);
            // Toppings for a crêpe on a non-empty plate are handled here, while the same items on
            // an empty plate fall to the false return.
            if (g != null && Garnitures.CREPE.contains(g.cle()) && etape != Etape.VIDE)
            {
                if (!cuite()) { message(joueur, etape == Etape.PLIEE ? "deja_pliee" : "pas_cuite"); return true; }
                // Refused when the topping is already on or the count has reached Douceur.MAX.
                if (douceur.a(g.cle()) || douceur.garnitures().size() >= Douceur.MAX)
                { message(joueur, "assez_garni"); return true; }
                geste(joueur, g.geste(), main, tenu, () ->
                {
                    douceur = douceur.avec(g.cle());
                    Garnitures.prendre(joueur, joueur.m_21120_(main), g);
                    son(g.geste().equals("saupoudrer") ? SoundEvents.f_12334_
                        : SoundEvents.f_11968_, 0.5f, 1.3f);
                    marquer(true);
                });
                return true;
            }
            return false;
        }

        // Empty hand: the first three stages only give the next step, and the last two act.
        switch (etape)
        {
            case VIDE -> message(joueur, chaud() ? "verser" : (allume ? "chauffe" : "allumer"));
            case FLAQUE -> message(joueur, "etaler");
            case ETALEE -> message(joueur, cuisson < 0.5f ? "bords" : "spatule");
            case RETOURNEE ->
            {
                // This early return skips the fold until cuisson reaches 1.
                if (cuisson < 1f) { message(joueur, "ca_cuit"); return true; }
                geste(joueur, "plier", main, ItemStack.f_41583_, () ->
                {
                    etape = Etape.PLIEE;
                    pliee = f_58857_.m_46467_();
                    son(SoundEvents.f_12591_, 0.6f, 1.2f);
                    marquer(true);
                });
            }
            // Taking hands over a crêpe carrying douceur and resets stage, cooking and toppings,
            // while the gesture timestamps keep their last values.
            case PLIEE -> geste(joueur, "prendre", main, ItemStack.f_41583_, () ->
            {
                ItemStack crepe = new ItemStack(Foraine.CREPE.get());
                Composants.set(crepe, Foraine.DOUCEUR.get(), douceur);
                rendre(joueur, crepe);
                etape = Etape.VIDE;
                cuisson = 0;
                douceur = Douceur.NATURE;
                son(SoundEvents.f_12019_, 0.5f, 1.0f);
                marquer(true);
            });
        }
        return true;
    }

    @Override protected boolean cuire()
    {
        if (etape != Etape.ETALEE && etape != Etape.RETOURNEE) return false;
        if (!chaud()) return false;                 // plaque froide : rien ne cuit
        // UN côté à la fois : l'étalée dore jusqu'à mi-cuisson, la retournée
        // jusqu'au bout.
        float plafond = etape == Etape.RETOURNEE ? 1f : 0.5f;
        if (cuisson >= plafond) return false;
        // Each call adds 1/280, so 140 calls (FACE) take the spread crêpe from 0 to 0.5, and
        // another 140 take the flipped one to 1.
        cuisson = Math.min(plafond, cuisson + 1f / (20f * 14f));
        return true;
    }

    @Override protected void lire(CompoundTag tag, HolderLookup.Provider registres)
    {
        // The index is capped at the last stage: any larger value loads as PLIEE, and a missing
        // key reads as 0, VIDE.
        etape = Etape.values()[Math.min(tag.m_128451_("etape"), Etape.values().length - 1)];
        cuisson = tag.m_128457_("cuisson");
        douceur = Douceur.lire(tag, "douceur");
        verse = tag.m_128454_("verse");
        etalee = tag.m_128454_("etalee");
        retournee = tag.m_128454_("retournee");
        pliee = tag.m_128454_("pliee");
    }

    /**
     * Writes the same keys lire reads, with etape as its ordinal.
     */
    @Override protected void ecrire(CompoundTag tag, HolderLookup.Provider registres)
    {
        tag.m_128405_("etape", etape.ordinal());
        tag.m_128350_("cuisson", cuisson);
        tag.m_128365_("douceur", douceur.enregistrer());
        tag.m_128356_("verse", verse);
        tag.m_128356_("etalee", etalee);
        tag.m_128356_("retournee", retournee);
        tag.m_128356_("pliee", pliee);
    }
}
