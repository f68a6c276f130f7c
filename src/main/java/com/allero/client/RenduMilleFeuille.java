package com.allero.client;

import com.bakery.Pate;
import com.bakery.client.RenduPain;
import com.bakery.client.RenduPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.casserole.Preparation;
import com.allero.marbre.MarbreBlockEntity;
import com.allero.millefeuille.MilleFeuille;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Un mille-feuille : trois bandes, et entre elles des couches de crème.
 *
 * <p>La crème pâtissière est dressée en deux rangs de points ; l'opéra, sur biscuit Joconde,
 * l'étale en couche. Le dessus reçoit un glaçage et, sur un glaçage marbré, des filets.
 */
public final class RenduMilleFeuille {
    /**
     * Holds only static models and draw methods, so it is never instantiated.
     */
    private RenduMilleFeuille() {}

    static ResourceLocation modele(String nom) {
        return RenduPiece.modele(new ResourceLocation("morefood_pastry",
                "block/piece/mille_feuille/" + nom));
    }

    static final ResourceLocation BANDE = modele("mf_bande");
    static final ResourceLocation FEUILLE = modele("mf_feuille");
    static final ResourceLocation POINT = modele("mf_point");
    static final ResourceLocation GLACAGE = modele("mf_glacage");
    /**
     * Maximum number of passes. It also bounds the FILETS index.
     */
    static final int PASSES = 8;

    /** Les filets du glaçage selon le nombre de passes, de 0 à 8. */
    static final ResourceLocation[] FILETS = new ResourceLocation[9];
    static {
        for (int k = 0; k <= PASSES; k++) {
            FILETS[k] = modele("mf_filets_" + k);
        }
    }

    static final float LONG = 12f;
    static final float LARGE = 3.6f;
    static final float HAUT_BANDE = 1.1f;
    /** Hauteur d'un étage : une bande et sa couche de crème. */
    static final float ETAGE = HAUT_BANDE + 0.74f;
    static final float RANG = 0.9f;
    static final int COLONNES = 9;
    static final int POINTS = 18;
    /** Position de la pile sur le marbre. */
    static final float PILE_Z = -3f;
    static final float ATTENTE_Z = 1.6f;
    static final float PAS_ATTENTE = 4.4f;
    static final int JOCONDE = 0xFFE0B868;

    static int cuite() {
        return RenduPiece.croute(false, 0.62f);
    }

    /** Couleur de la bande : biscuit Joconde pour l'opéra, pâte cuite sinon. */
    static int bande(boolean opera) {
        return opera ? JOCONDE : cuite();
    }

    /** Une couche de crème étalée, raccourcie à {@code reste} de la longueur. */
    private static void couche(Preparation creme, float h, float reste, float x, float y, float z,
                               PoseStack pose, MultiBufferSource tampons, int lumiere,
                               int recouvrement) {
        // Shortening the band to reste of its length moves its centre back by half the removed
        // length. With reste 0.5 the centre moves 3 toward -x. The band model is reused for cream,
        // with its height scaled as h / 1.1 (minimum 0.02) and its width at 0.97.
        float cx = x - LONG / 2f * (1f - reste);
        poser(BANDE, creme.couleur(), cx, y, z, reste, 0.97f,
            Math.max(0.02f, h / HAUT_BANDE), pose, tampons, lumiere, recouvrement);
    }

    private static void poser(ResourceLocation modele, int couleur, float x, float y, float z,
                              float lx, float lz, float h, PoseStack pose,
                              MultiBufferSource tampons, int lumiere, int recouvrement) {
        RenduPain.poser(modele, couleur, x, y, z, 0f, lx, lz, h, pose, tampons, lumiere,
            recouvrement);
    }

    /**
     * La feuille crue, qui s'élargit et s'aplatit à mesure que {@code avance} passe de 0 à 1.
     */
    public static void feuilleCrue(float avance, float y, PoseStack pose,
                                   MultiBufferSource tampons, int lumiere, int recouvrement) {
        // avance 0 gives a half-size sheet 2.6 high. avance 1 gives full size and height 1.
        float s = Mth.m_14179_(avance, 0.5f, 1f);
        poser(FEUILLE, Pate.croute(0f), 0f, y, 0f, s, s,
            Mth.m_14179_(avance, 2.6f, 1f), pose, tampons, lumiere,
            recouvrement);
    }

    public static void montage(MarbreBlockEntity bloc, float heure, float y,
                               PoseStack pose, MultiBufferSource tampons, int lumiere,
                               int recouvrement) {
        float t = Mth.m_14036_((heure - bloc.quand()) / 10f, 0f, 1f);
        float doux = t * t * (3f - 2f * t);
        // Le biscuit Joconde fait d'un mille-feuille un opéra.
        boolean opera = "joconde".equals(bloc.biscuit());
        int pate = bande(opera);

        if (!bloc.tranche()) {
            poser(FEUILLE, pate, 0f, y, 0f, 1f, 1f, 1.15f, pose, tampons, lumiere,
                recouvrement);
            return;
        }

        int etages = bloc.etages();
        // Juste après le tranchage, les trois bandes s'écartent vers leur place.
        boolean vientDeTrancher = etages == 1 && bloc.cremes().isEmpty();
        for (int k = 0; k < 3; k++) {
            // Waiting bands lie at z 1.6 + 4.4 * (k - 1), that is -2.8, 1.6 and 6.0. Band 0 is
            // always in the pile.
            float zAttente = ATTENTE_Z + PAS_ATTENTE * (k - 1);
            float x = 0f;
            float yy;
            float z;
            if (k < etages) {
                yy = y + k * ETAGE;
                z = PILE_Z;
                // Never band 0. The last band to arrive moves from its waiting place to the pile,
                // lifted by 2.5 * sin(doux * π), which peaks at 2.5 halfway.
                if (k == etages - 1 && k > 0 && t < 1f) {
                    // La bande qui rejoint la pile y monte en décrivant un arc.
                    z = Mth.m_14179_(doux, zAttente, PILE_Z);
                    yy = Mth.m_14179_(doux, y, yy) + 2.5f * Mth.m_14031_(doux * 3.1415927f);
                }
            } else {
                yy = y;
                z = zAttente;
            }
            if (vientDeTrancher) {
                // Right after slicing, the bands start side by side at z -3.6, 0 and 3.6. Band 0
                // goes to the pile and the others go to their waiting places.
                float depart = (k - 1) * LARGE;
                z = Mth.m_14179_(doux, depart, k == 0 ? PILE_Z : zAttente);
            }
            poser(BANDE, pate, x, yy, z, 1f, 1f, 1f, pose, tampons, lumiere, recouvrement);
        }

        // La crème de chaque étage ; celle en cours de pose apparaît progressivement.
        for (int c = 0; c < bloc.cremes().size(); c++) {
            // Only the latest cream, and only while no band has been laid over it yet.
            boolean enCours = c == bloc.cremes().size() - 1 && etages == c + 1;
            if (opera) {
                // L'opéra : une couche étalée qui monte.
                float h = 0.74f * (enCours ? doux : 1f);
                couche(bloc.cremes().get(c), h, 1f, 0f,
                    y + c * ETAGE + HAUT_BANDE, PILE_Z, pose, tampons, lumiere, recouvrement);
            } else {
                // One point every 1.3 units, from 1 up to 18.
                int n = enCours
                    ? Mth.m_14045_((int) ((heure - bloc.quand()) / 1.3f) + 1, 1, POINTS)
                    : POINTS;
                points(bloc.cremes().get(c), n, 1f, 0f, y + c * ETAGE + HAUT_BANDE, PILE_Z, pose,
                    tampons, lumiere, recouvrement);
            }
        }

        float dessus = y + (etages - 1) * ETAGE + HAUT_BANDE;
        if (etages >= 3 && bloc.glacage() != null) {
            // Les filets ne se tracent passe après passe que sur un glaçage marbré.
            int passes = !bloc.marbre() ? 0
                : Mth.m_14045_((int) ((heure - bloc.quand()) / 2.6f), 0, PASSES);
            dessus(bloc.glacage(), bloc.filets(), passes, 1f, 0f, dessus, PILE_Z, pose, tampons,
                lumiere, recouvrement);
        }
    }

    /** Deux rangs de points décalés sur la longueur, coupés à {@code reste}. */
    private static void points(Preparation creme, int n, float reste, float x, float y, float z,
                               PoseStack pose, MultiBufferSource tampons, int lumiere,
                               int recouvrement) {
        // Points past the cut at reste, minus a 0.25 margin, are skipped.
        float fin = -LONG / 2f + LONG * reste;
        for (int k = 0; k < n; k++) {
            // k / 2 is integer division, so points pair up at the same x in 9 columns. For
            // example, k = 0 and 1 sit at -5.33, and k = 16 and 17 at 5.33. Even k go on the -RANG
            // row and odd k on the +RANG row.
            float px = -LONG / 2f + LONG * ((k / 2) + 0.5f) / (POINTS / 2f);
            if (px > fin - 0.25f) {
                continue;
            }
            float pz = (k % 2 == 0 ? -RANG : RANG);
            poser(POINT, creme.couleur(), x + px, y, z + pz, 1f, 1f, 1f, pose, tampons,
                lumiere, recouvrement);
        }
    }

    private static void dessus(Preparation glacage, Preparation filets, int passes, float reste,
                               float x, float y, float z, PoseStack pose,
                               MultiBufferSource tampons, int lumiere, int recouvrement) {
        float cx = x - LONG / 2f * (1f - reste);
        poser(GLACAGE, glacage.couleur(), cx, y, z, reste, 1f, 1f, pose, tampons, lumiere,
            recouvrement);
        if (filets != null) {
            // passes must be 0 to 8 to index FILETS.
            poser(FILETS[passes], filets.couleur(), cx, y, z, reste, 1f, 1f, pose, tampons,
                lumiere, recouvrement);
        }
    }

    public static void entier(MilleFeuille mf, float reste, boolean centre, float x, float y,
                              float z, float s, PoseStack pose, MultiBufferSource tampons,
                              int lumiere, int recouvrement) {
        pose.m_85836_();
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        pose.m_85841_(s, s, s);
        // With centre, the bands stay at x 0 and the creams are shifted by dx, which recentres the
        // shortened piece. Without it, the left end stays at -6.
        float dx = centre ? LONG / 2f * (1f - reste) : 0f;
        float cx = dx - LONG / 2f * (1f - reste);
        int pate = bande(mf.opera());
        for (int k = 0; k < 3; k++) {
            poser(BANDE, pate, cx, k * ETAGE, 0f, reste, 1f, 1f, pose, tampons, lumiere,
                recouvrement);
            // Only the two lower bands carry cream, so mf.creme is read with 0 and 1 only.
            if (k < 2 && mf.opera()) {
                couche(mf.creme(k), 0.74f, reste, dx, k * ETAGE + HAUT_BANDE, 0f,
                    pose, tampons, lumiere, recouvrement);
            } else if (k < 2) {
                points(mf.creme(k), POINTS, reste, dx, k * ETAGE + HAUT_BANDE, 0f, pose, tampons,
                    lumiere, recouvrement);
                // Deux points plus petits ferment le bout entamé.
                if (reste < 1f) {
                    float bout = -LONG / 2f + LONG * reste + dx;
                    poser(POINT, mf.creme(k).couleur(), bout - 0.55f, k * ETAGE + HAUT_BANDE,
                        -RANG, 0.8f, 0.8f, 0.95f, pose, tampons, lumiere, recouvrement);
                    poser(POINT, mf.creme(k).couleur(), bout - 0.55f, k * ETAGE + HAUT_BANDE,
                        RANG, 0.8f, 0.8f, 0.95f, pose, tampons, lumiere, recouvrement);
                }
            }
        }
        // A marbled glaze is drawn with all 8 passes. 4.78 is the top of the third band.
        dessus(mf.glacage(), mf.filets().orElse(null), mf.marbre() ? PASSES : 0, reste, dx,
            4.78f, 0f, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();
    }

}
