/*
 * Draws the piece in progress on a marble block entity, choosing its shape from the entity's
 * current step and animating the last gesture. Each frame, the game time plus the partial tick
 * gives an elapsed time since quand(). That elapsed time drives a 0-to-1 progress value and a
 * bounce factor that most steps share. The pose is pushed, turned toward the block's FACING,
 * filled by the step's drawing call and then popped, so the rotation is undone afterwards. Simple
 * steps place one model in the raw-dough tint, while assembled pastries are handed to the
 * RenduTarte, RenduChoux, RenduMilleFeuille and RenduEntremets helpers.
 */
package com.allero.client;

import com.bakery.client.RenduPain;
import com.bakery.client.RenduPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.casserole.Preparation;
import com.allero.marbre.MarbreBlock;
import com.allero.marbre.MarbreBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Rendu du travail en cours sur le marbre, étape par étape. */
public class MarbreRenderer implements BlockEntityRenderer<MarbreBlockEntity> {

    /**
     * Piece models resolve through PatisserieClient.modele, so each one lives under the
     * block/piece/ path; RechaudRenderer reuses BOULE and DISQUE.
     */
    public static final ResourceLocation BOULE = PatisserieClient.modele("piece/boule");
    public static final ResourceLocation DISQUE = PatisserieClient.modele("piece/disque");
    public static final ResourceLocation FOND = PatisserieClient.modele("piece/fond");

    /** Teinte de la pâte crue (ton beurre). */
    static final int CRUE = 0xfff0d498;

    /** Échelle des pièces montées sur le marbre. */
    static final float MONTAGE = 1.3f;

    /**
     * The renderer keeps no state, so the provider context is ignored and each frame reads
     * everything from the block entity.
     */
    public MarbreRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(MarbreBlockEntity b, float tick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        // Without a level there is no game time to animate from; returning here, before the push,
        // keeps the pose stack balanced.
        if (b.m_58904_() == null) return;
        float temps = b.m_58904_().m_46467_() + tick;
        // progression de l'animation sur 8 ticks depuis le dernier geste
        float t = Mth.m_14036_((temps - b.quand()) / 8f, 0f, 1f);
        // rebond élastique (retombe sur la fin)
        float rebond = 1f - 0.15f * Mth.m_14031_(t * 3.1415927f) * (1f - t);
        // hauteur du plan de travail, en seizièmes de bloc
        float y = 14f;

        // Every case of the switch draws inside this pushed pose, which is popped once at the end,
        // including for the empty default case.
        pose.m_85836_();
        RenduPain.versLaFacade(pose, b.m_58900_().m_61143_(MarbreBlock.FACING));

        switch (b.etape()) {
            // The ball is squashed inversely to its height, so the volume roughly holds. At t =
            // 0.5, rebond = 1 - 0.15 * 1 * 0.5 = 0.925, which gives a height scale of 0.925 and a
            // width of 1/0.925 ≈ 1.08.
            case BOULE -> {
                // compresse à la pliure, regonfle en montant
                float compresse = 1f / rebond;
                RenduPain.poser(BOULE, CRUE, 0, y, 0, 0,
                        compresse, compresse, rebond, pose, buffers, light, overlay);
            }
            // The radius grows from the size before the latest rolling to the size after it. With
            // roulages() = 2 it runs from 3.5 + 1.6 = 5.1 to 3.5 + 3.2 = 6.7 as t goes from 0 to
            // 1.
            case ABAISSE -> {
                // le disque s'élargit à chaque roulage
                float r = Mth.m_14179_(t, 3.5f + 1.6f * (b.roulages() - 1),
                        3.5f + 1.6f * b.roulages());
                RenduPain.poser(DISQUE, CRUE, 0, y, 0, 0,
                        r, r, 1f, pose, buffers, light, overlay);
            }
            // Only the height takes the bounce, so the raw base keeps its full footprint.
            case FOND_CRU -> RenduPain.poser(FOND, CRUE, 0, y, 0, 0,
                    1f, 1f, rebond, pose, buffers, light, overlay);
            // The tart is drawn whole (PARTS), with its fruit colour caramelised against the glaze
            // colour, and it bounces with the last gesture.
            case FOND_CUIT -> {
                RenduTarte.tarte(RenduTarte.PARTS, b.cremeTarte(), b.forme(),
                        RenduTarte.caramelise(b.couleurFruit(), b.couleurNappe()),
                        b.couronnes(), b.nappe(), false, rebond, 0, y, 0, 1f,
                        pose, buffers, light, overlay);
                // The decoration is added only once creme() is set, on top of the same base
                // position.
                if (b.creme())
                    RenduTarte.decor(b.tarte(), RenduTarte.PARTS, 0, y, 0, 1f,
                            pose, buffers, light, overlay);
            }
            case PLAQUE -> RenduPiece.plaque(b.plaque(), 0, 0, y, 0, pose, buffers, light, overlay);
            // Each 2.5 ticks since the last gesture adds one rosette, clamped to 1..ROSACES. After
            // 6 ticks, for example, there are (int) 2.4 + 1 = 3. Without a collar, no rosette is
            // drawn.
            case CHOU -> {
                // les rosaces de la collerette apparaissent une à une, jusqu'à huit
                int rosaces = b.collerette() == null ? 0
                        : Mth.m_14045_((int) ((temps - b.quand()) / 2.5f) + 1, 1, RenduChoux.ROSACES);
                // The bounce is held at 1 while the rosettes are still appearing, so the choux
                // does not wobble mid-piping.
                float r = b.collerette() != null && rosaces < RenduChoux.ROSACES ? 1f : rebond;
                RenduChoux.religieuse(0, y, 0, MONTAGE, b.garniture(), b.glacage(),
                        b.tete(), b.glacageTete(), b.collerette(), rosaces, 0,
                        r, pose, buffers, light, overlay);
            }
            // With tete() set, all rosettes show at once. Otherwise one appears each 1.5 ticks, so
            // 3 ticks gives 2 + 1 = 3, up to PB_ROSACES.
            case PARIS_BREST -> {
                // la garniture se poche rosace par rosace, jusqu'à seize
                int rosaces = b.garniture() == null ? 0 : b.tete() ? RenduChoux.PB_ROSACES
                        : Mth.m_14045_((int) ((temps - b.quand()) / 1.5f) + 1, 1, RenduChoux.PB_ROSACES);
                float r = b.garniture() != null && !b.tete() && rosaces < RenduChoux.PB_ROSACES
                        ? 1f : rebond;
                RenduChoux.parisBrest(b.tranche(), b.garniture(), rosaces,
                        b.tete(), b.sucre(), r, 0, y, 0, 1f,
                        pose, buffers, light, overlay);
            }
            case MACARONS -> {
                /*quatre colonnes : les coques du dessous, garnies, puis celles
                 du dessus qui viennent s'y assembler par paires*/
                float pas = 3.8f;
                // Paired columns exist only once assembles() is set; before that, every top shell
                // stays in its own row.
                int paires = b.assembles() ? b.paires() : 0;
                // Shell k sits in column k % 4, at x = (col - 1.5) * 3.8. Column 0 is therefore at
                // -5.7 and column 3 at +5.7, centred on the block. Indices 0-3 form the front row
                // (z 2.2) and later ones the back row (z -2.6).
                for (int k = 0; k < b.coques().size(); k++) {
                    int col = k % 4;
                    float x = (col - 1.5f) * pas;
                    boolean dessous = k < 4;
                    // A top shell whose column is already paired is drawn as part of the bottom
                    // macaron, so drawing it again here would show it twice.
                    if (!dessous && col < paires) continue; // déjà collée dessous
                    if (dessous) {
                        // Creams fill the columns from the left; a column past the list has no
                        // cream.
                        Preparation creme = col < b.cremes().size()
                                ? b.cremes().get(col) : null;
                        // la dernière crème posée rebondit tant que rien n'est assemblé
                        float r = col == b.cremes().size() - 1 && !b.assembles()
                                ? rebond : 1f;
                        RenduChoux.macaron(b.coques().get(k), creme, col < paires,
                                0, r, x, y, 2.2f, MONTAGE, pose, buffers, light, overlay);
                    } else {
                        RenduChoux.coqueMacaron(b.coques().get(k), x, y, -2.6f,
                                MONTAGE, pose, buffers, light, overlay);
                    }
                }
            }
            // The sheet's extent moves from the previous rolling count, floored at 0, to the
            // current one and is then halved. With roulages() = 3 and t = 0.5 that gives 2.5 / 2 =
            // 1.25. An unrolled sheet is passed 0.
            case FEUILLE -> {
                // étalée : la feuille s'étire à chaque roulage
                float avance = Mth.m_14179_(t, Math.max(0, b.roulages() - 1),
                        b.roulages()) / 2f;
                RenduMilleFeuille.feuilleCrue(b.roulages() == 0 ? 0 : avance, y,
                        pose, buffers, light, overlay);
            }
            // These helpers receive the block entity and the time themselves, so they can drive
            // their own step-specific animation.
            case MILLE_FEUILLE -> RenduMilleFeuille.montage(b, temps, y,
                    pose, buffers, light, overlay);
            case ENTREMETS -> RenduEntremets.montage(b, temps, y,
                    pose, buffers, light, overlay);
            case PROFITEROLES -> RenduChoux.profiteroles(b.etages(),
                    b.garniture(), b.glacage(), 0, y, 0, 1f,
                    pose, buffers, light, overlay);
            case ECLAIR -> RenduChoux.eclair(0, y, 0, MONTAGE, b.garniture(),
                    b.glacage(), 0, rebond, pose, buffers, light, overlay);
            default -> { }
        }
        // This pops the pose pushed before the switch, so the facade rotation does not carry over
        // to the next block entity.
        pose.m_85849_();
    }
}
