/*
 * Runs a popcorn machine: corn handfuls, butter and optional sugar go into a pan, the pan pops
 * over heat, and the result is tipped into a display pile that players serve out one box at a
 * time. agir handles interactions: ingredients go into the pan, an empty box draws from the pile,
 * and an empty hand tips a finished pan or reports what is missing. cuire advances popping while
 * eclate() holds and turns the fire off when popping completes. Pan and pile share a flavour rule:
 * a pan of one flavour cannot be tipped onto a pile of the other until that pile is served out.
 * lire and ecrire persist all seven fields under matching keys.
 */
package com.allero.foraine;

import com.morecubic.port1201.Composants;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class PopcornBlockEntity extends MachineBlockEntity {

    /**
     * Item tag checked by estDuMais, together with the machine's own popcorn-corn tag.
     */
    public static final TagKey<Item> MAIS = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("c", "crops/corn"));
    /**
     * A stack in this tag sets the butter flag, and butter is required before popping can start.
     */
    public static final TagKey<Item> BEURRE = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("c", "foods/butter"));

    /** Poignées de maïs au plus par chauffe. */
    public static final int POIGNEES = 4;
    /**
     * Boxes added to the pile per corn handful when tipping, so four handfuls give 8 boxes.
     */
    public static final int BOITES_PAR_POIGNEE = 2;
    /** Boîtes que tient la vitrine. */
    public static final int TAS_MAX = 16;
    /**
     * Number of cuire steps that take eclatement from 0 to 1, at 1/220 per step.
     */
    public static final int ECLATEMENT = 220;

    /**
     * Corn handfuls in the pan, from 0 up to POIGNEES, reset to 0 on tipping.
     */
    private int mais;
    private boolean beurre;
    /**
     * Whether sugar went into the pan; on tipping it becomes the pile's flavour.
     */
    private boolean sucre;
    /** Avancée de la chauffe : 0 maïs, 1 pop-corn. */
    private float eclatement;
    /** Le tas de la vitrine, déjà salé (ou sucré). */
    private int tas;
    /**
     * Pile flavour, true for sugared and false for salted, stamped on each box served.
     */
    private boolean tasSucre;
    /** Game time du dernier basculement. */
    private long bascule = -100L;

    public PopcornBlockEntity(BlockPos pos, BlockState etat) {
        super(Foraine.POPCORN_BE.get(), pos, etat);
    }

    public int mais() { return mais; }
    public boolean beurre() { return beurre; }
    public boolean sucre() { return sucre; }
    public float eclatement() { return eclatement; }
    public int tas() { return tas; }
    public boolean tasSucre() { return tasSucre; }

    public long bascule() {
        return bascule;
    }

    /** Vrai tant que la poêlée chauffe une garniture complète pas encore éclatée. */
    public boolean eclate() {
        // Sugar is optional here; the check turns false once eclatement reaches 1.
        return chaud() && mais > 0 && beurre && eclatement < 1f;
    }

    @Override
    protected Vec3 borne() {
        return new Vec3(4.0, 2.6, 7.7);
    }

    @Override
    protected String nom() {
        return "popcorn";
    }

    @Override
    protected float hauteur() {
        return 11f;
    }

    public static boolean estDuMais(ItemStack pile) {
        return pile.m_204117_(MAIS) || pile.m_204117_(Foraine.MAIS_A_POPCORN);
    }

    @Override
    protected boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main) {
        // Maïs, beurre ou sucre : on garnit la poêlée.
        if (estDuMais(tenu) || tenu.m_204117_(BEURRE) || tenu.m_150930_(Items.f_42501_)) {
            // Once popping has started, every addition is refused until tipping resets eclatement
            // to 0.
            if (eclatement > 0f) {
                message(joueur, "deja_en_route");
                return true;
            }
            // Caps each ingredient: corn at POIGNEES handfuls, and butter and sugar at one each.
            if (estDuMais(tenu) && mais >= POIGNEES || tenu.m_204117_(BEURRE) && beurre || tenu.m_150930_(Items.f_42501_) && sucre) {
                message(joueur, "assez");
                return true;
            }
            // On ne lance pas une poêlée d'une autre saveur que le tas qui attend en vitrine.
            if (tas > 0 && tenu.m_150930_(Items.f_42501_) != tasSucre && mais == 0) {
                message(joueur, "servir_d_abord");
                return true;
            }
            // The state changes happen inside the callback given to geste; the checks above run
            // before it.
            geste(joueur, "verser", main, tenu, () -> {
                if (estDuMais(tenu)) {
                    mais++;
                } else if (tenu.m_204117_(BEURRE)) {
                    beurre = true;
                } else {
                    sucre = true;
                }
                // The item is taken from whatever is in the hand when the callback runs, not from
                // the captured tenu.
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_12334_, 0.5f, 1.6f);
                marquer(false);
            });
            return true;
        }
        // Une boîte vide se remplit au tas de la vitrine.
        if (tenu.m_150930_(Foraine.BOITE_A_POPCORN.get())) {
            if (tas <= 0) {
                message(joueur, "vitrine_vide");
                return true;
            }
            geste(joueur, "servir", main, tenu, () -> {
                ItemStack boite = new ItemStack(Foraine.POPCORN.get());
                // The box records the pile's flavour as a one-entry list, "sucre" or "sale".
                Composants.set(boite, Foraine.DOUCEUR.get(), Douceur.de(List.of(tasSucre ? "sucre" : "sale")));
                consommer(joueur, joueur.m_21120_(main), 1);
                rendre(joueur, boite);
                tas -= 1;
                son(SoundEvents.f_12335_, 0.6f, 1.5f);
                marquer(true);
            });
            return true;
        }
        // Any other non-empty item is left unhandled and false is returned.
        if (!tenu.m_41619_()) {
            return false;
        }
        // Les mains vides : on bascule la poêlée dans la vitrine, ou l'on dit ce qui manque.
        if (eclatement >= 1f) {
            // A mismatch can still happen if corn goes in first and sugar after, for example a
            // salted pile, then corn, then sugar; the pan then waits until the pile is served out.
            if (tas > 0 && sucre != tasSucre) {
                message(joueur, "servir_d_abord");
                return true;
            }
            geste(joueur, "basculer", main, ItemStack.f_41583_, () -> {
                // Example: 3 handfuls onto a pile of 12 give min(16, 12 + 6) = 16, so 2 boxes are
                // lost, while 4 handfuls onto an empty pile give 8.
                tas = Math.min(TAS_MAX, tas + mais * BOITES_PAR_POIGNEE);
                tasSucre = sucre;
                // Clearing the pan, eclatement included, lets it take new ingredients again.
                mais = 0;
                sucre = false;
                beurre = false;
                eclatement = 0f;
                bascule = f_58857_.m_46467_();
                son(SoundEvents.f_11677_, 0.6f, 0.8f);
                marquer(true);
            });
        } else if (mais == 0) {
            message(joueur, "du_mais");
        } else if (!beurre) {
            message(joueur, "du_beurre");
        } else {
            message(joueur, allume ? "ca_chauffe" : "allumer");
        }
        return true;
    }

    @Override
    protected boolean cuire() {
        if (!eclate()) {
            return false;
        }
        // Each step adds 1/220 and is clamped at 1, so about 220 hot steps pop a pan.
        eclatement = Math.min(1f, eclatement + 1f / ECLATEMENT);
        // De temps à autre, un grain saute contre le couvercle.
        if (eclatement >= 0.12f && f_58857_.f_46441_.m_188503_(3) == 0) {
            son(SoundEvents.f_244067_, 0.35f, 1.4f + f_58857_.f_46441_.m_188501_() * 0.6f);
        }
        if (eclatement >= 1f) {
            // Fin de l'éclatement : le feu s'éteint.
            allume = false;
            son(SoundEvents.f_12210_.m_203334_(), 0.4f, 1.6f);
        }
        return true;
    }

    @Override
    public List<ItemStack> contenu() {
        // Le tas ne se rend pas : il se sert en boîtes.
        return List.of();
    }

    @Override
    protected void lire(CompoundTag tag, HolderLookup.Provider registres) {
        mais = tag.m_128451_("mais");
        beurre = tag.m_128471_("beurre");
        sucre = tag.m_128471_("sucre");
        eclatement = tag.m_128457_("eclatement");
        tas = tag.m_128451_("tas");
        tasSucre = tag.m_128471_("tas_sucre");
        bascule = tag.m_128454_("bascule");
    }

    @Override
    protected void ecrire(CompoundTag tag, HolderLookup.Provider registres) {
        tag.m_128405_("mais", mais);
        tag.m_128379_("beurre", beurre);
        tag.m_128379_("sucre", sucre);
        tag.m_128350_("eclatement", eclatement);
        tag.m_128405_("tas", tas);
        tag.m_128379_("tas_sucre", tasSucre);
        tag.m_128356_("bascule", bascule);
    }
}
