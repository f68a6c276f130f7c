/*
 * Draws entremets cakes through a pose stack: the staged assembly on the marble block, a whole
 * cake or its first eighths, a single plated slice, and a fondant. Every model goes through
 * RenduPain.poser with a colour, a position in sixteenths of a block, a yaw and a height scale.
 * The assembly reads the block entity's state together with a clock: t runs from 0 to 1 over ten
 * time units after bloc.quand(), and its smoothed form doux drives the cream rising and the top
 * sponge opening or closing. entier stacks sponge, fruit ring, cream, sponge and top for a count
 * of eighths, and part reuses it with a single eighth.
 */
package com.allero.client;

import com.bakery.client.RenduPain;
import com.bakery.client.RenduPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.allero.casserole.Preparation;
import com.allero.entremets.Entremets;
import com.allero.marbre.MarbreBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Rendu des entremets : le montage sur le marbre, le gâteau entier, la part et le fondant.
 */
public final class RenduEntremets {
    private RenduEntremets() {}

    /**
     * Resolves a model under block/piece/entremets in the pastry namespace, passing it through
     * RenduPiece.modele.
     */
    static ResourceLocation modele(String nom) {
        return RenduPiece.modele(new ResourceLocation("morefood_pastry",
                "block/piece/entremets/" + nom));
    }

    static final ResourceLocation GENOISE = modele("genoise");
    static final ResourceLocation DEMI_FRAISE = modele("demi_fraise");
    static final ResourceLocation FRAISE = modele("fraise");
    static final ResourceLocation BILLE = modele("bille");
    static final ResourceLocation COPEAU = modele("copeau");

    /**
     * These arrays are indexed by the number of eighths shown, from 1 to 8; the static block never
     * fills slot 0, so callers must pass parts from 1 to 8.
     */
    static final ResourceLocation[] BISCUIT = new ResourceLocation[9];
    static final ResourceLocation[] CREME = new ResourceLocation[9];
    static final ResourceLocation[] DESSUS = new ResourceLocation[9];

    /**
     * Radius of the fruit ring in pixels; strawberries sit at RAYON - 0.04 and balls at RAYON -
     * 0.5.
     */
    static final float RAYON = 5.4f;
    /**
     * The layers stack as sponge 1.5, cream 1.9 and sponge 1.5, so the top layer starts 4.9 above
     * the base.
     */
    static final float HAUT_BISCUIT = 1.5f;
    static final float HAUT_CREME = 1.9f;

    /** Nombre de fruits de la couronne du contour, indépendant du nombre de parts. */
    static final int COURONNE = 14;
    /** Le décor suit les huit parts du gâteau. */
    static final int DECOR = 8;
    static final int COPEAUX = 22;
    static final int CHOCOLAT = 0xFF3E2414;

    static final ResourceLocation FONDANT = modele("fondant");
    static final ResourceLocation[] FONDANT_B =
        {modele("fondant_b1"), modele("fondant_b2")};
    static final ResourceLocation[] COULANT_B =
        {modele("coulant_b1"), modele("coulant_b2")};
    static final int FONDANT_CUIT = 0xFF4A2A1A;
    static final int COULANT = 0xFF5E3018;

    static {
        for (int n = 1; n <= 8; n++) {
            BISCUIT[n] = modele("biscuit_p" + n);
            CREME[n] = modele("creme_p" + n);
            DESSUS[n] = modele("dessus_p" + n);
        }
    }

    /**
     * Keeps the horizontal scale at 1, so only the height h is stretched.
     */
    private static void poser(ResourceLocation modele, int couleur, float x, float y, float z,
                              float lacet, float h, PoseStack pose, MultiBufferSource tampons,
                              int lumiere, int recouvrement) {
        RenduPain.poser(modele, couleur, x, y, z, lacet, 1f, 1f, h, pose, tampons, lumiere,
            recouvrement);
    }

    /** Couleur du biscuit : brune pour le biscuit au chocolat, croûte claire sinon. */
    private static int biscuit(String nom) {
        return "biscuit_chocolat".equals(nom) ? 0xFF5C3A26
            : RenduPiece.croute(false, 0.75f);
    }

    /** Épaisseur du dessus selon sa préparation. */
    private static float epaisseur(Preparation dessus) {
        // With no top the layer is 0.22 thick, a cream-type preparation gives 0.7, and any other
        // gives 0.28.
        return dessus == null ? 0.22f
            : dessus.genre() == Preparation.Genre.CREME ? 0.7f : 0.28f;
    }

    public static void montage(MarbreBlockEntity bloc, float heure, float y,
                               PoseStack pose, MultiBufferSource tampons, int lumiere,
                               int recouvrement) {
        // For example, 5 units after quand gives t = 0.5 and doux = 0.25 * 2 = 0.5, while t = 0.25
        // gives doux = 0.0625 * 2.5 ≈ 0.156.
        float t = Mth.m_14036_((heure - bloc.quand()) / 10f, 0f, 1f);
        float doux = t * t * (3f - 2f * t);
        int cb = biscuit(bloc.biscuit());

        // Before slicing, a single génoise is drawn with the crust tint at 1 instead of the 0.75
        // used for the layers.
        if (!bloc.tranche()) {
            poser(GENOISE, "biscuit_chocolat".equals(bloc.biscuit()) ? 0xFF5C3A26
                    : RenduPiece.croute(false, 1f), 0f, y, 0f, 0f, 1f, pose, tampons, lumiere,
                recouvrement);
            return;
        }

        poser(BISCUIT[8], cb, 0f, y, 0f, 0f, HAUT_BISCUIT, pose, tampons, lumiere,
            recouvrement);
        float yc = y + HAUT_BISCUIT;

        if (bloc.couronnes() > 0) {
            // La couronne en cours de pose apparaît fruit après fruit.
            boolean derniere = bloc.cremeEntremets() == null && !bloc.tete();
            // The ring is treated as still being laid while there is no cream and no top. It gains
            // one fruit every 1.2 units: after 3 units, (int) 2.5 + 1 gives 3 fruits, clamped to
            // the range 1 to 14.
            int n = derniere
                ? Mth.m_14045_((int) ((heure - bloc.quand()) / 1.2f) + 1, 1, COURONNE)
                : COURONNE;
            couronne(bloc.forme(), bloc.couleurFruit(), n, DECOR, yc, pose, tampons, lumiere,
                recouvrement);
        }

        if (bloc.cremeEntremets() != null) {
            // The cream grows with doux until the top is placed, and its height never drops below
            // 0.05.
            float monte = bloc.tete() ? 1f : doux;
            poser(CREME[8], bloc.cremeEntremets().couleur(), 0f, yc, 0f, 0f,
                Math.max(0.05f, HAUT_CREME * monte), pose, tampons, lumiere, recouvrement);
        }

        float ydessus = yc + HAUT_CREME;

        // Le biscuit du dessus s'ouvre au tranchage et se referme une fois la tête posée.
        float ouvert = bloc.tete() ? 1f - doux
            : bloc.cremeEntremets() != null || bloc.couronnes() != 0 ? 1f : doux;
        // ouvert is 1 when fully open. Before the top, the sponge opens with doux after slicing
        // and stays open once cream or a ring is present. With the top in place it closes as 1 -
        // doux and is pinned to 0 once t reaches 1.
        if (bloc.tete() && t >= 1f) {
            ouvert = 0f;
        }
        // The push and pop keep the hinge transform on this sponge only. The sponge lifts by up to
        // 2.6 pixels and is turned by -72 degrees times ouvert about a line at z = 5.7 pixels
        // (0.35625 blocks). The translate, rotate and translate-back order makes it pivot about
        // that line rather than its centre.
        pose.m_85836_();
        pose.m_252880_(0f, (ydessus + 2.6f * ouvert) / 16f, 0.35625002f);
        pose.m_252781_(Axis.f_252529_.m_252977_(-72f * ouvert));
        pose.m_252880_(0f, 0f, -0.35625002f);
        poser(BISCUIT[8], cb, 0f, 0f, 0f, 0f, HAUT_BISCUIT, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        // Top layer, fruits and shavings appear only once the top sponge has been placed.
        if (!bloc.tete()) {
            return;
        }
        float yd = ydessus + HAUT_BISCUIT;

        dessus(bloc.dessus(), bloc.nappeEntremets(), bloc.forme(), bloc.couleurFruit(),
            bloc.fruitsDessus(), bloc.copeaux(), DECOR, yd, pose, tampons, lumiere, recouvrement);
    }

    /** Une couronne de fruits le long du contour, limitée aux parts présentes. */
    private static void couronne(String forme, int couleur, int n, int parts, float y,
                                 PoseStack pose, MultiBufferSource tampons, int lumiere,
                                 int recouvrement) {
        boolean fraises = "fraises".equals(forme);
        // max is the angle covered by the shown eighths. With parts = 1, max ≈ 0.785: fruit 0 at
        // 0.224 is drawn, but fruit 1 at 0.673 exceeds 0.785 - 0.12 and is skipped. The 14 ring
        // positions do not change with parts; only the cut-off does.
        float max = 6.2831855f * parts / 8f;
        for (int k = 0; k < n; k++) {
            float angle = 6.2831855f * (k + 0.5f) / COURONNE;
            if (angle > max - 0.12f) {
                continue;
            }
            float rayon = RAYON - (fraises ? 0.04f : 0.5f);
            float x = rayon * Mth.m_14089_(angle);
            float z = rayon * Mth.m_14031_(angle);
            if (fraises) {
                // The negative angle in degrees turns each strawberry half to follow the contour.
                poser(DEMI_FRAISE, 0xFFFFFFFF, x, y, z, -(float) Math.toDegrees(angle), 1f, pose,
                    tampons, lumiere, recouvrement);
            } else {
                // Deux rangs de billes : le rang du bas s'enfonce dans le biscuit pour le cacher.
                poser(BILLE, couleur, x, y + 0.65f, z, 0f, 1f, pose, tampons, lumiere,
                    recouvrement);
                // The lower ball is drawn 6% closer to the centre.
                poser(BILLE, couleur, x * 0.94f, y, z * 0.94f, 0f, 1f, pose, tampons, lumiere,
                    recouvrement);
            }
        }
    }

    /**
     * A mirror glaze is recognised by the prefix of its preparation id's path.
     */
    static boolean miroir(Preparation p) {
        return p != null && p.id().m_135815_().startsWith("glacage_miroir");
    }

    private static void dessus(Preparation dessus, boolean nappe, String forme, int couleurFruit,
                               boolean fruits, boolean copeaux, int parts, float y,
                               PoseStack pose, MultiBufferSource tampons, int lumiere,
                               int recouvrement) {
        float h = epaisseur(dessus);
        // With no top preparation, the layer is drawn in a fixed red.
        int couleur = dessus != null ? dessus.couleur() : 0xFFD8323C;
        poser(DESSUS[parts], couleur, 0f, y, 0f, 0f, h, pose, tampons, lumiere, recouvrement);

        // Le glaçage miroir coule aussi sur les flancs et porte un reflet clair au centre.
        if (miroir(dessus)) {
            // bas lies 4.9 pixels below the top layer, the height of the three layers, so the
            // 1.03-wide shell runs from the cake's base to the glaze surface and covers the sides.
            float bas = y - 3f - 1.9f;
            RenduPain.poser(DESSUS[parts], couleur, 0f, bas, 0f, 0f, 1.03f, 1.03f,
                y + h - bas, pose, tampons, lumiere, recouvrement);
            // A highlight 0.55 wide and 0.03 thick sits on the surface, its colour blended 28%
            // toward white.
            RenduPain.poser(DESSUS[parts],
                RenduTarte.melange(couleur, 0xFFFFFFFF, 0.28f), 0f, y + h, 0f, 0f,
                0.55f, 0.55f, 0.03f, pose, tampons, lumiere, recouvrement);
        }

        float yt = y + h;
        float max = 6.2831855f * parts / 8f;
        // Eight fruits lie on a 3.5-pixel circle, cut off like the ring: for one eighth, only
        // fruit 0 at 0.393 rad stays below 0.785 - 0.15.
        if (fruits) {
            boolean fraises = "fraises".equals(forme);
            for (int k = 0; k < 8; k++) {
                float angle = 6.2831855f * (k + 0.5f) / 8f;
                if (angle > max - 0.15f) {
                    continue;
                }
                float x = 3.5f * Mth.m_14089_(angle);
                float z = 3.5f * Mth.m_14031_(angle);
                if (fraises) {
                    poser(FRAISE, 0xFFFFFFFF, x, yt, z, -(float) Math.toDegrees(angle), 1f,
                        pose, tampons, lumiere, recouvrement);
                } else {
                    poser(BILLE, couleurFruit, x, yt, z, 0f, 1f, pose, tampons, lumiere,
                        recouvrement);
                }
            }
        }
        if (copeaux) {
            for (int k = 0; k < COPEAUX; k++) {
                // Steps of 2.399 rad spread the shavings around the circle without clustering. The
                // fractional part of k * 0.618 gives radii from 0.8 to 4.4, and the yaw is k * 47
                // degrees, so the layout comes out the same on every frame.
                float angle = (k * 2.399f) % 6.2831855f;
                if (angle > max - 0.1f) {
                    continue;
                }
                float rayon = 0.8f + 3.6f * ((k * 0.618f) % 1f);
                poser(COPEAU, CHOCOLAT, rayon * Mth.m_14089_(angle), yt,
                    rayon * Mth.m_14031_(angle), k * 47f, 1f, pose, tampons, lumiere, recouvrement);
            }
        }
    }

    /** Le gâteau entier, ou ses premières parts seulement. */
    public static void entier(Entremets e, int parts, float x, float y, float z, float s,
                              PoseStack pose, MultiBufferSource tampons, int lumiere,
                              int recouvrement) {
        // Turns pixel coordinates into blocks, then scales the whole cake by s.
        pose.m_85836_();
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        pose.m_85841_(s, s, s);

        // One specific biscuit colour is replaced with the crust tint at 0.75, the same shade
        // montage uses; any other colour is drawn as given.
        int cb = e.couleurBiscuit() == 0xFFEFCB78 ? RenduPiece.croute(false, 0.75f)
            : e.couleurBiscuit();
        poser(BISCUIT[parts], cb, 0f, 0f, 0f, 0f, HAUT_BISCUIT, pose, tampons, lumiere,
            recouvrement);
        // All 14 ring positions are offered; couronne drops those outside the shown eighths.
        couronne(e.forme(), e.couleurFruit(), COURONNE, parts, HAUT_BISCUIT, pose, tampons,
            lumiere, recouvrement);
        poser(CREME[parts], e.creme().couleur(), 0f, HAUT_BISCUIT, 0f, 0f, HAUT_CREME, pose,
            tampons, lumiere, recouvrement);
        float yh = HAUT_BISCUIT + HAUT_CREME;
        poser(BISCUIT[parts], cb, 0f, yh, 0f, 0f, HAUT_BISCUIT, pose, tampons, lumiere,
            recouvrement);
        // An empty top becomes null, which dessus draws as a thin red layer.
        dessus(e.dessus().orElse(null), e.nappe(), e.forme(), e.couleurFruit(), e.fruitsDessus(),
            e.copeaux(), parts, yh + HAUT_BISCUIT, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();
    }

    /** Un fondant, entier ou entamé ; une fois mordu, son cœur coulant se voit. */
    public static void fondant(int bouchee, float x, float y, float z, float s, PoseStack pose,
                               MultiBufferSource tampons, int lumiere, int recouvrement) {
        // bouchee 0 draws the whole fondant; 1 or 2 choose a bitten model and add the runny core,
        // since each bite array holds two models.
        RenduPain.poser(bouchee == 0 ? FONDANT : FONDANT_B[bouchee - 1], FONDANT_CUIT,
            x, y, z, 0f, s, s, s, pose, tampons, lumiere, recouvrement);
        if (bouchee > 0) {
            RenduPain.poser(COULANT_B[bouchee - 1], COULANT, x, y, z, 0f, s, s, s,
                pose, tampons, lumiere, recouvrement);
        }
    }

    /** La part sur l'assiette : un huitième du gâteau, tourné et recentré. */
    public static void part(Entremets e, float x, float y, float z, float s, PoseStack pose,
                            MultiBufferSource tampons, int lumiere, int recouvrement) {
        pose.m_85836_();
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        pose.m_85841_(s, s, s);
        // 112.5 degrees is 90 plus half of the 45-degree eighth, so the middle of the slice faces
        // a fixed side. The shift of -1.45/8 blocks then moves the slice toward the plate centre.
        pose.m_252781_(Axis.f_252436_.m_252977_(112.5f));
        pose.m_252880_(-1.45f / 8f, 0f, 0f);
        // Scale and position are already applied here, so entier gets the origin and scale 1.
        entier(e, 1, 0f, 0f, 0f, 1f, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();
    }

}
