package com.allero.client;

import com.bakery.client.RenduPain;
import com.bakery.client.RenduPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.casserole.Preparation;
import com.allero.tarte.Tarte;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Rendu de la tarte posée, composée part par part : semelle, fond, crème,
 * couronnes de garniture selon la forme, puis le décor (choux, rosaces,
 * film de nappage).
 */
public final class RenduTarte {

    static final int PARTS = 8;
    static final int TERNE = 0xFFD8D0D0;
    /** Hauteur du décor au-dessus de la crème. */
    static final float SUR_CREME = 1.35F;
    /** Choux au bord, rosaces un peu moins. */
    static final float R_CHOUX = 4.75F;
    static final float R_ROSACES = 2.5F;
    static final int CHOUX = 12;
    static final int ROSACES = 8;
    static final int GRILLE = 0xFFC0803E;

    private RenduTarte() {}

    /**
     * Resolves a short name under morefood_pastry:block/piece/tarte/. For example, "fond_p3"
     * becomes morefood_pastry:block/piece/tarte/fond_p3 before RenduPiece.modele receives it.
     */
    static ResourceLocation modele(String nom) {
        return RenduPiece.modele(
                new ResourceLocation("morefood_pastry", "block/piece/tarte/" + nom));
    }

    /** Sans nappage, le fruit est légèrement assombri ; nappé, il garde
     *  sa couleur telle quelle. */
    static int fruits(int couleur, boolean nappe) {
        if (nappe) {
            return couleur;
        }
        // Integer scaling truncates. Channel 255 gives 216 for red and 208 for green and blue, and
        // a red of 200 gives 169. Alpha is forced opaque whatever the input held.
        int r = ((couleur >> 16) & 0xFF) * 216 / 255;
        int g = ((couleur >> 8) & 0xFF) * 208 / 255;
        int b = (couleur & 0xFF) * 208 / 255;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Applies the uniform scale s on all three axes, unlike the crown and decor calls, which go to
     * RenduPain directly.
     */
    private static void poser(String nom, int couleur, float x, float y, float z,
            float lacet, float s, PoseStack pose, MultiBufferSource tampons,
            int lumiere, int recouvrement) {
        RenduPain.poser(modele(nom), couleur, x, y, z, lacet, s, s, s, pose,
                tampons, lumiere, recouvrement);
    }

    /**
     * Compose la tarte part par part à partir de son contenu.
     *
     * @param creme      crème (null = sans)
     * @param forme      forme des garnitures ({forme}_{k}_p{i})
     * @param couleur    couleur du fruit
     * @param fruits     nombre de couronnes de garniture
     * @param nappe      nappage (le fruit garde alors sa couleur)
     * @param fond       poser la semelle
     * @param rebond     hauteur de la dernière couronne (1 = normale)
     */
    public static void tarte(int parts, Preparation creme, String forme, int couleur,
            int fruits, boolean nappe, boolean fond, float rebond,
            float x, float y, float z, float s,
            PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Colour -1 is 0xFFFFFFFF, with every channel full. The sole is drawn once for the whole
        // tart, and everything else once per part.
        if (fond) {
            poser("semelle", -1, x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
        }
        int couleurFruit = fruits(couleur, nappe);

        // Part i selects models suffixed _p{i}. With parts at 0, only the sole is drawn.
        for (int i = 0; i < parts; i++) {
            poser("fond_p" + i, -1, x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
            if (creme != null) {
                poser("creme_p" + i, creme.couleur(), x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
            }
            // La dernière couronne est étirée en hauteur selon le rebond.
            for (int k = 0; k < fruits; k++) {
                // Only the third scale argument is multiplied, so rebond stretches the top crown
                // without widening it. With fruits at 0, no crown is drawn.
                float h = k == fruits - 1 ? rebond : 1.0F;
                RenduPain.poser(modele(forme + "_" + k + "_p" + i), couleurFruit,
                        x, y, z, 0, s, s, s * h, pose, tampons, lumiere, recouvrement);
            }
        }
    }

    /** Depuis le contenu d'une tarte, décor compris. */
    public static void tarte(Tarte t, int parts, float x, float y, float z, float s,
            PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // The fruit colour is first mixed with the glaze colour, then darkened by fruits() when
        // unglazed. There are three crowns, or none without fruit, and rebond 1 means no stretch.
        tarte(parts, t.creme(), t.forme(),
                caramelise(t.couleur(), t.couleurNappe()), t.sansFruit() ? 0 : 3,
                t.nappe(), true, 1.0F, x, y, z, s, pose, tampons, lumiere, recouvrement);
        decor(t, parts, x, y, z, s, pose, tampons, lumiere, recouvrement);
    }

    /**
     * Ce que le contenu apporte au-delà de la garniture de base : film de
     * nappage sans fruit, choux et rosaces, limités à la portion restante.
     */
    public static void decor(Tarte t, int parts, float x, float y, float z, float s,
            PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // This is the arc still covered by the remaining parts. 8 parts give a full turn and 4
        // parts give half a turn, and only decor whose angle fits is drawn.
        float max = 6.2831855F * parts / 8.0F;
        // Nappage sans fruit : la crème reçoit un film de la couleur du
        // nappage si donnée, à défaut la crème légèrement éclaircie.
        if (t.sansFruit() && t.nappe() && t.decor().isEmpty() && t.rosaces().isEmpty()) {
            int c = t.couleurNappe() != 0 ? t.couleurNappe() : eclaircir(t.creme().couleur());
            for (int i = 0; i < parts; i++) {
                // Redraws the cream models lifted by 0.08 * s, so the film sits above the cream
                // layer.
                RenduPain.poser(modele("creme_p" + i), c, x, y + 0.08F * s, z, 0, s, s, s, pose, tampons, lumiere, recouvrement);
            }
        }
        if ("choux".equals(t.decor())) {
            for (int k = 0; k < CHOUX; k++) {
                // The half step keeps the first chou off angle zero. With 4 parts the limit is
                // half a turn, so k 0 to 5 pass and 6 of the 12 choux are drawn.
                float a = 6.2831855F * (k + 0.5F) / CHOUX;
                if (a > max) {
                    continue;
                }
                float cx = x + R_CHOUX * Mth.m_14089_(a) * s;
                float cz = z + R_CHOUX * Mth.m_14031_(a) * s;
                RenduPain.poser(RenduChoux.TETE, RenduChoux.pate(),
                        cx, y + SUR_CREME * s, cz, 0, 0.8F * s, 0.8F * s, 0.8F * s,
                        pose, tampons, lumiere, recouvrement);
                if (t.nappe()) { // glaçage sur la tête du chou
                    // Falls back to a fixed glaze colour when the tart's glaze colour is 0.
                    RenduPain.poser(RenduChoux.GLACAGE_TETE,
                            t.couleurNappe() != 0 ? t.couleurNappe() : 0xFFB0672A,
                            cx, y + SUR_CREME * s, cz, 0, 0.8F * s, 0.8F * s, 0.8F * s,
                            pose, tampons, lumiere, recouvrement);
                }
            }
        }
        t.rosaces().ifPresent(r -> {
            // Brûlée : la rosace tire vers la couleur grillée.
            int c = t.brulee() ? melange(r.couleur(), GRILLE, 0.55F) : r.couleur();
            // The extra pass with k == ROSACES draws the centre rosette at radius 0 and angle 0.
            // It escapes the arc limit but is drawn only when parts is 8. With 4 parts, ring
            // rosettes k 0 to 3 pass.
            for (int k = 0; k <= ROSACES; k++) {
                float a = k == ROSACES ? 0.0F : 6.2831855F * (k + 0.5F) / ROSACES;
                if (k < ROSACES && a > max) {
                    continue;
                }
                float rr = k == ROSACES ? 0.0F : R_ROSACES;
                if (k == ROSACES && parts < PARTS) {
                    continue; // la rosace centrale seulement sur la tarte entière
                }
                RenduPain.poser(RenduChoux.ROSACE, c, x + rr * Mth.m_14089_(a) * s,
                        y + SUR_CREME * s, z + rr * Mth.m_14031_(a) * s, k * 40F,
                        1.25F * s, 1.25F * s, 1.25F * s, pose, tampons, lumiere, recouvrement);
            }
        });
    }

    /** Le nappage teinte le fruit à 62 %. */
    public static int caramelise(int fruit, int nappe) {
        // A zero glaze colour returns the fruit untouched, alpha included. Otherwise the result is
        // opaque, and channel 200 mixed with 100 at 0.62 gives 138.
        return nappe == 0 ? fruit : melange(fruit, nappe, 0.62F);
    }

    /** Éclaircit légèrement une couleur vers le blanc. */
    private static int eclaircir(int c) {
        // Channel 200 moves 12 % toward 255: 200 + 0.12 × 55 = 206.6, truncated to 206.
        return melange(c, 0xFFFFFFFF, 0.12F);
    }

    /** Mélange RVB linéaire de a vers b selon f (résultat opaque). */
    static int melange(int a, int b, float f) {
        // Each channel is cast to int, so fractions are dropped rather than rounded. The alpha of
        // a and b is ignored.
        int r = (int) Mth.m_14179_(f, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int g = (int) Mth.m_14179_(f, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int bl = (int) Mth.m_14179_(f, a & 0xFF, b & 0xFF);
        return 0xFF000000 | (r << 16) | (g << 8) | bl;
    }

    /** Une part seule : base, crème, garniture de la forme et décor. */
    public static void part(Tarte t, int bouchee, float x, float y, float z, float s,
            PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // bouchee 0 is an untouched slice with no suffix. bouchee 2 selects models such as
        // part_fond_b2.
        String b = bouchee == 0 ? "" : "_b" + bouchee;
        poser("part_fond" + b, -1, x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
        poser("part_creme" + b, t.creme().couleur(), x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
        if (!t.sansFruit()) {
            // Uses the same colour chain as the whole tart: glaze mix first, then darkening when
            // unglazed.
            poser("part_" + t.forme() + b,
                    fruits(caramelise(t.couleur(), t.couleurNappe()), t.nappe()),
                    x, y, z, 0, s, pose, tampons, lumiere, recouvrement);
        }
        // Une part intacte garde son décor : deux choux et une rosace.
        if (bouchee == 0 && "choux".equals(t.decor())) {
            // Places two choux at ±0.17 from angle zero, on the same circle as the whole tart's
            // choux.
            for (float a : new float[] {-0.17F, 0.17F}) {
                RenduPain.poser(RenduChoux.TETE, RenduChoux.pate(),
                        x + R_CHOUX * Mth.m_14089_(a) * s, y + SUR_CREME * s,
                        z + R_CHOUX * Mth.m_14031_(a) * s, 0, 0.8F * s, 0.8F * s, 0.8F * s,
                        pose, tampons, lumiere, recouvrement);
            }
        }
        if (bouchee == 0) {
            // The slice's single rosette sits at R_ROSACES along x and gets the same browning as
            // on the whole tart.
            t.rosaces().ifPresent(r -> RenduPain.poser(RenduChoux.ROSACE,
                    t.brulee() ? melange(r.couleur(), GRILLE, 0.55F) : r.couleur(),
                    x + R_ROSACES * s, y + SUR_CREME * s, z, 0, 1.25F * s, 1.25F * s, 1.25F * s,
                    pose, tampons, lumiere, recouvrement));
        }
        // Part entamée : la mie visible à la coupe.
        if (bouchee > 0) {
            // The cut face is tinted with the cream colour.
            poser("part_mie" + b, t.creme().couleur(), x, y, z, 0, s,
                    pose, tampons, lumiere, recouvrement);
        }
    }
}
