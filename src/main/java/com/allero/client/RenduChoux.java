/*
 * Draws choux-pastry pieces, the piping bag and macarons by stacking separate models through
 * RenduPain.poser, each tinted with a packed colour: dough from pate(), fillings and glazes from
 * Preparation.couleur(), sugar and the bag from fixed constants. Every public method takes a
 * position, a scale s and the pose, buffer, light and overlay arguments, and hands them unchanged
 * to the private poser. Offsets and heights are multiples of s, so a whole layout scales together.
 * A bite count (bouchee) switches to dedicated bitten models. A rebond factor, passed as 1 by
 * fini, scales the layer that is currently outermost.
 */
package com.allero.client;

import com.bakery.client.RenduPain;
import com.bakery.client.RenduPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.ChouGarniItem;
import com.allero.choux.Garniture;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.rechaud.RechaudBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Rendu des pièces en pâte à choux (religieuse, éclair, chouquette, profiteroles, Paris-Brest), de la poche
 *  et des macarons. */
public final class RenduChoux {

    /**
     * Only static members; no instances are made.
     */
    private RenduChoux() {}

    /**
     * Builds a model id in the morefood_pastry namespace under block/piece/choux/ and wraps it
     * with RenduPiece.modele; for example modele("chou") names block/piece/choux/chou. Several
     * methods below call it with names assembled at draw time, such as "pb_base_p" + i.
     */
    static ModelResourceLocation modele(String nom) {
        return RenduPiece.modele(new ResourceLocation("morefood_pastry", "block/piece/choux/" + nom));
    }

    static final ModelResourceLocation CHOU = modele("chou");
    static final ModelResourceLocation TETE = modele("tete");
    static final ModelResourceLocation ECLAIR = modele("eclair");
    static final ModelResourceLocation GLACAGE_CHOU = modele("glacage_chou");
    static final ModelResourceLocation GLACAGE_TETE = modele("glacage_tete");
    static final ModelResourceLocation GLACAGE_ECLAIR = modele("glacage_eclair");
    static final ModelResourceLocation ROSACE = modele("rosace");
    static final ModelResourceLocation BOUTON = modele("bouton");
    static final ModelResourceLocation CREME_DESSUS = modele("creme_dessus");
    static final ModelResourceLocation CHOU_B2 = modele("chou_b2");
    static final ModelResourceLocation GLACAGE_CHOU_B2 = modele("glacage_chou_b2");
    static final ModelResourceLocation MIE_CHOU_B2 = modele("mie_chou_b2");
    // Poche : toile + douille métallique.
    static final ModelResourceLocation TOILE = modele("poche_toile");
    static final ModelResourceLocation DOUILLE = modele("poche_douille");

    /**
     * Two-entry arrays indexed by bouchee - 1, so bite 1 selects the _b1 model and bite 2 the _b2
     * model.
     */
    static final ModelResourceLocation[] ECLAIR_B = {modele("eclair_b1"), modele("eclair_b2")};
    static final ModelResourceLocation[] GLACAGE_ECLAIR_B = {modele("glacage_eclair_b1"), modele("glacage_eclair_b2")};
    static final ModelResourceLocation[] MIE_ECLAIR_B = {modele("mie_eclair_b1"), modele("mie_eclair_b2")};

    /**
     * Head height above the base, in units of s; at s = 0.5 the head sits 1.15 higher.
     */
    static final float TETE_Y = 2.3F;
    static final float ROSACE_R = 1.42F;
    static final float ROSACE_Y = 2.28F;
    /**
     * Divisor of the full turn for collerette rosettes, which places them 45° apart. fini also
     * passes it as the rosette count.
     */
    static final int ROSACES = 8;

    static final int TOILE_VIDE = 0xFFF2F0EA, INOX = 0xFFD6DADE; // fixe (pas de palette)

    /**
     * Dough colour, recomputed from RenduPiece.croute(false, 1F) on each call.
     */
    public static int pate() { return RenduPiece.croute(false, 1F); }

    /**
     * Applies s on all three axes, so every piece drawn here scales uniformly.
     */
    private static void poser(ResourceLocation modele, int couleur, float x, float y, float z,
                              float lacet, float s, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        RenduPain.poser(modele, couleur, x, y, z, lacet, s, s, s, pose, tampons, lumiere, recouvrement);
    }

    /** Religieuse dressée : {@code creme/glacage/glacageTete/collerette} (null = absent).
     *  La pâte (chou + tête) est toujours {@link #pate()}. */
    public static void religieuse(float x, float y, float z, float s, Preparation creme, Preparation glacage,
                                  boolean tete, Preparation glacageTete, Preparation collerette, int rosaces, int bouchee,
                                  float rebond, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        int p = pate();
        // From the second bite on, the method returns early. Only the bitten body, its glaze and
        // the cream crumb are drawn, at plain s with no rebond, and head and collerette are
        // skipped.
        if (bouchee >= 2) { // chou entamé : modèles de bouchée avec la mie
            poser(CHOU_B2, p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            if (glacage != null) poser(GLACAGE_CHOU_B2, glacage.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            if (creme != null) poser(MIE_CHOU_B2, creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            return;
        }
        poser(CHOU, p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        // The cream button shows when there is no head to cover it. At bite 1 the head is gone and
        // the flat cream top replaces the button.
        if (creme != null && (!tete || bouchee == 1)) { // bouton / dessus de crème (gonfle au rebond si pas de glaçage)
            float sb = glacage == null ? s * rebond : s;
            poser(bouchee == 1 ? CREME_DESSUS : BOUTON, creme.couleur(), x, y + 2.55F * s, z, 0F, sb, pose, tampons, lumiere, recouvrement);
        }
        if (glacage != null) { // calotte de glaçage du chou
            // With a head on top the body glaze is covered, so only a headless chou lets it grow
            // with rebond.
            float sg = tete ? s : s * rebond;
            poser(GLACAGE_CHOU, glacage.couleur(), x, y, z, 0F, sg, pose, tampons, lumiere, recouvrement);
        }
        if (tete && bouchee != 1) {
            // The head grows with rebond only while nothing is laid on it; a head glaze or
            // collerette takes over the growth.
            float st = (glacageTete == null && collerette == null) ? s * rebond : s;
            poser(TETE, p, x, y + TETE_Y * s, z, 30F, st, pose, tampons, lumiere, recouvrement);
            if (glacageTete != null) {
                float sg = collerette == null ? s * rebond : s;
                poser(GLACAGE_TETE, glacageTete.couleur(), x, y + TETE_Y * s, z, 30F, sg, pose, tampons, lumiere, recouvrement);
            }
            if (collerette != null) {
                // Rosette k sits at angle a = 2π·k/8 (k = 2 gives π/2), at radius ROSACE_R × s,
                // and its yaw varies by k × 47°. The last rosette drawn (k = rosaces - 1) gets
                // rebond, so the newest one grows.
                for (int k = 0; k < rosaces; k++) {
                    float a = 6.2831855F * k / ROSACES;
                    poser(ROSACE, collerette.couleur(), x + ROSACE_R * s * Mth.m_14089_(a), y + ROSACE_Y * s, z + ROSACE_R * s * Mth.m_14031_(a),
                            k * 47F, k == rosaces - 1 ? s * rebond : s, pose, tampons, lumiere, recouvrement);
                }
            }
        }
    }

    /** Éclair : bâtonnet, 3 boutons de crème sur le dos s'il n'est pas glacé ; le glaçage gonfle au rebond. */
    public static void eclair(float x, float y, float z, float s, Preparation creme, Preparation glacage,
                              int bouchee, float rebond, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        int p = pate();
        // Bites 1 and 2 map to array indices 0 and 1; larger values fall outside the two-entry
        // arrays.
        if (bouchee > 0) { // éclair entamé : modèles de bouchée
            poser(ECLAIR_B[bouchee - 1], p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            if (glacage != null) poser(GLACAGE_ECLAIR_B[bouchee - 1], glacage.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            if (creme != null) poser(MIE_ECLAIR_B[bouchee - 1], creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            return;
        }
        poser(ECLAIR, p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        // Three buttons at x offsets of -1.9s, 0 and +1.9s, scaled 0.7 × s × rebond. They are
        // drawn only when the éclair is unglazed, because the glaze covers the back.
        if (creme != null && glacage == null) {
            for (int i = -1; i <= 1; i++) poser(BOUTON, creme.couleur(), x + i * 1.9F * s, y + 1.25F * s, z, 0F,
                    s * 0.7F * rebond, pose, tampons, lumiere, recouvrement);
        }
        if (glacage != null) poser(GLACAGE_ECLAIR, glacage.couleur(), x, y, z, 0F, s * rebond, pose, tampons, lumiere, recouvrement);
    }

    /** Pose un modèle seul, teinté de la couleur de pâte. */
    public static void nu(ResourceLocation modele, float x, float y, float z, float s,
                          PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Dough-tinted single model, without yaw, at uniform scale s.
        poser(modele, pate(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }

    /** Grains de sucre de la chouquette. */
    static final ModelResourceLocation PERLES = modele("perles");
    /** Positions des 3 choux des profiteroles, en coordonnées locales (× taille). */
    static final float[][] PROFITEROLES = {{-1.55F, 0.9F}, {1.55F, 0.9F}, {0F, -1.7F}};
    /**
     * PB_R is the centre radius of the cream rosette ring. Rosettes alternate 0.75 inside and
     * outside it, and PB_ROSACES sets the angular step.
     */
    static final float PB_R = 4.3F;
    static final float PB_COUPE = 1.05F;
    static final float PB_LEVE = 1.5F;
    static final float PB_ROSACE = 2.1F;
    static final int PB_ROSACES = 16;
    static final int PB_PARTS = 8;

    /** Chouquette entière = ronde de pâte piquetée de grains de sucre (réutilise la tête). */
    public static void chouquette(float x, float y, float z, float s,
                                  PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Dough head model and sugar pearls share the same origin and scale, so the pearls fit
        // over the head shape.
        poser(TETE, pate(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        poser(PERLES, SUCRE, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }

    /**
     * Fixed colour for the sugar models and the Paris-Brest base plate. It is a compile-time
     * constant, so chouquette can use it above its declaration.
     */
    static final int SUCRE = -1;

    public static void profiteroles(int n, Preparation creme, Preparation chocolat, float x, float y, float z, float s,
                                    PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Disque au fond, puis les choux dessus.
        RenduPain.poser(MarbreRenderer.DISQUE, 0xFFF4F2EC, x, y, z, 0F, 5.6F * s, 5.6F * s, 0.50F * s / 0.6F,
                pose, tampons, lumiere, recouvrement);
        float ys = y + 0.5F * s;
        float sc = 0.82F * s;
        // The loop stops at the three positions in PROFITEROLES, so n above 3 draws three choux
        // and n ≤ 0 draws only the plate.
        for (int k = 0; k < n && k < PROFITEROLES.length; k++) {
            float cx = x + PROFITEROLES[k][0] * s, cz = z + PROFITEROLES[k][1] * s;
            poser(CHOU, pate(), cx, ys, cz, k * 70F, sc, pose, tampons, lumiere, recouvrement);
            // Bouton de crème seulement sans chocolat.
            if (creme != null && chocolat == null) {
                poser(BOUTON, creme.couleur(), cx, ys + 2.60F * sc, cz, 0F, sc, pose, tampons, lumiere, recouvrement);
            }
            // Chocolat : calotte de glaçage du chou, légèrement agrandie.
            if (chocolat != null) {
                // The chocolate cap uses the same k × 70° yaw as its chou, so the two align.
                // Scaling by 1.04 keeps it just outside the chou surface.
                poser(GLACAGE_CHOU, chocolat.couleur(), cx, ys, cz, k * 70F, sc * 1.04F, pose, tampons, lumiere, recouvrement);
            }
        }
    }

    /** La poche : toile teintée par la préparation qu'elle contient + douille en inox. */
    public static void poche(ItemStack pile, float x, float y, float z, float s,
                             PoseStack pose, MultiBufferSource tampons,
                             int lumiere, int recouvrement) {
        // An empty bag keeps the plain canvas colour. Otherwise RechaudBlockEntity.melange mixes
        // the canvas with the preparation colour by 0.45.
        Poche p = PocheItem.poche(pile);
        int toile = p == null ? TOILE_VIDE
                : RechaudBlockEntity.melange(TOILE_VIDE, p.preparation().couleur(), 0.45F);
        poser(TOILE, toile, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        poser(DOUILLE, INOX, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }

    /** Pièce finie : éclair ou religieuse selon l'objet, avec la garniture lue dans le composant. */
    public static void fini(ItemStack pile, int bouchee, float x, float y, float z, float s,
                            PoseStack pose, MultiBufferSource tampons,
                            int lumiere, int recouvrement) {
        // A stack without a garniture gives null cream and glaze, so a bare pastry is drawn.
        Garniture g = ChouGarniItem.garniture(pile);
        Preparation creme = g == null ? null : g.creme();
        Preparation glacage = g == null ? null : g.glacage();
        // Stacks matching Patisserie.ECLAIR are drawn as éclairs; every other stack is drawn as a
        // religieuse with a head.
        if (pile.m_150930_(Patisserie.ECLAIR.get()))
            eclair(x, y, z, s, creme, glacage, bouchee, 1F, pose, tampons, lumiere, recouvrement);
        else {
            // The head glaze falls back to the body glaze when no separate one is set. A missing
            // collerette stays null, which skips the rosettes.
            Preparation glacageTete = g == null ? null : g.glacageTete().orElse(glacage);
            Preparation collerette = g == null ? null : g.collerette().orElse(null);
            religieuse(x, y, z, s, creme, glacage, true, glacageTete, collerette, ROSACES, bouchee, 1F, pose, tampons, lumiere, recouvrement);
        }
    }

    /** Paris-Brest : entier = couronne ; tranché = base + rosaces de crème (2 rangs alternés)
     *  + chapeau (+ sucre glace). */
    public static void parisBrest(boolean tranche, Preparation creme, int rosaces, boolean chapeau, boolean sucre,
                                  float rebond, float x, float y, float z, float s,
                                  PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        int p = pate();
        // The whole ring is a single crown model; cream, hat and sugar flags are ignored.
        if (!tranche) { poser(modele("pb_couronne"), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement); return; }
        poser(modele("pb_base"), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        if (creme != null) for (int k = 0; k < rosaces; k++) {
            // Angles are offset by half a step, (k + 0.5)/16 of a turn. The radius alternates
            // between 3.55 for even k and 5.05 for odd k, giving two staggered rows. For example,
            // k = 1 gives a = 2π·1.5/16 and r = 5.05.
            float a = 6.2831855F * (k + 0.5F) / PB_ROSACES, r = PB_R + (k % 2 == 1 ? 1 : -1) * 0.75F;
            float sr = k == rosaces - 1 ? rebond : 1F;
            // Rosettes sit at a fixed height of 0.95 × s on the base and are scaled by PB_ROSACE ×
            // s.
            poser(ROSACE, creme.couleur(), x + r * s * Mth.m_14089_(a), y + 0.9499999F * s, z + r * s * Mth.m_14031_(a),
                    k * 46F, s * PB_ROSACE * sr, pose, tampons, lumiere, recouvrement);
        }
        if (chapeau) {
            // The sugar is always drawn at s, so a sugared hat also stays at s to match it; only a
            // bare hat grows with rebond.
            float sc = sucre ? s : s * rebond; // avec sucre, le chapeau garde la même taille que le sucre
            poser(modele("pb_chapeau"), p, x, y + PB_LEVE * s, z, 0F, sc, pose, tampons, lumiere, recouvrement);
            if (sucre) poser(modele("pb_sucre"), SUCRE, x, y + PB_LEVE * s, z, 0F, s, pose, tampons, lumiere, recouvrement);
        }
    }

    /** Paris-Brest posé sur sa semelle, en {@code parts} parts (base, crème, chapeau, sucre). */
    public static void parisBrestPose(Preparation creme, int parts, float x, float y, float z, float s,
                                      PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        int p = pate();
        // The base plate comes from RenduTarte and is tinted with the sugar colour.
        poser(RenduTarte.modele("semelle"), SUCRE, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        // Slices 0 to parts - 1 are drawn, each as four models whose names end in _p plus the
        // index. The cream colour is read without a null check, so creme must be set.
        for (int i = 0; i < parts; i++) {
            poser(modele("pb_base_p" + i), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            poser(modele("pb_creme_p" + i), creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            poser(modele("pb_chapeau_p" + i), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
            poser(modele("pb_sucre_p" + i), SUCRE, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        }
    }

    public static void partParisBrest(Preparation creme, int bouchee, float x, float y, float z, float s,
                                      PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // An unbitten slice uses no suffix; bite 2, for instance, gives "_b2" on each model name.
        // As above, creme must not be null.
        String b = bouchee == 0 ? "" : "_b" + bouchee;
        int p = pate();
        poser(modele("pb_part_base" + b), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        poser(modele("pb_part_creme" + b), creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        poser(modele("pb_part_chapeau" + b), p, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        poser(modele("pb_part_sucre" + b), SUCRE, x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        // The cream crumb model exists only for bitten slices.
        if (bouchee > 0) poser(modele("pb_part_mie" + b), creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }

    /** Coque de macaron seule. */
    public static void coqueMacaron(Preparation coque, float x, float y, float z, float s,
                                    PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // The shell is tinted directly with the preparation colour, not the dough colour.
        poser(modele("mac_coque"), coque.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }

    /** Macaron : coque du bas + crème + coque du haut si {@code haut} ; {@code rebond} gonfle la crème tant que
     *  le haut n'est pas posé. Variantes {@code _b1}/{@code _b2} selon les bouchées, avec la mie. */
    public static void macaron(Preparation coque, Preparation creme, boolean haut, int bouchee, float rebond,
                               float x, float y, float z, float s,
                               PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Same suffix scheme as the Paris-Brest slice: "" at no bite, "_b" + bouchee otherwise.
        String b = bouchee == 0 ? "" : "_b" + bouchee;
        poser(modele("mac_bas" + b), coque.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        if (creme != null) {
            // The cream grows with rebond only while the top shell is absent; once the top is
            // placed it stays at s.
            poser(modele("mac_creme" + b), creme.couleur(), x, y, z, 0F, haut ? s : s * rebond, pose, tampons, lumiere, recouvrement);
            if (bouchee > 0) poser(modele("mac_mie" + b), creme.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
        }
        if (haut) poser(modele("mac_haut" + b), coque.couleur(), x, y, z, 0F, s, pose, tampons, lumiere, recouvrement);
    }
}
