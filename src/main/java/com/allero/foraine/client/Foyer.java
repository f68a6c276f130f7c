package com.allero.foraine.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.MachineBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/** Le foyer au bois partagé par les machines : des bûches selon le bois restant, des braises, un feu qui
 * danse quand il brûle, et de la fumée. */
final class Foyer {

    private Foyer() {}

    static final ResourceLocation BUCHE = Dessin.modele("buche");
    static final ResourceLocation FEU = Dessin.modele("feu");
    static final ResourceLocation FLAMME = Dessin.modele("flamme_bois");

    static final int ECORCE = 0xFF6E4A2C;
    static final int BRAISE = 0xFFFF7A20;
    static final int CENDRE = 0xFF3A2C24;

    /** Dessine le foyer en (x, y, z) pixels, mis à l'échelle de sa largeur ; haut règle la hauteur du feu. */
    static void dessiner(MachineBlockEntity machine, float temps, float x, float y, float z, float large,
                         float haut, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        // une bûche dès qu'il reste du bois, une de plus par tiers de réserve (trois au plus)
        float reserve = machine.bois() / (float) MachineBlockEntity.BOIS_MAX;
        // A bois of 3200 is a full reserve. For example, bois 1 gives 1 log, 1600 gives 1 + min(2,
        // 1) = 2, and 3200 or more gives 3. The cap keeps places[i] in range.
        int buches = machine.bois() <= 0 ? 0 : 1 + Math.min(2, (int) (reserve * 3));
        boolean brule = machine.allume();

        // bûches, braises et feu, à l'échelle du foyer
        float echelle = large / 6f;
        pose.m_85836_();
        Dessin.px(pose, x, y, z);
        pose.m_85841_(echelle, echelle, echelle);

        float[][] places = {{0f, 0.6f, 0f, 20f}, {0f, 0.6f, 0.9f, -25f}, {0f, 1.5f, 0.4f, 80f}};
        for (int i = 0; i < buches; i++) {
            float[] place = places[i];
            pose.m_85836_();
            Dessin.px(pose, place[0], place[1], place[2] - 0.4f);
            Dessin.lacet(pose, place[3]);
            Dessin.piece(BUCHE, brule
                ? Dessin.melange(ECORCE, 0xFF8A3A18, 0.5f + 0.2f * Mth.m_14031_(temps * 0.3f + i))
                : ECORCE, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }
        for (int i = 0; i < 9; i++) {
            pose.m_85836_();
            // Fixed seeds (i, 1) and (i, 2) put each ember at the same spot every frame, within
            // about ±2.1 × ±1.3 pixels.
            Dessin.px(pose, (Dessin.hasard(i, 1) - 0.5f) * 4.2f, 0.15f, (Dessin.hasard(i, 2) - 0.5f) * 2.6f);
            Dessin.lacet(pose, i * 40f);
            pose.m_85841_(0.55f, 0.35f, 0.55f);
            int couleur = brule
                ? Dessin.melange(BRAISE, 0xFFFFC060, 0.5f + 0.5f * Mth.m_14031_(temps * 0.5f + i * 1.7f))
                : CENDRE;
            // Burning embers ignore the surrounding light so they glow in the dark; cold ash takes
            // the block's light.
            Dessin.piece(RenduDouceurs.CUBE, couleur, pose, tampons, brule ? Dessin.PLEIN_JOUR : lumiere, recouvrement);
            pose.m_85849_();
        }
        if (brule) {
            // trois flammes dont la hauteur ondule
            for (int i = 0; i < 3; i++) {
                pose.m_85836_();
                Dessin.px(pose, (i - 1) * 1.4f, 0.4f, 0.3f * (i % 2));
                Dessin.lacet(pose, i * 55f);
                // Dividing by echelle cancels the scale already applied, so the flame peaks at
                // haut pixels and dips to 0.5 × haut.
                float hauteur = (haut / echelle) * (0.75f + 0.25f * Mth.m_14031_(temps * 0.7f + i * 2f));
                pose.m_85841_(2.6f, hauteur, 2.6f);
                Dessin.piece(FEU, 0xFFFFFFFF, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
                pose.m_85849_();
            }
        }
        pose.m_85849_();
    }

    /** De la fumée tous les trois ticks tant que le foyer brûle, au point (x, y, z) du repère de la machine. */
    static void fumee(MachineBlockEntity machine, Direction facade, double x, double y, double z) {
        long tick = machine.m_58904_().m_46467_();
        // Rendering runs every frame, so machine.fumee records the tick already served; the effect
        // is at most one puff per tick, and only every third tick.
        if (!machine.allume() || machine.fumee == tick || tick % 3 != 0) return;
        machine.fumee = tick;
        RandomSource hasard = machine.m_58904_().m_213780_();
        Vec3 point = Dessin.monde(machine.m_58899_(), facade, x + hasard.m_188583_(), y, z + hasard.m_188583_() * 0.5);
        // One particle in four uses the first type, the rest the second.
        machine.m_58904_().m_7106_(hasard.m_188503_(4) == 0
            ? ParticleTypes.f_175834_ : ParticleTypes.f_123762_,
            point.f_82479_, point.f_82480_, point.f_82481_, 0, 0.02, 0);
    }
}
