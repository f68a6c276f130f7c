package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.Douceur;
import com.allero.foraine.GaufrierBlockEntity;
import com.allero.foraine.MachineBlock;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Rendu du gaufrier : le moule du bas qui se retourne, le couvercle sur sa charnière, la pâte puis la
 * gaufre qui cuit, le voyant et la vapeur.
 */
public class GaufrierRenderer implements BlockEntityRenderer<GaufrierBlockEntity> {

    /** Les deux moules du fer. */
    static final ResourceLocation BAS = Dessin.modele("gaufrier_bas");
    static final ResourceLocation HAUT = Dessin.modele("gaufrier_haut");
    /** Hauteur de l'axe de retournement du moule, en pixels. */
    static final float AXE_Y = 10.2f;
    /** Position de la charnière du couvercle, en pixels. */
    static final float CHARNIERE_Z = 5.2f;
    /** Angle du couvercle ouvert, en degrés. */
    static final float OUVERT = 105f;
    /** Durée d'un demi-tour du moule, en ticks. */
    static final float DEMI_TOUR = 16f;

    public GaufrierRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(GaufrierBlockEntity gaufrier, float partiel, PoseStack pose,
                        MultiBufferSource tampons, int lumiere, int recouvrement) {
        if (gaufrier.m_58904_() == null) return;
        // The partial tick smooths the animations between ticks.
        float temps = gaufrier.m_58904_().m_46467_() + partiel;
        Direction facade = gaufrier.m_58900_().m_61143_(MachineBlock.FACING);
        GaufrierBlockEntity.Etape etape = gaufrier.etape();

        pose.m_85836_();
        RenduPain.versLaFacade(pose, facade); // oriente le repère vers la façade

        // These defaults mean the mould is upright and the lid is open in every stage other than
        // FERME and OUVERT.
        float tour = 0f, couvercle = OUVERT;
        switch (etape) {
            case FERME -> {
                // le couvercle se referme, puis le moule se retourne si demandé
                couvercle = OUVERT * (1f - Dessin.doux(Dessin.avance(temps, gaufrier.ferme(), 8f)));
                if (gaufrier.retourne()) tour = 180f * Dessin.doux(Dessin.avance(temps, gaufrier.tourne(), DEMI_TOUR));
            }
            case OUVERT -> {
                // The mould turns back over 16 ticks, and only then does the lid open over 10
                // ticks. At ouvert() + 8, tour is 90 and the lid is still shut.
                tour = 180f * (1f - Dessin.doux(Dessin.avance(temps, gaufrier.ouvert(), DEMI_TOUR)));
                couvercle = OUVERT * Dessin.doux(Dessin.avance(temps, gaufrier.ouvert() + 16L, 10f));
            }
            default -> { }
        }

        // le moule du bas, retourné autour de son axe
        pose.m_85836_();
        Dessin.px(pose, 0f, AXE_Y, 0f);
        Dessin.roulis(pose, tour);
        Dessin.piece(BAS, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);

        // la pâte ou la gaufre posée sur le moule
        if (etape != GaufrierBlockEntity.Etape.VIDE) {
            pose.m_85836_();
            if (etape == GaufrierBlockEntity.Etape.PATE) {
                // la pâte versée s'étale sur le moule
                float etale = Dessin.doux(Dessin.avance(temps, gaufrier.verse(), 10f));
                Dessin.px(pose, 0f, -0.2f, 0f);
                // The order matters: the 0.95 lift comes after the scale and is shrunk with it.
                // With etale 0 the batter is 0.35 wide and 0.3 thick; with etale 1 it is 1 wide
                // and 0.5 thick.
                pose.m_85841_(0.35f + 0.65f * etale, 0.3f + 0.2f * etale, 0.35f + 0.65f * etale);
                Dessin.px(pose, 0f, 0.95f, 0f); // posée sur le moule
                Dessin.piece(RenduDouceurs.GAUFRE[0], RenduDouceurs.PATE_CRUE, pose, tampons, lumiere, recouvrement);
            } else {
                // ça gonfle à la cuisson : d'abord presque plat, puis ça soulève et grossit
                float gonfle = Math.min(1f, 0.6f + gaufrier.cuisson() * 1.4f);
                Dessin.px(pose, 0f, -0.2f, 0f);
                pose.m_85841_(1f, gonfle, 1f);
                Dessin.px(pose, 0f, 0.95f, 0f); // idem
                if (etape == GaufrierBlockEntity.Etape.OUVERT) {
                    RenduDouceurs.gaufre(gaufrier.douceur(), 0, gaufrier.cuisson(), pose, tampons, lumiere, recouvrement);
                } else {
                    Dessin.piece(RenduDouceurs.GAUFRE[0], RenduDouceurs.doree(gaufrier.cuisson()), pose, tampons, lumiere, recouvrement);
                }
            }
            pose.m_85849_();
        }
        // Drawn inside the mould's frame: the hinge is measured from the turning axis, and the lid
        // turns with the mould.
        pose.m_85836_();
        Dessin.px(pose, 0f, 0f, CHARNIERE_Z); // charnière du couvercle
        Dessin.tangage(pose, couvercle);
        Dessin.piece(HAUT, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        pose.m_85849_();

        // Called after the pops, since the particles use world coordinates and not the pose.
        vapeur(gaufrier, facade);

        // le voyant : vert quand le fer est chaud, rouge clignotant pendant la chauffe
        if (gaufrier.allume()) {
            boolean chaud = gaufrier.chaud();
            // (int)(temps / 6) % 2 blinks 6 ticks on and 6 off while heating; once hot, the light
            // stays on.
            if (chaud || (int) (temps / 6f) % 2 == 0) {
                pose.m_85836_();
                Dessin.px(pose, -3.6f, 2.9f, -5.85f);
                pose.m_85841_(1f, 0.9f, 0.3f);
                Dessin.piece(RenduDouceurs.CUBE, chaud ? 0xFF60FF60 : 0xFFFF4030, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
                pose.m_85849_();
            }
        }

        pose.m_85849_();
    }

    /** Deux bouffées de vapeur par tick sur les bords du moule, tant que le fer fermé et chaud cuit. */
    private static void vapeur(GaufrierBlockEntity gaufrier, Direction facade) {
        long tick = gaufrier.m_58904_().m_46467_();
        // particules keeps this to one pass per tick despite per-frame rendering. The steam stops
        // once cuisson reaches 1.
        if (gaufrier.particules == tick || gaufrier.etape() != GaufrierBlockEntity.Etape.FERME
                || !gaufrier.chaud() || gaufrier.cuisson() >= 1f) return;
        gaufrier.particules = tick;
        RandomSource hasard = gaufrier.m_58904_().m_213780_();
        for (int i = 0; i < 2; i++) {
            float cote = hasard.m_188499_() ? 5.5f : -5.5f;
            float le = (hasard.m_188501_() * 2f - 1f) * 5f;
            boolean longX = hasard.m_188499_();
            // un point sur l'un des quatre bords du moule, en pixels du repère du bloc
            Vec3 point = Dessin.monde(gaufrier.m_58899_(), facade, longX ? cote : le, 10.4f, longX ? le : cote);
            gaufrier.m_58904_().m_7106_(ParticleTypes.f_123790_, point.f_82479_, point.f_82480_,
                point.f_82481_, 0, 0.06, 0);
        }
    }

    /** La douceur par défaut. */
    static Douceur rien() {
        return Douceur.NATURE;
    }
}
