/*
 * Draws the cotton candy machine's moving parts each frame and spawns its sparks. Inside a pose
 * turned toward the block's facing, a nested pose raised to TETE_Y holds the spinning head, the
 * heater and the waiting sugar cubes. The cloud is drawn after that nested pose closes, so the
 * head's spin does not apply to it, and it turns slowly on its own. etincelles runs last with the
 * same facing.
 */
package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.BarbeAPapaBlockEntity;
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
 * Rend la machine à barbe à papa : une tête de métal qui tourne, la
 * résistance autour, et le nuage de sucre filé qui grandit.
 */
public class BarbeAPapaRenderer implements BlockEntityRenderer<BarbeAPapaBlockEntity> {
    static final ResourceLocation TETE = Dessin.modele("barbe_tete");
    static final ResourceLocation RESISTANCE = Dessin.modele("barbe_resistance");
    static final ResourceLocation NUAGE = Dessin.modele("barbe_nuage");

    static final float TETE_Y = 7.0f;

    public BarbeAPapaRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(BarbeAPapaBlockEntity b, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Without a level there is no game time, and etincelles also reads the level, so the whole
        // render is skipped.
        if (b.m_58904_() == null) return;
        // Game time plus the partial tick advances the spins smoothly between ticks.
        float t = b.m_58904_().m_46467_() + partiel;
        Direction facade = b.m_58900_().m_61143_(MachineBlock.FACING);

        pose.m_85836_();
        RenduPain.versLaFacade(pose, facade);

        pose.m_85836_();
        Dessin.px(pose, 0, TETE_Y, 0);
        // The head turns 47 degrees per unit of t while tourne() holds, and rests at angle 0
        // otherwise.
        Dessin.lacet(pose, b.tourne() ? t * 47f : 0f);
        Dessin.piece(TETE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);

        // la résistance rougeoie à mesure que la tête chauffe
        if (b.chaleur() > 0.15f) {
            // The tint blends from dark red toward white as chaleur() rises. It is lit with the
            // fixed PLEIN_JOUR value instead of the block light.
            int rouge = Dessin.melange(0xFF401008, 0xFFFFFFFF, b.chaleur());
            Dessin.piece(RESISTANCE, rouge, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
        }

        // les morceaux de sucre qui attendent dans la tête
        if (b.sucre() > 0) {
            // Each sugar unit adds two cubes to a base of three, so sucre() of 2 draws 7 cubes.
            for (int k = 0; k < 3 + b.sucre() * 2; k++) {
                pose.m_85836_();
                Dessin.px(pose, 0.6f * (Dessin.hasard(k, 1) - 0.5f), 2.3f,
                        0.6f * (Dessin.hasard(k, 2) - 0.5f));
                pose.m_85841_(0.35f, 0.3f, 0.35f);
                Dessin.piece(RenduDouceurs.CUBE, 0xFFFFFFFF,
                        pose, tampons, lumiere, recouvrement);
                pose.m_85849_();
            }
        }
        pose.m_85849_();

        // le nuage grandit avec le sucre filé
        float n = b.nuage();
        if (n > 0) {
            pose.m_85836_();
            Dessin.lacet(pose, t * 3f);
            // At n = 0.5 the cloud is 0.9 wide and 0.725 tall, and the voile value passed below is
            // 0.65.
            float large = 0.8f + 0.2f * n;
            pose.m_85841_(large, 0.45f + 0.55f * n, large);
            Dessin.px(pose, 0, (TETE_Y + 3.4f) * (1f - 1f / (0.45f + 0.55f * n)) * 0f, 0);
            Dessin.voile(NUAGE, b.couleurNuage(), 0.35f + 0.6f * n, pose, tampons, lumiere,
                    recouvrement);
            pose.m_85849_();
        }
        pose.m_85849_();

        etincelles(b, facade);
    }

    private static void etincelles(BarbeAPapaBlockEntity b, Direction facade) {
        long tick = b.m_58904_().m_46467_();
        // The shared particules field allows at most one try per game tick. Sparks need heat and a
        // cloud strictly between 0 and 1.
        if (b.particules == tick || !b.chaud() || b.nuage() <= 0 || b.nuage() >= 1) return;
        b.particules = tick;
        RandomSource hasard = b.m_58904_().m_213780_();
        if (hasard.m_188503_(2) != 0) return;
        double angle = hasard.m_188500_() * Math.PI * 2;
        // The point lies on a circle of radius 6.5 at height 12.8 in the block's frame. The
        // particle drifts outward along the same angle and upward.
        Vec3 p = Dessin.monde(b.m_58899_(), facade,
                6.5 * Math.cos(angle), 12.8, 6.5 * Math.sin(angle));
        b.m_58904_().m_7106_(ParticleTypes.f_123790_, p.f_82479_, p.f_82480_, p.f_82481_,
                Math.cos(angle) * 0.02, 0.03, Math.sin(angle) * 0.02);
    }
}
