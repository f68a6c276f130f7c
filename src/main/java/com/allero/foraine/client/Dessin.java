package com.allero.foraine.client;

import com.bakery.meuble.MeubleBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.allero.client.PatisserieClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

/** Outils partagés par les rendus de la foraine : dessiner une pièce, la placer dans le monde, la faire
 * bouger. Les pièces sont des modèles de bloc (pixels / 16). */
public final class Dessin {

    private Dessin() {}

    /**
     * Shared by every draw call and reseeded before each use, so the quads picked never depend on
     * what was drawn before.
     */
    private static final RandomSource HASARD = RandomSource.m_216327_();
    /**
     * Null comes first and yields the quads not tied to a face; all six faces follow, and none is
     * skipped for a neighbouring block.
     */
    private static final Direction[] DIRECTIONS = {
        null, Direction.UP, Direction.DOWN,
        Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST,
    };

    /** Lumière maximale (bloc et ciel à 15). */
    public static final int PLEIN_JOUR = 0xF000F0;

    /** L'identifiant du modèle d'une pièce de la foraine. */
    public static ResourceLocation modele(String nom) {
        return PatisserieClient.modele("piece/foraine/" + nom);
    }

    /** Dessine une pièce opaque, teintée, centrée en x et z. */
    public static void piece(ResourceLocation ressource, int teinte, PoseStack pose,
                             MultiBufferSource tampons, int lumiere, int recouvrement) {
        piece(ressource, teinte, 1f, RenderType.m_110463_(), pose, tampons, lumiere, recouvrement);
    }

    /** Comme {@link #piece}, mais translucide avec l'alpha donné. */
    public static void voile(ResourceLocation ressource, int teinte, float alpha, PoseStack pose,
                             MultiBufferSource tampons, int lumiere, int recouvrement) {
        piece(ressource, teinte, alpha, RenderType.m_110466_(), pose, tampons, lumiere, recouvrement);
    }

    /** Dessine le modèle teinté, avec l'alpha et le type de rendu donnés. */
    public static void piece(ResourceLocation ressource, int teinte, float alpha, RenderType type, PoseStack pose,
                             MultiBufferSource tampons, int lumiere, int recouvrement) {
        BakedModel modele = Minecraft.m_91087_().m_91304_().getModel(ressource);
        VertexConsumer tampon = tampons.m_6299_(type);
        // Only the RGB bytes of teinte count; alpha comes from the parameter. For example,
        // 0xFFF4E6C2 gives r = 0xF4 / 255 ≈ 0.957.
        float r = (teinte >> 16 & 255) / 255f, g = (teinte >> 8 & 255) / 255f, b = (teinte & 255) / 255f;

        // The centring translate stays inside this push and never reaches the caller's pose.
        pose.m_85836_();
        // centrage horizontal : le repère des modèles vanilla a son origine au COIN (x/z dans 0..16)
        pose.m_252880_(-0.5f, 0f, -0.5f);
        PoseStack.Pose repere = pose.m_85850_();
        // on tire tous les côtés, null d'abord
        for (Direction d : DIRECTIONS) {
            // The same seed for every side and every frame makes a model with random variants show
            // the same quads each time, so it doesn't flicker.
            HASARD.m_188584_(42L);
            for (BakedQuad quad : modele.getQuads(null, d, HASARD, ModelData.EMPTY, null)) {
                tampon.putBulkData(repere, quad, r, g, b, alpha, lumiere, recouvrement, false);
            }
        }
        pose.m_85849_();
    }

    /** Rotation autour de l'axe vertical (Y). */
    public static void lacet(PoseStack pose, float degres) {
        pose.m_252781_(Axis.f_252436_.m_252977_(degres));
    }

    /** Rotation autour de l'axe X. */
    public static void tangage(PoseStack pose, float degres) {
        pose.m_252781_(Axis.f_252529_.m_252977_(degres));
    }

    /** Rotation autour de l'axe Z. */
    public static void roulis(PoseStack pose, float degres) {
        pose.m_252781_(Axis.f_252403_.m_252977_(degres));
    }

    /** Déplacement en pixels (1/16 de bloc). */
    public static void px(PoseStack pose, float x, float y, float z) {
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
    }

    /** Une fenêtre de phase normalisée : 0 avant, 0→1 pendant, 1 après. */
    public static float avance(float heure, long debut, float duree) {
        // duree must be positive. With heure 105, debut 100 and duree 10 this gives 0.5; before
        // debut it gives 0, and after debut + duree it gives 1.
        return Mth.m_14036_((heure - debut) / duree, 0f, 1f);
    }

    /** Départ et arrêt doux : sans ça, un élément prend sa vitesse pleine une frame après son signal. */
    public static float doux(float f) {
        // Expects f in [0, 1]. The slope is zero at both ends; f = 0.25 gives 0.15625 and f = 0.5
        // gives 0.5.
        return f * f * (3f - 2f * f);
    }

    /** Mélange deux couleurs RGB ; le résultat est opaque. */
    public static int melange(int a, int b, float f) {
        // Clamped so the lerp can't leave 0..255 per channel; the alpha bytes of a and b are
        // dropped.
        f = Mth.m_14036_(f, 0f, 1f);
        int r = (int) Mth.m_14179_(f, a >> 16 & 255, b >> 16 & 255);
        int g = (int) Mth.m_14179_(f, a >> 8 & 255, b >> 8 & 255);
        int bl = (int) Mth.m_14179_(f, a & 255, b & 255);
        return 0xFF000000 | r << 16 | g << 8 | bl;
    }

    /** Place un point du repère d'une machine (pixels, centré sur le bloc en x et z, y depuis le sol) dans le
     * monde, selon l'orientation de sa façade. Sert aux particules, qui ne passent pas par le PoseStack. */
    public static Vec3 monde(BlockPos pos, Direction facade, double x, double y, double z) {
        double angle = Math.toRadians(MeubleBlock.versLaFacade(facade));
        double cos = Math.cos(angle), sin = Math.sin(angle);
        // Rotates by the facade angle in the XZ plane. At 90°, the point (x = 1, z = 0) becomes
        // (xx = 0, zz = -1).
        double xx = x * cos + z * sin;
        double zz = -x * sin + z * cos;
        // Pixels become blocks (/16), and 0.5 moves the origin from the block corner to its centre
        // in x and z; y stays measured from the floor.
        return new Vec3(pos.m_123341_() + 0.5 + xx / 16f, pos.m_123342_() + y / 16f, pos.m_123343_() + 0.5 + zz / 16f);
    }

    /** Un hasard reproductible dans [0, 1], tiré de deux entiers. */
    public static float hasard(int a, int b) {
        // The int products are meant to wrap. The same (a, b) always gives the same value, and h &
        // 0xFFFF keeps the result in [0, 1].
        int h = a * 73856093 ^ b * 19349663;
        h ^= h >>> 13;
        h *= 1540483477;
        h ^= h >>> 15;
        return (h & 0xFFFF) / 65535f;
    }
}
