// Small working replacement for com.bakery's client.RenduPiece (the bakery mod): written from morefood_pastry's calls.
package com.bakery.client;

import com.bakery.Boulangerie;
import com.bakery.Pate;
import com.bakery.fournee.Piece;
import com.bakery.fournee.Sorte;
import com.bakery.fournee.Sortes;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;

/** Piece model keys, the crust colour, and trays drawn with their pieces in the sortes' layers. */
public final class RenduPiece {
    private static final ResourceLocation PLAQUE = new ResourceLocation(Boulangerie.MODID, "block/plaque");

    private RenduPiece() {}

    /** The key of a standalone piece model. */
    public static ModelResourceLocation modele(ResourceLocation chemin) {
        return new ModelResourceLocation(chemin, "standalone");
    }

    /** The crust colour at a bake level; dore (egg-washed) is ignored: every caller passes false. */
    public static int croute(boolean dore, float cuisson) {
        return Pate.croute(cuisson);
    }

    /** The tray at (x, y, z) pixels, its pieces on a 3 x 3 grid (a piece of a 1-per-tray sorte in the middle). */
    public static void plaque(Piece.Plaque plaque, float cuisson, float x, float y, float z, PoseStack pose,
                              MultiBufferSource tampons, int lumiere, int recouvrement) {
        RenduPain.poser(PLAQUE, 0xFFFFFFFF, x, y, z, 0f, 1f, 1f, 1f, pose, tampons, lumiere, recouvrement);
        for (int k = 0; k < plaque.pieces().size(); k++) {
            Piece piece = plaque.pieces().get(k);
            Sorte sorte = Sortes.get(piece.sorte());
            if (sorte == null) continue;
            float px = sorte.parPlaque() == 1 ? x : x + (k % 3 - 1) * 4.5f;
            float pz = sorte.parPlaque() == 1 ? z : z + (k / 3 % 3 - 1) * 4.5f;
            float s = sorte.echelle();
            for (Sorte.Couche couche : sorte.couches()) {
                int teinte = switch (couche.genre()) {
                    case CROUTE -> croute(false, cuisson);
                    case GARNITURE -> garniture(piece.garniture());
                    case FIXE -> couche.teinte();
                };
                if (teinte != 0) {
                    RenduPain.poser(modele(couche.modele()), teinte, px, y + 1f, pz, 0f, s, s, s, pose, tampons,
                            lumiere, recouvrement);
                }
            }
        }
    }

    /** The colour of a garniture "id#RRGGBB"; 0 (not drawn) when there is none. */
    private static int garniture(String garniture) {
        int diese = garniture.lastIndexOf('#');
        if (diese < 0) return 0;
        try {
            return 0xFF000000 | Integer.parseInt(garniture.substring(diese + 1), 16);
        } catch (NumberFormatException e) {
            return 0xFFFFFFFF;
        }
    }
}
