/*
 * Runs a churro stand as a three-stage cycle, VIDE to DANS_L_HUILE to EGOUTTE and back to VIDE,
 * around an oil tank and a paste cylinder. agir reads the held item first: fluid containers fill
 * the tank, paste loads the cylinder, and once drained cones serve portions while toppings add to
 * the shared douceur. An empty hand drives the protocol: push a spiral, flip it at half cooking,
 * take it out when fully cooked. cuire advances cuisson only while the spiral is in hot oil, so
 * flipping must wait for it. lire and ecrire persist every field, the step timestamps included.
 */
package com.allero.foraine;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.Fluides;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * La churrera : la pâte est poussée en spirale dans l'huile chaude, retournée
 * à mi-cuisson, sortie pour égoutter, puis servie en cornet, garnie ou non.
 */
public class ChurreraBlockEntity extends MachineBlockEntity
{
    public enum Etape { VIDE, DANS_L_HUILE, EGOUTTE }

    /**
     * Fluid tag the tank's validator checks through Fluides.is, so only fluids in the
     * "c:sunflower_oil" tag can enter it.
     */
    public static final TagKey<Fluid> HUILE = TagKey.m_203882_(
        Registries.f_256808_, new ResourceLocation("c", "sunflower_oil"));

    /** Contenance de la piscine d'huile, en mB. */
    public static final int CAPACITE = 2000;
    /** Huile consommée par spirale. */
    public static final int PAR_SPIRALE = 100;
    /** Huile nécessaire pour lancer une spirale. */
    public static final int MINIMUM = 500;
    /** Pâte que le cylindre peut contenir. */
    public static final int CHARGES = 2;

    /** Churros servis par spirale. */
    public static final int PORTIONS = 2;

    /** Durée de friture d'une face, en ticks. */
    public static final int FACE = 220;

    /** La piscine d'huile : n'accepte que l'huile de tournesol. */
    private final FluidTank huile = new FluidTank(CAPACITE, f -> Fluides.is(f, HUILE))
    {
        // Every fill, drain or load of the tank marks the block with false, like ingredient
        // changes, while stage changes below pass true.
        @Override protected void onContentsChanged() { marquer(false); }
    };

    /**
     * Paste charges, kept between 0 and CHARGES by the check in agir; each push uses one.
     */
    private int pate;
    private Etape etape = Etape.VIDE;
    private float cuisson;
    private boolean retourne;    // a-t-on retourné une fois ? (blanc -> doré)
    private int portions;        // churros encore à servir
    private Douceur douceur = Douceur.NATURE;
    // quand chaque étape a eu lieu, en temps de jeu
    private long pousse = -100, retournee = -100, sortie = -100;

    public ChurreraBlockEntity(BlockPos pos, BlockState etat)
    {
        super(Foraine.CHURRERA_BE.get(), pos, etat);
    }

    public IFluidHandler huile() { return huile; }
    /**
     * Fill ratio from 0 to 1, e.g. 500 mB out of 2000 gives 0.25.
     */
    public float niveau() { return huile.getFluidAmount() / (float) CAPACITE; }
    public int pate() { return pate; }
    public Etape etape() { return etape; }
    public float cuisson() { return cuisson; }
    public boolean retourne() { return retourne; }
    public int portions() { return portions; }
    public Douceur douceur() { return douceur; }
    public long pousse() { return pousse; }
    public long retournee() { return retournee; }
    public long sortie() { return sortie; }

    @Override public Source source() { return Source.FEU; }
    @Override protected String nom() { return "churrera"; }
    @Override protected float hauteur() { return 13f; }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main)
    {
        // 1. La piscine se remplit avec un contenant de fluide.
        if (!tenu.m_41619_() && FluidUtil.getFluidHandler(tenu).isPresent())
        {
            // Side is null. When no transfer happens (full tank, or a fluid the tag rejects), the
            // player gets a message, and the container is still reported as handled.
            if (!FluidUtil.interactWithFluidHandler(joueur, main, f_58857_, f_58858_, null))
                message(joueur, "pas_d_huile_la");
            return true;
        }
        // 2. Le cylindre : une charge de pâte = une spirale.
        if (tenu.m_150930_(Foraine.PATE_A_CHURROS.get()))
        {
            if (pate >= CHARGES) { message(joueur, "cylindre_plein"); return true; }
            // The capacity check runs before geste, and the change runs in its callback, which
            // consumes from the stack currently in that hand rather than from the captured tenu.
            geste(joueur, "charger", main, tenu, () ->
            {
                pate++;
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_11967_, 0.6f, 0.9f);
                marquer(false);
            });
            return true;
        }
        // 3. Égoutté : on sert au cornet, ou on garnit.
        if (etape == Etape.EGOUTTE)
        {
            // Serving takes any item in the Foraine.CORNET tag and copies the current douceur onto
            // the churros.
            if (tenu.m_204117_(Foraine.CORNET))
            {
                geste(joueur, "servir", main, tenu, () ->
                {
                    ItemStack churros = new ItemStack(Foraine.CHURROS.get());
                    Composants.set(churros, Foraine.DOUCEUR.get(), douceur);
                    consommer(joueur, joueur.m_21120_(main), 1);
                    rendre(joueur, churros);
                    son(SoundEvents.f_11713_, 0.6f, 1.2f);
                    // Pre-decrement: with PORTIONS at 2 the second serve brings portions to 0 and
                    // vider empties the pool, and a portions value already at 0 also empties it.
                    if (--portions <= 0) vider();
                    marquer(true);
                });
                return true;
            }
            var g = Garnitures.de(tenu);
            // A topping is only considered if listed for churros. It is refused if already present
            // or if two are already on.
            if (g != null && Garnitures.CHURROS.contains(g.cle()))
            {
                if (douceur.a(g.cle()) || douceur.garnitures().size() >= 2)
                { message(joueur, "assez_garni"); return true; }
                geste(joueur, g.geste(), main, tenu, () ->
                {
                    douceur = douceur.avec(g.cle());
                    Garnitures.prendre(joueur, joueur.m_21120_(main), g);
                    // The sound follows the topping's gesture name: sprinkling sounds differ from
                    // pouring ones.
                    son(g.geste().equals("saupoudrer") ? SoundEvents.f_12334_
                        : SoundEvents.f_11968_, 0.5f, 1.4f);
                    marquer(true);
                });
                return true;
            }
            // At the draining stage an empty hand only hints at serving, and any other item is
            // left unhandled.
            if (tenu.m_41619_()) { message(joueur, "servir"); return true; }
            return false;
        }
        // Outside the draining stage, items not matched above are not handled here.
        if (!tenu.m_41619_()) return false;

        // 4. Mains vides : le protocole.
        if (etape == Etape.VIDE)
        {
            // Checks run in order: paste, then oil, then heat. Pushing needs MINIMUM but drains
            // only PAR_SPIRALE, so a full 2000 mB tank gives 16 pushes, from 2000 down to 500,
            // leaving 400.
            if (pate == 0) message(joueur, "rien_dans_le_cylindre");
            else if (huile.getFluidAmount() < MINIMUM) message(joueur, "pas_assez_d_huile", MINIMUM);
            else if (!chaud()) message(joueur, allume ? "l_huile_chauffe" : "allumer");
            else geste(joueur, "pousser", main, ItemStack.f_41583_, () ->
            {
                // A new spiral resets cuisson, the flip flag and douceur, and stamps the push time
                // for the step timestamps.
                pate--;
                huile.drain(PAR_SPIRALE, IFluidHandler.FluidAction.EXECUTE);
                etape = Etape.DANS_L_HUILE;
                cuisson = 0;
                retourne = false;
                douceur = Douceur.NATURE;
                pousse = f_58857_.m_46467_();
                son(SoundEvents.f_12031_, 0.4f, 1.8f);
                marquer(true);
            });
            return true;
        }
        // Reaching here means etape is DANS_L_HUILE, since VIDE and EGOUTTE returned above.
        if (!retourne)
        {
            // Une face après l'autre : on ne retourne qu'à mi-cuisson.
            if (cuisson < 0.5f) { message(joueur, "ca_frit"); return true; }
            geste(joueur, "retourner", main, ItemStack.f_41583_, () ->
            {
                retourne = true;
                retournee = f_58857_.m_46467_();
                son(SoundEvents.f_11917_, 0.3f, 1.6f);
                marquer(true);
            });
            return true;
        }
        // After the flip, cuire carries cuisson from 0.5 to 1. Only then can the spiral come out,
        // giving PORTIONS servings.
        if (cuisson < 1f) { message(joueur, "ca_frit"); return true; }
        geste(joueur, "sortir", main, ItemStack.f_41583_, () ->
        {
            etape = Etape.EGOUTTE;
            portions = PORTIONS;
            sortie = f_58857_.m_46467_();
            son(SoundEvents.f_11783_, 0.3f, 1.8f);
            marquer(true);
        });
        return true;
    }

    /**
     * Clears the spiral's stage and toppings but keeps the paste, the oil and the timestamps.
     */
    private void vider()
    {
        etape = Etape.VIDE;
        cuisson = 0;
        retourne = false;
        portions = 0;
        douceur = Douceur.NATURE;
    }

    // ========================================================================
    //  La cuisson
    // ========================================================================

    @Override protected boolean cuire()
    {
        // Returns true only when cuisson actually moved.
        if (etape != Etape.DANS_L_HUILE) return false;
        // pas de chauffe, pas de friture
        if (!chaud()) return false;
        // une face en FACE ticks jusqu'à la moitié, l'autre après le
        // retournement jusqu'au bout
        float plafond = retourne ? 1f : 0.5f;
        if (cuisson >= plafond) return false;
        // Each call adds 1/440, so 0 to 0.5 takes 220 calls (the value of FACE), and the second
        // face takes as many.
        cuisson = Math.min(plafond, cuisson + 1f / (20f * 22f));
        return true;
    }

    /**
     * Only the paste is listed.
     */
    @Override public List<ItemStack> contenu()
    {
        List<ItemStack> liste = new ArrayList<>();
        if (pate > 0) liste.add(new ItemStack(Foraine.PATE_A_CHURROS.get(), pate));
        // l'huile reste dans la piscine : on ne la rend pas
        return liste;
    }

    /**
     * setFluid replaces the tank's whole content at once, so the block is marked here.
     */
    public void remplir(FluidStack f) { huile.setFluid(f); marquer(false); }

    @Override protected void lire(CompoundTag tag, HolderLookup.Provider registres)
    {
        huile.readFromNBT(tag.m_128469_("huile"));
        pate = tag.m_128451_("pate");
        // An index past the enum's end maps to EGOUTTE, and a missing key reads as 0, which is
        // VIDE.
        etape = Etape.values()[Math.min(tag.m_128451_("etape"), Etape.values().length - 1)];
        cuisson = tag.m_128457_("cuisson");
        retourne = tag.m_128471_("retourne");
        portions = tag.m_128451_("portions");
        douceur = Douceur.lire(tag, "douceur");
        // Missing timestamps read back as 0, not the -100 set at construction.
        pousse = tag.m_128454_("pousse");
        retournee = tag.m_128454_("retournee");
        sortie = tag.m_128454_("sortie");
    }

    @Override protected void ecrire(CompoundTag tag, HolderLookup.Provider registres)
    {
        // etape is stored by ordinal, so reordering Etape changes what saved blocks load as. Keys
        // match those read in lire.
        tag.m_128365_("huile", huile.writeToNBT(new CompoundTag()));
        tag.m_128405_("pate", pate);
        tag.m_128405_("etape", etape.ordinal());
        tag.m_128350_("cuisson", cuisson);
        tag.m_128379_("retourne", retourne);
        tag.m_128405_("portions", portions);
        tag.m_128365_("douceur", douceur.enregistrer());
        tag.m_128356_("pousse", pousse);
        tag.m_128356_("retournee", retournee);
        tag.m_128356_("sortie", sortie);
    }
}
