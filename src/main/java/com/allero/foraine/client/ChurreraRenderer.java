package com.allero.foraine.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.foraine.ChurreraBlockEntity;
import com.allero.foraine.Garnitures;
import com.allero.foraine.MachineBlock;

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
 * La churrera toute entière : un foyer qui brûle, une cuve d'huile, un
 * poussoir qui tourne au-dessus de la cuve, et la churro qui sort de la
 * douille, qui frit, qui se retourne, puis qui remonte sur sa grille.
 */
public class ChurreraRenderer implements BlockEntityRenderer<ChurreraBlockEntity> {

    static final ResourceLocation BRAS = Dessin.modele("churrera_bras");
    static final ResourceLocation CYLINDRE = Dessin.modele("churrera_cylindre");
    static final ResourceLocation TIGE = Dessin.modele("churrera_tige");
    static final ResourceLocation LEVIER = Dessin.modele("churrera_levier");
    static final ResourceLocation GRILLE = Dessin.modele("churrera_grille");
    static final ResourceLocation HUILE = Dessin.modele("churrera_huile");
    static final ResourceLocation FLAMME = Dessin.modele("flamme_bois");
    /** 24 fragments de la spirale, dessinés au fil de l'extrusion. */
    static final ResourceLocation[] SPIRALE = new ResourceLocation[24];
    /**
     * There is one sugar overlay per spiral fragment. The draw loop indexes both arrays with the
     * same k, so they must stay the same length.
     */
    static final ResourceLocation[] SUCRE = new ResourceLocation[24];
    static {
        for (int k = 0; k < 24; k++) {
            SPIRALE[k] = Dessin.modele("spirale_" + k);
            SUCRE[k] = Dessin.modele("spirale_sucre_" + k);
        }
    }

    // centre de la spirale
    static final float CX = 0.0f, CZ = -0.8f;
    /**
     * This is the oil surface height at full level. An oil bath that is almost empty sits at
     * 10.95.
     */
    static final float HUILE_PLEINE = 12.6f;

    static final float POTEAU_Z = 5.7f;
    /** Hauteur du bras en haut du poteau. */
    static final float HAUT_BRAS = 19.6f;

    static final float EXTRUSION = 46f;

    public ChurreraRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(ChurreraBlockEntity c, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        if (c.m_58904_() == null) return;
        float t = c.m_58904_().m_46467_() + partiel;
        Direction facade = c.m_58900_().m_61143_(MachineBlock.FACING);

        pose.m_85836_();
        RenduPain.versLaFacade(pose, facade);

        // le foyer bas, fente d'allumage
        Foyer.dessiner(c, t, 0, 1.2f, -4.4f, 5.6f, 3.4f, pose, tampons, lumiere, recouvrement);

        // la flamme
        if (c.allume()) {
            pose.m_85836_();
            Dessin.px(pose, 0, 9.05f, -0.8f);
            float h = 1f + 0.15f * Mth.m_14031_(t * 1.3f);
            pose.m_85841_(3.1f, h, 3.1f);
            Dessin.piece(FLAMME, 0xFFFFFFFF, pose, tampons, Dessin.PLEIN_JOUR, recouvrement);
            pose.m_85849_();
        }

        // la cuve et son huile
        float niveau = c.niveau();
        // The level reaches full height at 1/1.4 ≈ 0.71 and is clamped above that. At level 0.5
        // the surface is 10.95 + 1.65 × 0.7 ≈ 12.11.
        float yHuile = 10.95f + (HUILE_PLEINE - 10.95f) * Math.min(1f, niveau * 1.4f);
        if (niveau > 0) {
            pose.m_85836_();
            Dessin.px(pose, 0, yHuile, 0);
            // la teinte de l'huile suit sa chaleur
            int teinte = Dessin.melange(0xFF9C6C24, 0xFFD79838, c.chaleur());
            Dessin.piece(HUILE, teinte, pose, tampons,
                    c.chaleur() > 0.6f ? Math.max(lumiere & 0xFFFF0000, 0xA00000) | Math.max(lumiere & 0xFFFF, 0xA0) : lumiere,
                    recouvrement);
            pose.m_85849_();
        }

        ChurreraBlockEntity.Etape etape = c.etape();
        // avancement de l'extrusion pendant la friture
        float extrusion = etape == ChurreraBlockEntity.Etape.DANS_L_HUILE
                ? Dessin.avance(t, c.pousse(), EXTRUSION) : 1f;

        // la churro : la spirale s'allonge fragment par fragment
        if (etape != ChurreraBlockEntity.Etape.VIDE) {
            // There is always at least one fragment, so a churro that has just started is never
            // invisible. The count is the ceiling of extrusion × 24, so 0.5 gives 12. It must stay
            // at most 24, the length of SPIRALE.
            int morceaux = Math.max(1, Mth.m_14167_(extrusion * 24));
            if (etape == ChurreraBlockEntity.Etape.EGOUTTE && c.portions() == 1) {
                // une seule portion : une partie de la spirale seulement
                morceaux = 13;
            }
            pose.m_85836_();
            float y = yHuile - 0.25f;
            if (etape == ChurreraBlockEntity.Etape.EGOUTTE) {
                // This uses the same eased fraction as the grid, so the churro and the grid rise
                // together. The churro ends at 15 and the grid at 14.4.
                float fraction = Dessin.doux(Dessin.avance(t, c.sortie(), 14f));
                y = Mth.m_14179_(fraction, yHuile - 0.25f, 15f);
            }
            Dessin.px(pose, 0, y, CZ);
            // While flipping, the churro is lifted by up to 3.2 at mid-flip, where the sine of π/2
            // is 1. It is back at 0 when the turn ends.
            if (c.retourne()) Dessin.px(pose,
                    0, 3.2f * Mth.m_14031_(Dessin.avance(t, c.retournee(), 12f) * (float) Math.PI), 0);
            if (c.retourne()) Dessin.tangage(pose, 180f * Dessin.doux(Dessin.avance(t, c.retournee(), 12f)));
            pose.m_85841_(1.15f, 1.15f, 1.15f);                  // assez visible, pas une tache

            int dore = RenduDouceurs.doree(c.cuisson());
            boolean sucre = c.douceur().a("sucre");
            for (int k = 0; k < morceaux; k++) {
                Dessin.piece(SPIRALE[k], dore, pose, tampons, lumiere, recouvrement);
                if (sucre) Dessin.piece(SUCRE[k], 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
            }
            pose.m_85849_();

            // les garnitures en filets sur la churro égouttée
            if (etape == ChurreraBlockEntity.Etape.EGOUTTE) {
                for (String g : c.douceur().garnitures()) {
                    if (g.equals("sucre")) continue;        // déjà dessiné sur la spirale
                    pose.m_85836_();
                    Dessin.px(pose, 0, 15.75f, CZ);
                    // One portion uses a 3.0 disc, matching the 13-fragment partial spiral.
                    // Otherwise the disc is 5.4.
                    RenduDouceurs.filets(RenduDouceurs.disque(c.portions() == 1 ? 3.0f : 5.4f),
                            0, g.hashCode(), 6, 0.32f, Garnitures.couleur(g),
                            pose, tampons, lumiere, recouvrement);
                    pose.m_85849_();
                }
            }
        }

        // la grille qui remonte la churro hors de l'huile
        if (etape == ChurreraBlockEntity.Etape.EGOUTTE) {
            pose.m_85836_();
            float fraction = Dessin.doux(Dessin.avance(t, c.sortie(), 14f));
            // The grid starts 0.25 below the churro so it lifts the churro from underneath.
            Dessin.px(pose, 0, Mth.m_14179_(
                    fraction, yHuile - 0.5f, 14.4f), 0);
            Dessin.piece(GRILLE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
            pose.m_85849_();
        }

        // le poussoir, charge = pâte restante à pousser
        poussoir(c, t, extrusion, etape, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        particules(c, t, yHuile, facade);
        Foyer.fumee(c, facade, 0.0, 5.4, -5.8);
    }

    private static void poussoir(ChurreraBlockEntity c, float t, float extrusion,
                                 ChurreraBlockEntity.Etape etape, PoseStack pose,
                                 MultiBufferSource tampons, int lumiere, int recouvrement) {
        // The nozzle follows the spiral and the lever pumps only while frying with extrusion
        // unfinished. Otherwise the nozzle rests at (0, -1.4).
        boolean pousse = etape == ChurreraBlockEntity.Etape.DANS_L_HUILE && extrusion < 1f;
        float x = 0f, z = -1.4000001f;
        if (pousse) {
            // la douille suit la spirale, trois tours et quart du centre vers le bord
            // 3.25 turns × 2π ≈ 20.42 rad, so at extrusion = 1 the nozzle has made three and a quarter
            // turns.
            double theta = 20.420352248333657 * extrusion;
            // The radius grows from 0.92 to 5.52. The 1.15 factor is the same scale as the churro
            // itself, so the nozzle traces the spiral as drawn.
            float r = (0.8f + 4.0f * extrusion) * 1.15f;
            x = CX + r * (float) Math.cos(theta);
            z = CZ + r * (float) Math.sin(theta);
        }
        float yDouille = 13.4f;

        // le bras part du haut du poteau et pointe vers la douille.
        float dx = x - 0f;
        float dz = z - POTEAU_Z;
        float longueur = (float) Math.hypot(dx, dz);
        pose.m_85836_();
        Dessin.px(pose, 0, HAUT_BRAS, POTEAU_Z);
        // le cube s'étire selon Z après le lacet; le vecteur machine est (-dx, -dz).
        Dessin.lacet(pose, (float) Math.toDegrees(Math.atan2(-dx, -dz)));
        // The arm is stretched along Z to exactly the post-to-nozzle distance. With the nozzle at
        // rest that distance is 5.7 + 1.4 = 7.1.
        pose.m_85841_(1f, 1f, longueur);
        Dessin.piece(BRAS, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();

        pose.m_85836_();
        Dessin.px(pose, x, yDouille, z);
        Dessin.piece(CYLINDRE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
        // la tige monte avec la pâte chargée
        float charge = c.pate() / 2f;
        // While pushing, the half of the dough not yet extruded is added to the load. For example,
        // pate 1 with extrusion 0.5 gives 0.5 + 0.25 = 0.75.
        if (pousse) charge += (1f - extrusion) / 2f;
        pose.m_85836_();
        // The rod rises 4.8 per unit of load, so a load of 1 puts it at 6.0.
        Dessin.px(pose, 0, 1.2f + 4.8f * charge, 0);
        Dessin.piece(TIGE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();
        // le levier, qui s'actionne pendant la poussée
        pose.m_85836_();
        Dessin.px(pose, 1.9f, 5.7f, 0);
        float angle = pousse
                ? 30f - 42f * Math.abs(Mth.m_14031_(t * 0.45f)) : 30f;
        Dessin.roulis(pose, angle);
        Dessin.piece(LEVIER, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
        pose.m_85849_();
        // This closes the nozzle frame opened before the cylinder, leaving the stack as the caller
        // gave it.
        pose.m_85849_();
    }

    private static void particules(ChurreraBlockEntity c, float t, float yHuile,
                                   Direction facade) {
        long tick = c.m_58904_().m_46467_();
        // There is at most one batch per tick, and only when the oil is hotter than 0.6 and the
        // level is above zero.
        if (c.particules == tick || c.chaleur() < 0.6f || c.niveau() <= 0) return;
        c.particules = tick;
        RandomSource hasard = c.m_58904_().m_213780_();

        // bulles de friture : l'huile bouillonne davantage quand la pâte est dedans
        boolean friture = c.etape() == ChurreraBlockEntity.Etape.DANS_L_HUILE;
        int n = friture ? 3 : 1;
        for (int k = 0; k < n; k++) {
            double angle = hasard.m_188500_() * Math.PI * 2;
            // Frying bubbles land 0.6 to 5.8 from the spiral centre. Idle bubbles land anywhere
            // within 5.
            double r = friture ? 0.6 + hasard.m_188500_() * 5.2 : hasard.m_188500_() * 5.0;
            Vec3 p = Dessin.monde(c.m_58899_(), facade,
                    CX + r * Math.cos(angle), yHuile + 0.1, CZ + r * Math.sin(angle));
            c.m_58904_().m_7106_(friture ? ParticleTypes.f_123772_
                            : ParticleTypes.f_123790_,
                    p.f_82479_, p.f_82480_, p.f_82481_, 0, 0.02, 0);
        }
        // vapeur au-dessus de la friture
        if (friture && hasard.m_188503_(3) == 0) {
            Vec3 p = Dessin.monde(c.m_58899_(), facade,
                    CX + hasard.m_188583_() * 2, yHuile + 0.8, CZ + hasard.m_188583_() * 2);
            c.m_58904_().m_7106_(ParticleTypes.f_123790_, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0.05, 0);
        }
    }

    @Override
    public boolean m_5932_(ChurreraBlockEntity c) {
        return true;
    }
}
