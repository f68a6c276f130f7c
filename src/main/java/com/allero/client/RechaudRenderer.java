package com.allero.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.rechaud.RechaudBlock;
import com.allero.rechaud.RechaudBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Le réchaud : la flamme vacillante quand il est allumé, puis le contenu
 * de la casserole qui monte, frémit et prend. */
public class RechaudRenderer implements BlockEntityRenderer<RechaudBlockEntity> {

    public static final ResourceLocation FLAMME =
            PatisserieClient.modele("piece/flamme");

    private static final float FOND = 10.2f;
    private static final float RAYON = 4.15f;

    public RechaudRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(RechaudBlockEntity e, float tick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        // When m_58904_() returns null, nothing is drawn and no pose is pushed.
        if (e.m_58904_() == null) return;
        float temps = e.m_58904_().m_46467_() + tick;
        pose.m_85836_();
        RenduPain.versLaFacade(pose, e.m_58900_().m_61143_(RechaudBlock.FACING));

        if (e.allume()) {
            // Flicker ranges from 0.92 to 1.08. The flame turns with temps * 3 and uses a fixed
            // light value instead of light, so its brightness does not follow the block's light.
            float vacille = 1f + 0.08f * Mth.m_14031_(temps * 1.7f);
            RenduPain.poser(FLAMME, 0xffffffff, 0, 0, 0, temps * 3f,
                    1f, 1f, vacille, pose, buffers, 0xf000f0, overlay);
        }
        boolean prete = e.prete() != null;
        if (!e.vide()) {
            float prise = e.prise();
            int teinte = e.teinte();
            // Premiers bouillons : un bruissement de surface (sin lent sur la hauteur)
            float fremit = e.chaleur() > 0.6f && !prete
                    ? 0.12f * Mth.m_14031_(temps * 0.9f) : 0;
            // soulèvement passager, sur 10 ticks à partir de quand()
            float mijote = Mth.m_14036_((temps - e.quand()) / 10f, 0f, 1f);
            // This is 0 at quand() and again 10 ticks later, peaking at 0.25 after 5 ticks. The
            // disc spin is also scaled by mijote, so the disc stays still before quand().
            float mijoter = 0.25f * Mth.m_14031_(mijote * 3.1415927f);
            // sans liquide, la hauteur suit le nombre d'ingrédients
            float base = e.liquide().isEmpty() && !prete
                    ? 1f + 0.25f * e.contenu().size() : 2.2f;
            // à froid, l'appareil foisonne avec la prise
            float mousse = e.froid() ? 1.2f * prise : 0;
            float pleine = base + 0.9f * prise + mousse + fremit + mijoter;
            // prête : la hauteur suit les portions restantes
            float haut = prete ? 1.6f + e.portions() * (e.froid() ? 0.9f : 0.6f)
                    : pleine;
            // With three ingredients and no liquid, base is 1.75. A ready cold pot with 4 portions
            // stands at 1.6 + 4 * 0.9 = 5.2. The vertical scale passed is haut / 0.6.
            RenduPain.poser(MarbreRenderer.DISQUE, teinte, 0, FOND, 0,
                    temps * 4f * mijote, RAYON, RAYON,
                    haut / 0.6f,
                    pose, buffers, light, overlay);
            if (prise > 0.2f) {
                // dès que l'appareil prend, un dôme se forme en surface
                float taille = 0.6f + 0.8f * prise;
                float large = e.froid() ? 1.45f * (1f + 0.3f * prise) : 1.45f;
                float gonfle = e.froid()
                        ? taille * 0.35f * (1f + 0.8f * prise) : taille * 0.35f;
                // The dome sits 0.3 below the top of the disc. At prise 0.5, hot, it is 1.45 wide
                // and 0.35 high; cold, it is about 1.67 wide and 0.49 high.
                RenduPain.poser(MarbreRenderer.BOULE, teinte, 0, FOND + haut - 0.3f, 0,
                        temps * 6f * mijote, large, large, gonfle,
                        pose, buffers, light, overlay);
            }
        }
        pose.m_85849_();
    }
}
