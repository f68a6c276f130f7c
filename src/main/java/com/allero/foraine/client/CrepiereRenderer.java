/*
 * Draws the crepe on the griddle through its stages and emits steam while it cooks. The disc is
 * four copies of one quarter model, each turned a further 90°. The stage sets a shared spread
 * scale, a doneness colour, a hop-and-flip and two hinge folds that move only some quarters.
 * Toppings are drawn inside each quarter's own pose, so they fold with it.
 */
package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.CrepiereBlockEntity;
import com.allero.foraine.Garnitures;
import com.allero.foraine.MachineBlock;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Rend la crêpe sur la plaque : versée, étalée, retournée, puis garnie
 * et pliée, dessinée en quatre quarts.
 */
public class CrepiereRenderer implements BlockEntityRenderer<CrepiereBlockEntity> {

    static final ResourceLocation QUART = Dessin.modele("crepe_quart");

    static final float Y = 9.02f;     // hauteur de la plaque

    static final float E = 0.22f, R = 6.4f; // épaisseur et rayon de la crêpe

    public CrepiereRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(CrepiereBlockEntity c, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        // An empty griddle draws nothing and emits no steam.
        if (c.m_58904_() == null || c.etape() == CrepiereBlockEntity.Etape.VIDE) return;
        float t = c.m_58904_().m_46467_() + partiel;
        Direction facade = c.m_58900_().m_61143_(MachineBlock.FACING);
        CrepiereBlockEntity.Etape etape = c.etape();

        pose.m_85836_();
        RenduPain.versLaFacade(pose, facade);

        Dessin.px(pose, 0, Y, 0);
        float echelle = 1f;
        // Cooking is multiplied by 1.2 and capped at 1, so cuisson 0.5 colours as 0.6, and full
        // colour comes near 0.83.
        int couleur = RenduDouceurs.doree(Math.min(1f, c.cuisson() * 1.2f));
        if (etape == CrepiereBlockEntity.Etape.FLAQUE) {
            // la pâte versée s'évase
            echelle = 0.36f * Dessin.doux(Dessin.avance(t, c.verse(), 8f));
            couleur = RenduDouceurs.PATE_CRUE;
        } else if (etape == CrepiereBlockEntity.Etape.ETALEE) {
            // The constants 0.36 and 0.64 sum to 1, and the growth starts from the 0.36 factor
            // used for the poured puddle.
            echelle = 0.36f + 0.64f * Dessin.doux(Dessin.avance(t, c.etalee(), 26f));
        }
        // la crêpe saute en se retournant
        if (etape == CrepiereBlockEntity.Etape.RETOURNEE) {
            float fraction = Dessin.avance(t, c.retournee(), 12f);
            if (fraction < 1f) {
                // The hop peaks at 4.5 pixels mid-flip, where sin(0.5π) = 1. Raising by half the
                // thickness, rotating, then lowering flips the crepe about its middle plane rather
                // than its underside.
                Dessin.px(pose, 0, 4.5f * Mth.m_14031_(
                        fraction * (float) Math.PI), 0);
                Dessin.px(pose, 0, E * 0.5f, 0);
                Dessin.tangage(pose, 180f * Dessin.doux(fraction));
                Dessin.px(pose, 0, -E * 0.5f, 0);
            }
        }

        // pliage en deux temps, une charnière après l'autre
        float p1 = 0f, p2 = 0f;
        if (etape == CrepiereBlockEntity.Etape.PLIEE) {
            p1 = Dessin.doux(Dessin.avance(t, c.pliee(), 8f));
            // The second fold starts 9 later, one past the 8 span of the first, so the two hinges
            // move in turn.
            p2 = Dessin.doux(Dessin.avance(t, c.pliee() + 9L, 8f));
        }
        boolean garnie = etape == CrepiereBlockEntity.Etape.PLIEE || c.cuite();
        List<String> garnitures = c.douceur().garnitures();
        for (int q = 0; q < 4; q++) {
            pose.m_85836_();
            // Quarter 1 takes both hinges: the front fold first, then the right fold together with
            // quarter 2. The right hinge pivots at 2E because by then it lies on a doubled layer.
            if (q == 1 || q == 2) {                          // charnière droite
                Dessin.px(pose, 0, E * 2f, 0);
                Dessin.roulis(pose, -180f * p2);
                Dessin.px(pose, 0, -E * 2f, 0);
            }
            if (q == 0 || q == 1) {                          // charnière avant
                Dessin.px(pose, 0, E, 0);
                Dessin.tangage(pose, -180f * p1);
                Dessin.px(pose, 0, -E, 0);
            }
            // For q from 0 to 3 the turns are 0, -90, -180 and -270, which closes the disc.
            Dessin.lacet(pose, -90f * q);                   // un quart par tour de 90°
            pose.m_85836_();
            // Only x and z are scaled, so the crepe keeps its thickness while it spreads.
            pose.m_85841_(echelle, 1f, echelle);
            Dessin.piece(QUART, couleur, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
            if (garnie) garnir(garnitures, q, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }
        pose.m_85849_();

        fumee(c, facade, echelle);
    }

    private static void garnir(List<String> garnitures, int q, PoseStack pose,
                               MultiBufferSource tampons, int lumiere, int recouvrement) {
        // zone d'un quart de crêpe ; hors du quart, rien ne se pose.
        RenduDouceurs.Zone quart = new RenduDouceurs.Zone() {
            @Override public boolean dedans(float x, float z) {
                // The zone is the quarter's corner with positive x and z, kept 0.25 from both
                // hinges and inside radius 5.4.
                return x > 0.25f && z > 0.25f && x * x + z * z < 5.4f * 5.4f;
            }
            @Override public float demi() { return 5.6f; }
        };
        float y = 0.24f;       // juste au-dessus de la crêpe
        for (int i = 0; i < garnitures.size(); i++) {
            String cle = garnitures.get(i);
            if (Garnitures.tartinee(cle)) {
                pose.m_85836_();
                Dessin.px(pose, 0, y + 0.01f, 0);
                pose.m_85841_(0.86f, 0.25f, 0.86f);
                Dessin.piece(QUART, Garnitures.couleur(cle),
                        pose, tampons, lumiere, recouvrement);
                pose.m_85849_();
                // Each spread sits 0.08 above the previous one, so two spreads leave the loose
                // toppings at y = 0.40.
                y += 0.08f;
            }
        }
        List<String> reste = garnitures.stream()
                .filter(k -> !Garnitures.tartinee(k)).toList();
        // Seed q * 13 + 1 gives 1, 14, 27 and 40, a different seed for each quarter.
        RenduDouceurs.garnir(reste, quart, y, q * 13 + 1, pose, tampons, lumiere, recouvrement);
    }

    private static void fumee(CrepiereBlockEntity c, Direction facade, float echelle) {
        long tick = c.m_58904_().m_46467_();
        // At most one try per game tick, and only while hot, unfolded and not fully cooked. A
        // random draw then skips about half.
        if (c.particules == tick || !c.chaud() || c.etape() == CrepiereBlockEntity.Etape.PLIEE
                || c.cuisson() >= 1f) return;
        c.particules = tick;
        RandomSource hasard = c.m_58904_().m_213780_();
        if (hasard.m_188503_(2) != 0) return;
        double angle = hasard.m_188500_() * Math.PI * 2;
        // The radius scales with echelle, so a puddle at factor 0.36 steams within about 2.3
        // pixels of the centre.
        double r = hasard.m_188500_() * R * echelle;
        Vec3 p = Dessin.monde(c.m_58899_(), facade,
                r * Math.cos(angle), Y + 0.4, r * Math.sin(angle));
        c.m_58904_().m_7106_(ParticleTypes.f_123790_, p.f_82479_, p.f_82480_, p.f_82481_,
                0, 0.04, 0);
    }
}
