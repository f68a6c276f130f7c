package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.MachineBlock;
import com.allero.foraine.PralineuseBlockEntity;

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
 * La pralineuse. La cuve est ouverte : on regarde la pâle tourner dans le
 * fond, le sirop s'y colorer et les noix s'y enrober.
 *
 * Le sucre liquide est un disque que l'on fait grandir au centre de la cuve :
 * sa couleur suit la cuisson, et il disparaît passé 0.55 de cuisson.
 *
 * La machine est un cube : on tourne donc la scène entière pour que sa face
 * avant regarde le joueur.
 */
public class PralineuseRenderer implements BlockEntityRenderer<PralineuseBlockEntity> {

    static final ResourceLocation PALE = Dessin.modele("pralineuse_pale");
    static final ResourceLocation SIROP = Dessin.modele("pralineuse_sirop");
    static final ResourceLocation FLAMME = Dessin.modele("flamme_bois");

    /** Le fond de la cuve, au centre, en pixels de la machine. */
    static final float FOND = 7f;
    /** L'axe de la pâle, en pixels de la machine. */
    static final float MOYEU_Y = 16f;

    /** Le profil du fond : un creux en coupe. */
    static float fond(float r) {
        // This is a parabolic bowl: at r = 4 the floor is 7 + 1.36 = 8.36 px.
        return FOND + 0.085f * r * r;
    }

    public PralineuseRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(PralineuseBlockEntity entite, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        if (entite.m_58904_() == null) return;
        float t = entite.m_58904_().m_46467_() + partiel;
        Direction facade = entite.m_58900_().m_61143_(MachineBlock.FACING);

        pose.m_85836_();
        RenduPain.versLaFacade(pose, facade);

        // le foyer dessous, et sa flamme quand il est allumé
        Foyer.dessiner(entite, t, 0f, 2.9f, 0f, 5f, 2.6f, pose, tampons, lumiere, recouvrement);
        if (entite.allume()) {
            pose.m_85836_();
            Dessin.px(pose, 0f, 4.6f, 0f);
            pose.m_85841_(2.4f, 1.6f + 0.3f * Mth.m_14031_(t * 1.4f), 2.4f);
            Dessin.piece(FLAMME, -1, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
            pose.m_85849_();
        }

        // The paddle turns 7° per tick. Its angle also drives the nuts and their spin.
        float rotation = entite.tourne() ? t * 7f : 0f;

        // ---- la pâle, qui ne tourne que lorsque la machine tourne ----
        pose.m_85836_();
        Dessin.px(pose, 0f, MOYEU_Y, 0f);
        Dessin.lacet(pose, rotation);
        Dessin.piece(PALE, -1, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        // ---- le sucre liquide : un disque qui épouse le fond de la cuve ----
        float cuisson = entite.cuisson();
        if (entite.eau() && cuisson < 0.55f) {
            // plein falls from 1 to 0 as cooking goes from 0 to 0.55, so the syrup surface sinks
            // from 8.6 to 7.4 px.
            float plein = 1f - cuisson / 0.55f;
            float y = 7.4f + 1.2f * plein;                 // sa surface, en pixels
            // This inverts fond() so the disc's edge meets the bowl wall. At cuisson = 0, r = √(1.6 /
            // 0.085) ≈ 4.34 px. Near 0.55, r ≈ 2.17 px.
            float r = (float) Math.sqrt((y - FOND) / 0.085f);
            pose.m_85836_();
            Dessin.px(pose, 0f, y, 0f);
            pose.m_85841_(r, 1f, r);
            int sirop = Dessin.melange(0xffcfe4ee, 0xffe8b05a, cuisson / 0.55f);
            Dessin.piece(SIROP, sirop, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }

        // ---- les noix, dispersées dans la cuve, qui tournent avec la pâle ----
        int couleur = RenduDouceurs.enrobage(cuisson, entite.amandes());
        int n = entite.noix();
        ResourceLocation noix = entite.amandes() ? RenduDouceurs.AMANDE : RenduDouceurs.CACAHUETE;
        for (int k = 0; k < n; k++) {
            // Nuts go in four rings, 1.4, 2.4, 3.4 and 4.4 px out. Every four nuts, the next set
            // sits 0.25 px higher.
            float r = 1.4f + (k % 4) * 1.0f;
            // The paddle angle is in degrees, so it is converted to radians. Each outer ring lags
            // 8% more than the one inside it, so the rings slide past each other.
            float angle = k * 2.39f + (float) Math.toRadians(rotation * 0.6f) * (1f - 0.08f * (k % 4));
            float x = r * Mth.m_14089_(angle);
            float z = r * Mth.m_14031_(angle);
            pose.m_85836_();
            Dessin.px(pose, x, fond(r) + 0.55f + (k / 4) * 0.25f, z);
            Dessin.lacet(pose, k * 47f - rotation * 1.3f);
            Dessin.roulis(pose, entite.tourne() ? t * 9f + k * 40f : k * 40f);
            pose.m_85841_(1.3f, 1.3f, 1.3f);
            Dessin.piece(noix, couleur, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }

        pose.m_85849_();
        // Particles go in world coordinates, so they are spawned after the pose stack is fully
        // unwound.
        vapeur(entite, facade);
        Foyer.fumee(entite, facade, 0d, 6d, -5d);
    }

    /** Les particules qui s'élèvent de la cuve tant qu'elle est chaude et pas
     *  prête : au plus une par tick, plus fréquentes avant 0.55 de cuisson. */
    private static void vapeur(PralineuseBlockEntity entite, Direction facade) {
        long tick = entite.m_58904_().m_46467_();
        // Rendering runs every frame, so the last tick is stored to allow at most one puff per
        // tick. Nothing rises when the tank is cold or the pralines are ready.
        if (entite.particules == tick || !entite.chaud() || entite.prete()) return;
        entite.particules = tick;
        RandomSource hasard = entite.m_58904_().m_213780_();
        // A bound of 1 always returns 0, so there is a puff every tick before 0.55 and one tick in
        // three after.
        if (hasard.m_188503_(entite.cuisson() < 0.55f ? 1 : 3) != 0) return;
        double angle = hasard.m_188500_() * Math.PI * 2;
        double r = hasard.m_188500_() * 4.0;
        // The puffs start within 4 px of the centre, 9.5 px up, and rise at 0.04 per tick.
        Vec3 point = Dessin.monde(entite.m_58899_(), facade, r * Math.cos(angle), 9.5, r * Math.sin(angle));
        entite.m_58904_().m_7106_(
            entite.cuisson() < 0.55f ? ParticleTypes.f_123772_
                : ParticleTypes.f_123790_,
            point.f_82479_, point.f_82480_, point.f_82481_, 0, 0.04, 0);
    }
}
