/*
 * Drives the basin through filling, heated and powered cooking, stirring and serving. agir fills
 * it with one kind of nut, sugar and water, lets an empty hand stir once cooking reaches SABLE,
 * and gives one coated cone per cornet after cooking ends. cuire advances cuisson only while the
 * machine is hot, powered and filled, and holds at SABLE until the basin is stirred. When cuisson
 * reaches 1, cuire puts out the fire, uses up the sugar and water, and counts portions from the
 * nuts. Serving the last portion resets the basin so it accepts new ingredients, and lire/ecrire
 * persist all seven fields.
 */
package com.allero.foraine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Pralineuse : enrobe cacahuètes ou amandes de sucre, chauffée au feu et entraînée par un moteur.
 *
 * <p>Noix, sucre et un seau d'eau font la recette. À mi-cuisson il faut remuer pour aller au
 * bout ; chaque cornet reçoit alors une portion.</p>
 */
public class PralineuseBlockEntity extends MachineBlockEntity {

    /**
     * Common item tags for the two nut kinds. The basin holds one kind at a time, tracked by
     * amandes.
     */
    public static final TagKey<Item> CACAHUETE = tag("crops/peanut");
    public static final TagKey<Item> AMANDE = tag("crops/almond");

    /**
     * Most nuts the basin accepts; with PAR_CORNET at 4, a full basin yields 2 portions.
     */
    public static final int NOIX = 8;
    /**
     * Number of sugars both required and allowed, added one item at a time.
     */
    public static final int SUCRES = 2;
    /**
     * Nuts per portion, and also the least number of nuts garnie() accepts.
     */
    public static final int PAR_CORNET = 4;
    /** Durée d'une cuisson complète, en ticks. */
    public static final int CUISSON = 420;
    /** Palier où la cuisson s'arrête tant que la bassine n'est pas remuée. */
    public static final float SABLE = 0.55f;

    private int noix;
    /**
     * True when the basin's nuts are almonds and false for peanuts; it is set from the last nuts
     * added.
     */
    private boolean amandes;
    private int sucre;
    private boolean eau;
    /**
     * Cooking progress from 0 to 1. Any value above 0 locks the basin against new ingredients.
     */
    private float cuisson;
    /** Vrai une fois la bassine remuée ; sans cela la cuisson reste au palier SABLE. */
    private boolean remue;
    /**
     * Cones left to serve, set to noix / PAR_CORNET when cooking ends.
     */
    private int portions;

    public PralineuseBlockEntity(BlockPos pos, BlockState etat) {
        super(Foraine.PRALINEUSE_BE.get(), pos, etat);
    }

    /**
     * Builds an item tag in the common "c" namespace from the given path.
     */
    private static TagKey<Item> tag(String chemin) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("c", chemin));
    }

    public int noix() { return noix; }
    public boolean amandes() { return amandes; }
    public int sucre() { return sucre; }
    public boolean eau() { return eau; }
    public float cuisson() { return cuisson; }
    public boolean remue() { return remue; }
    public int portions() { return portions; }

    public boolean garnie() {
        // Example: 5 nuts, 2 sugars and water pass, but 3 nuts do not, even though a full basin
        // holds 8.
        return noix >= PAR_CORNET && sucre >= SUCRES && eau;
    }

    public boolean prete() {
        return cuisson >= 1f;
    }

    /** La manivelle tourne tant que la machine est alimentée. */
    public boolean tourne() {
        return alimente();
    }

    @Override
    public Source source() {
        return Source.FEU;
    }

    @Override
    public boolean moteur() {
        return true;
    }

    @Override
    protected Vec3 borne() {
        return new Vec3(0.0, 16.6, 8.4);
    }

    @Override
    protected String nom() {
        return "pralineuse";
    }

    @Override
    protected float hauteur() {
        return 11f;
    }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main) {
        boolean cacahuete = tenu.m_204117_(CACAHUETE);
        boolean amande = tenu.m_204117_(AMANDE);
        // Noix, sucre ou seau d'eau : on garnit la bassine.
        if (cacahuete || amande || tenu.m_150930_(Items.f_42501_) || tenu.m_150930_(Items.f_42447_)) {
            // Ingredients are refused once cooking has started or while portions remain, and the
            // reply says which case applies.
            if (cuisson > 0f || portions > 0) {
                message(joueur, portions > 0 ? "servir_d_abord" : "deja_en_route");
                return true;
            }
            // Refus si la bassine en a assez, ou si l'on mêle deux sortes de noix.
            boolean seau = tenu.m_150930_(Items.f_42447_);
            // Nuts are refused at NOIX or when their kind differs from nuts already in; sugar is
            // refused at SUCRES, and water when some is already in. A kind clash gets the
            // "une_sorte" reply even if the basin is also full.
            if ((cacahuete || amande) && noix >= NOIX || (cacahuete || amande) && noix > 0 && amande != amandes
                    || tenu.m_150930_(Items.f_42501_) && sucre >= SUCRES || seau && eau) {
                message(joueur, (cacahuete || amande) && noix > 0 && amande != amandes ? "une_sorte" : "assez");
                return true;
            }
            geste(joueur, "verser", main, tenu, () -> {
                ItemStack pile = joueur.m_21120_(main);
                if (cacahuete || amande) {
                    // In creative mode the basin fills straight to NOIX. Otherwise it takes as
                    // many as the stack allows: with 3 nuts in, a stack of 10 adds 5.
                    int n = joueur.m_150110_().f_35937_ ? NOIX - noix : Math.min(pile.m_41613_(), NOIX - noix);
                    noix += n;
                    // Overwriting the kind is consistent because mixed kinds were refused above.
                    amandes = amande;
                    consommer(joueur, pile, n);
                } else if (pile.m_150930_(Items.f_42501_)) {
                    sucre++;
                    consommer(joueur, pile, 1);
                } else {
                    eau = true;
                    // Hors créatif, le seau revient vide.
                    if (!joueur.m_150110_().f_35937_) {
                        // The water bucket in that hand is replaced with an empty bucket.
                        joueur.m_21008_(main, new ItemStack(Items.f_42446_));
                    }
                }
                son(seau ? SoundEvents.f_11778_ : SoundEvents.f_12334_, 0.5f, 1.3f);
                marquer(false);
            });
            return true;
        }
        // Un cornet reçoit une portion de la fournée prête.
        if (tenu.m_204117_(Foraine.CORNET)) {
            if (prete() && portions > 0) {
                geste(joueur, "servir", main, tenu, () -> {
                    ItemStack cornet = new ItemStack(amandes ? Foraine.AMANDES_ENROBEES.get()
                            : Foraine.CACAHUETES_ENROBEES.get());
                    consommer(joueur, joueur.m_21120_(main), 1);
                    rendre(joueur, cornet);
                    // Each cone removes PAR_CORNET nuts, floored at 0. On the last portion the
                    // leftover nuts are cleared, so 7 nuts give 1 portion and the other 3
                    // disappear.
                    noix = Math.max(0, noix - PAR_CORNET);
                    // Resetting cuisson to 0 and remue to false lets the basin start a new batch.
                    if (--portions <= 0) {
                        noix = 0;
                        cuisson = 0f;
                        remue = false;
                    }
                    son(SoundEvents.f_11713_, 0.6f, 1.3f);
                    marquer(true);
                });
                return true;
            }
            message(joueur, "pas_prete");
            return true;
        }
        if (!tenu.m_41619_()) {
            return false;
        }
        // Stirring is offered only at or above SABLE and only once per batch, and it raises the
        // cooking ceiling to 1.
        if (cuisson >= SABLE && !remue) {
            geste(joueur, "remuer", main, ItemStack.f_41583_, () -> {
                remue = true;
                son(SoundEvents.f_11997_, 0.6f, 1.2f);
                marquer(true);
            });
        } else if (prete()) {
            message(joueur, "un_cornet");
        } else if (!garnie()) {
            // Reports the nuts missing up to PAR_CORNET, the sugars missing, and 1 if water is
            // missing; 1 nut, 2 sugars and no water give 3, 0, 1.
            message(joueur, "manque", Math.max(0, PAR_CORNET - noix), Math.max(0, SUCRES - sucre), eau ? 0 : 1);
        } else {
            message(joueur, allume ? "ca_cuit" : "allumer");
        }
        return true;
    }

    @Override
    protected boolean cuire() {
        // Returning false means no progress this step: the machine is cold, unpowered, not filled,
        // or already done.
        if (!chaud() || !alimente() || !garnie() || prete()) {
            return false;
        }
        // Sans remuer, la cuisson s'arrête au palier SABLE.
        float plafond = remue ? 1f : SABLE;
        // Waiting at the ceiling also returns false, so an unstirred basin stays at 0.55 for as
        // long as it is not stirred.
        if (cuisson >= plafond) {
            return false;
        }
        // Each step adds 1/420, so about 231 steps reach SABLE and about 420 in all finish the
        // batch.
        cuisson = Math.min(plafond, cuisson + 1f / CUISSON);
        if (cuisson >= 1f) {
            // Cuisson finie : le feu s'éteint, sucre et eau sont pris et les portions sont comptées.
            allume = false;
            sucre = 0;
            eau = false;
            // Integer division drops spare nuts: 8 nuts give 2 portions and 6 give 1.
            portions = noix / PAR_CORNET;
            son(SoundEvents.f_12211_.m_203334_(), 0.5f, 1.4f);
        }
        return true;
    }

    @Override
    public List<ItemStack> contenu() {
        List<ItemStack> liste = new ArrayList<>();
        // Seuls les ingrédients d'une bassine pas encore mise à cuire se rendent.
        if (cuisson == 0f && noix > 0) {
            liste.add(new ItemStack(BuiltInRegistries.f_257033_
                    .m_7745_(new ResourceLocation("morefood_crops", amandes ? "amande" : "cacahuete")), noix));
        }
        if (cuisson == 0f && sucre > 0) {
            liste.add(new ItemStack(Items.f_42501_, sucre));
        }
        return liste;
    }

    @Override
    protected void lire(CompoundTag tag, HolderLookup.Provider registres) {
        // Keys mirror ecrire, and a missing key reads as 0 or false, which gives an empty basin.
        noix = tag.m_128451_("noix");
        amandes = tag.m_128471_("amandes");
        sucre = tag.m_128451_("sucre");
        eau = tag.m_128471_("eau");
        cuisson = tag.m_128457_("cuisson");
        remue = tag.m_128471_("remue");
        portions = tag.m_128451_("portions");
    }

    @Override
    protected void ecrire(CompoundTag tag, HolderLookup.Provider registres) {
        tag.m_128405_("noix", noix);
        tag.m_128379_("amandes", amandes);
        tag.m_128405_("sucre", sucre);
        tag.m_128379_("eau", eau);
        tag.m_128350_("cuisson", cuisson);
        tag.m_128379_("remue", remue);
        tag.m_128405_("portions", portions);
    }
}
