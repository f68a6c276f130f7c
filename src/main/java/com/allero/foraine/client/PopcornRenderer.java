package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.MachineBlock;
import com.allero.foraine.PopcornBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * La machine à popcorn : le tas de grains au fond, la marmite qui bascule
 * autour de son pivot avec ses volets, les grains qui s'envolent quand ils
 * éclatent, le levier, et les ampoules derrière les vitres.
 *
 * La machine est un cube : on tourne donc la scène entière pour que sa face
 * avant regarde le joueur.
 */
public class PopcornRenderer implements BlockEntityRenderer<PopcornBlockEntity> {

    /**
     * The five model locations are resolved once, when the class is loaded, and shared by every
     * machine.
     */
    static final ResourceLocation MARMITE = Dessin.modele("popcorn_marmite");
    static final ResourceLocation VOLET = Dessin.modele("popcorn_volet");
    static final ResourceLocation LEVIER = Dessin.modele("popcorn_levier");
    static final ResourceLocation VITRES = Dessin.modele("popcorn_vitres");
    static final ResourceLocation AMPOULES = Dessin.modele("ampoules");

    /** L'axe de bascule de la marmite, en pixels de la machine. */
    static final float PIVOT_Y = 13.4f;
    /** Le fond du tas de grains, en pixels. */
    static final float PLANCHER = 5.4f;

    /** Les positions fixes du tas, par couches de plus en plus étroites. */
    static final float[][] TAS = new float[200][3];

    /** Le nombre de grains qui peuvent être en vol en même temps. */
    static final int EN_VOL = 16;

    static {
        // 36 grains per layer makes six layers for 200 grains. The spread narrows by 0.9 px per
        // layer, from ±5.8 down to ±1.3 px in the last layer, which holds only 20 grains.
        for (int k = 0; k < TAS.length; k++) {
            int couche = k / 36;
            float etendue = 5.8f - couche * 0.9f;
            float x = (Dessin.hasard(k, 1) * 2f - 1f) * etendue;
            float z = (Dessin.hasard(k, 2) * 2f - 1f) * etendue;
            // Each layer sits 0.85 px above the last, with up to 0.4 px of jitter. The same k
            // always gives the same spot, so the heap does not reshuffle between frames.
            TAS[k] = new float[]{x, 5.9f + couche * 0.85f + Dessin.hasard(k, 3) * 0.4f, z};
        }
    }

    public PopcornRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public boolean m_5932_(PopcornBlockEntity entite) {
        return true;
    }

    @Override
    public void m_6922_(PopcornBlockEntity entite, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Without a level there is no clock to animate from, so nothing is drawn. Frames add the
        // partial tick to the world time to move smoothly between ticks.
        if (entite.m_58904_() == null) return;
        float t = entite.m_58904_().m_46467_() + partiel;

        // This push is popped on the last line, so every part below is placed in the rotated frame
        // of the front face.
        pose.m_85836_();
        RenduPain.versLaFacade(pose, entite.m_58900_().m_61143_(MachineBlock.FACING));

        // && binds tighter than ||. The grains are tinted when tasSucre() is true, or when sucre()
        // is true and the heap is still empty. Otherwise -1 leaves the model untinted.
        int grain = entite.tasSucre() || entite.sucre() && entite.tas() == 0
            ? 0xfff6dc9a : -1;

        // ---- le tas au fond, qui grandit avec les grains éclatés ----
        int n = Math.min(TAS.length, entite.tas() * 10
            + (int) (entite.eclatement() * entite.mais() * 20f));
        for (int k = 0; k < n; k++) {
            float[] q = TAS[k];
            pose.m_85836_();
            Dessin.px(pose, q[0], q[1], q[2]);
            Dessin.lacet(pose, k * 53f);
            Dessin.tangage(pose, k * 29f);
            Dessin.piece(RenduDouceurs.GRAIN, grain, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }

        // ---- la bascule de la marmite : montée, maintien, retour ----
        float bascule = 0f;
        float dt = t - entite.bascule();
        // The tilt rises over 10 ticks, holds until tick 28, then eases back over 14 ticks. Before
        // it starts and after tick 42 it stays at 0.
        if (dt >= 0f && dt < 42f) {
            bascule = dt < 10f ? Dessin.doux(dt / 10f)
                : dt < 28f ? 1f
                : 1f - Dessin.doux((dt - 28f) / 14f);
        }
        boolean eclate = entite.eclate();

        // ---- la marmite et les grains dedans ----
        pose.m_85836_();
        Dessin.px(pose, 0f, PIVOT_Y, 0f);
        Dessin.tangage(pose, -115f * bascule);
        Dessin.piece(MARMITE, -1, pose, tampons, lumiere, recouvrement);

        if (entite.mais() > 0) {
            // les grains dans la marmite, qui tournent quand ils éclatent
            int dedans = 4 + (int) (entite.eclatement() * 10f);
            for (int k = 0; k < dedans; k++) {
                pose.m_85836_();
                float angle = k * 2.4f;
                float r = 1.6f * Dessin.hasard(k, 9);
                // A step of 2.4 rad spreads the grains round the pot. Each grain sits 0.22 px
                // higher, but never more than 2.1 px above the base.
                Dessin.px(pose, r * Mth.m_14089_(angle), -2.4f + Math.min(2.1f, k * 0.22f), r * Mth.m_14031_(angle));
                Dessin.lacet(pose, k * 61f + (eclate ? t * 20f : 0f));
                Dessin.piece(RenduDouceurs.GRAIN, grain, pose, tampons, lumiere, recouvrement);
                pose.m_85849_();
            }
        }

        // les volets s'ouvrent avec la bascule, et battent quand les grains éclatent
        for (int cote = 0; cote < 2; cote++) {
            // While popping, the flaps flutter between 12° and 42° and ignore the tilt. The 1.7
            // offset keeps the two sides out of step.
            float leve = eclate ? 12f + 30f * Math.abs(Mth.m_14031_(t * 0.9f + cote * 1.7f))
                : bascule > 0f ? 70f * bascule : 0f;
            pose.m_85836_();
            Dessin.px(pose, 0f, -0.15f, 0f);
            Dessin.lacet(pose, cote * 180f);
            Dessin.tangage(pose, -leve);
            Dessin.piece(VOLET, -1, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }
        // The grains in flight are drawn after this pop, so they do not tip with the pot.
        pose.m_85849_();

        // ---- les grains qui s'envolent et retombent ----
        if (eclate && entite.eclatement() > 0.1f) {
            for (int k = 0; k < EN_VOL; k++) {
                float periode = 16f + 6f * Dessin.hasard(k, 4);
                float phase = (t + periode * Dessin.hasard(k, 5)) / periode;
                // Each completed flight changes tour, so every grain gets a new direction and
                // range on each jump. Periods run from 16 to 22 ticks.
                int tour = (int) Math.floor(phase);
                float s = phase - tour;
                float angle = (float) (Math.PI * 2 * Dessin.hasard(k * 7 + tour, 6));
                float portee = 2.5f + 3.2f * Dessin.hasard(k + tour * 3, 8);
                float x = Mth.m_14089_(angle) * (1.2f + portee * s);
                float z = Mth.m_14031_(angle) * (1.2f + portee * s);
                // The arc starts at 13.6 px, peaks near 14.1 px at s ≈ 0.21, and ends at 7.2 px.
                float y = 13.599999f + 4.6f * s - 11f * s * s;
                if (y < 6f) continue;
                pose.m_85836_();
                Dessin.px(pose, x, y, z);
                Dessin.lacet(pose, t * 25f + k * 40f);
                Dessin.roulis(pose, t * 31f);
                Dessin.piece(RenduDouceurs.GRAIN, grain, pose, tampons, lumiere, recouvrement);
                pose.m_85849_();
            }
        }

        // ---- le levier, qui suit la bascule ----
        pose.m_85836_();
        Dessin.px(pose, 7.6f, 12.0f, 0f);
        Dessin.tangage(pose, -75f * bascule);
        Dessin.piece(LEVIER, -1, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        // ---- deux cubes lumineux, quand la machine est allumée ou a un tas ----
        if (entite.allume() || entite.tas() > 0) {
            for (float x : new float[]{-4.5f, 4.5f}) {
                pose.m_85836_();
                Dessin.px(pose, x, 14.9f, 0f);
                pose.m_85841_(1.4f, 0.5f, 1.4f);
                // Full brightness (0xf000f0) makes the cubes glow whatever the light around the
                // block.
                Dessin.piece(RenduDouceurs.CUBE, 0xffffe6a0, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
                pose.m_85849_();
            }
        }

        // ---- les ampoules des deux côtés, puis les vitres ----
        for (int face = 0; face < 2; face++) {
            pose.m_85836_();
            Dessin.lacet(pose, face * 180f);
            Dessin.px(pose, 0f, 20.25f, -0.6f);
            Dessin.piece(AMPOULES, -1, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
            pose.m_85849_();
        }
        // The glass is drawn last, over everything else.
        Dessin.voile(VITRES, -1, 1f, pose, tampons, lumiere, recouvrement);

        pose.m_85849_();
    }
}
