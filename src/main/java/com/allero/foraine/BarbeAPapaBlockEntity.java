package com.allero.foraine;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.Objets;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * La barbe à papa : le sucre se file en nuage quand la machine est chaude,
 * puis on l'enroule sur un bâton. Un colorant teinte les nuages suivants ;
 * la couleur d'un nuage est figée au démarrage du filage.
 */
public class BarbeAPapaBlockEntity extends MachineBlockEntity
{
    /** Sucre que la machine peut contenir. */
    public static final int DOSES = 4;
    /** Durée du filage d'un nuage, en ticks. */
    public static final int NUAGE = 20 * 6;

    private int sucre;
    /**
     * Opaque white, with the alpha in the top byte. This is also the fallback when a save has no
     * colour.
     */
    private int couleur = 0xFFFFFFFF;
    /**
     * Cloud progress runs from 0 to 1. A stick can take it from 0.5.
     */
    private float nuage;
    private boolean enCours;
    // couleur FIGÉE pour le nuage en cours : un nuage ne change pas de couleur
    // parce qu'on pose un colorant par-dessus
    private int couleurNuage = 0xFFFFFFFF;

    public BarbeAPapaBlockEntity(BlockPos pos, BlockState etat)
    {
        super(Foraine.BARBE_A_PAPA_BE.get(), pos, etat);
    }

    public int sucre() { return sucre; }
    public float nuage() { return nuage; }
    public int couleurNuage() { return couleurNuage; }
    public int couleur() { return couleur; }
    /** La mécanique tourne tant que la machine est alimentée. */
    public boolean tourne() { return alimente(); }

    @Override protected Vec3 borne() { return new Vec3(2.0, 3.2, 5.7); }
    @Override protected String nom() { return "barbe_a_papa"; }
    @Override protected float hauteur() { return 11f; }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main)
    {
        // 1. Ingrédients : sucre et colorant.
        if (tenu.m_150930_(Items.f_42501_))
        {
            // This limit is checked when the player clicks. The sugar is only added once the
            // gesture finishes.
            if (sucre >= DOSES) { message(joueur, "assez"); return true; }
            geste(joueur, "sucre", main, tenu, () ->
            {
                sucre++;
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_12334_, 0.5f, 1.7f);
                marquer(false);
            });
            return true;
        }
        if (tenu.m_41720_() instanceof DyeItem teinture)
        {
            // This only changes couleur. A cloud already spinning keeps the colour copied when it
            // started, and only later clouds take the new dye.
            geste(joueur, "sucre", main, tenu, () ->
            {
                // la teinte du colorant est rabattue vers le pastel
                couleur = 0xFF000000 | pastel(Objets.getTextureDiffuseColor(teinture.m_41089_()));
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_144133_, 0.6f, 1.2f);
                message(joueur, "couleur");
                marquer(false);
            });
            return true;
        }

        // 2. Le bâton : il faut au moins la moitié d'un nuage. En dessous, on
        //    refuse en expliquant l'état de la machine.
        if (tenu.m_150930_(Items.f_42398_))
        {
            // The refusal message names the missing step in this order: a cloud already started,
            // then sugar waiting for heat or power, then no sugar at all.
            if (nuage < 0.5f)
            {
                message(joueur, nuage > 0 ? "pas_assez" : sucre > 0
                    ? (chaud() ? "ca_file" : "allumer") : "du_sucre");
                return true;
            }

            // la teinte est connue AVANT le geste : on la passe à l'animation
            ItemStack vue = new ItemStack(Foraine.BARBE_A_PAPA.get());
            // couleurNuage cannot change between here and the lambda. A new spin needs nuage == 0,
            // and here it is at least 0.5, so the preview and the real item share one colour.
            Composants.set(vue, Foraine.DOUCEUR.get(), Douceur.couleur(couleurNuage));

            geste(joueur, "enrouler", main, tenu, vue, () ->
            {
                // l'item porte la teinte du nuage
                ItemStack barbe = new ItemStack(Foraine.BARBE_A_PAPA.get());
                Composants.set(barbe, Foraine.DOUCEUR.get(), Douceur.couleur(couleurNuage));

                // le bâton est consommé, la barbe rendue au joueur
                consommer(joueur, joueur.m_21120_(main), 1);
                rendre(joueur, barbe);
                // Rolling takes the whole cloud. If this happens before 1, spinning stops there
                // and the dose already spent is not refunded.
                nuage = 0f;
                enCours = false;
                son(SoundEvents.f_12642_, 0.6f, 1.6f);
                marquer(true);
            });
            return true;
        }

        // 3. Les mains vides : on lit l'état.
        if (!tenu.m_41619_()) return false;
        // le message dit l'étape suivante, pas seulement la réaction
        message(joueur, sucre == 0 && nuage == 0 ? "du_sucre"
            : !allume ? "allumer"
            : nuage >= 0.5f ? "un_baton" : "ca_file");
        return true;
    }

    /** Rapproche une couleur RGB du blanc, aux deux tiers. */
    private static int pastel(int c)
    {
        // The alpha byte is dropped here, and the caller puts back 0xFF000000.
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        // Each channel moves two thirds of the way to 255. For example, 0 becomes 170, 90 becomes
        // 200, and 255 stays 255.
        return (((r + 255 * 2) / 3) << 16) | (((g + 255 * 2) / 3) << 8) | ((b + 255 * 2) / 3);
    }

    // ========================================================================
    //  La mécanique : le sucre fond, le filage fait le nuage d'un trait
    // ========================================================================

    @Override
    protected boolean cuire()
    {
        // pas de chauffe : la machine s'arrête là où elle en est
        if (!chaud()) return false;
        if (!enCours)
        {
            // A new spin needs the previous cloud to be rolled away (nuage back to 0) and one dose
            // of sugar. One dose makes one cloud.
            if (nuage > 0 || sucre == 0) return false;
            sucre--;
            enCours = true;
            // la couleur du nuage est figée au démarrage du filage
            couleurNuage = couleur;
        }

        // Each tick adds 1/120, so a full cloud takes NUAGE = 120 ticks. Math.min keeps float
        // drift from going past 1.
        nuage = Math.min(1f, nuage + 1f / NUAGE);
        if (nuage >= 1f) enCours = false;
        return true;
    }

    @Override public List<ItemStack> contenu()
    {
        // Only unspun sugar is returned. A cloud, finished or not, is not.
        return sucre > 0 ? List.of(new ItemStack(Items.f_42501_, sucre)) : List.of();
    }

    @Override protected void lire(CompoundTag tag, HolderLookup.Provider registres)
    {
        sucre = tag.m_128451_("sucre");
        // A missing key reads as 0, which would be transparent black, hence the explicit white
        // default.
        couleur = tag.m_128441_("couleur") ? tag.m_128451_("couleur") : 0xFFFFFFFF;
        nuage = tag.m_128457_("nuage");
        enCours = tag.m_128471_("en_cours");
        couleurNuage = tag.m_128441_("couleur_nuage") ? tag.m_128451_("couleur_nuage") : 0xFFFFFFFF;
    }

    @Override protected void ecrire(CompoundTag tag, HolderLookup.Provider registres)
    {
        tag.m_128405_("sucre", sucre);
        tag.m_128405_("couleur", couleur);
        tag.m_128350_("nuage", nuage);
        tag.m_128379_("en_cours", enCours);
        tag.m_128405_("couleur_nuage", couleurNuage);
    }
}
