// Small working replacement for com.bakery's client.RenduPain (the bakery mod): written from morefood_pastry's calls.
package com.bakery.client;

import com.bakery.meuble.MeubleBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.model.data.ModelData;

/** Places standalone block models in the furniture frame (pixels, origin at the block centre, floor level). */
public final class RenduPain {
    private static final RandomSource HASARD = RandomSource.m_216327_();
    private static final Direction[] COTES = {null, Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST};

    private RenduPain() {}

    /** Draws the model tinted argb at (x, y, z) pixels, turned by lacet degrees, scaled (sx, sz, height sy). */
    public static void poser(ResourceLocation modele, int argb, float x, float y, float z, float lacet, float sx,
                             float sz, float sy, PoseStack pose, MultiBufferSource tampons, int lumiere,
                             int recouvrement) {
        pose.m_85836_();
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        pose.m_252781_(Axis.f_252436_.m_252977_(lacet));
        pose.m_85841_(sx, sy, sz);
        // The model's origin is its corner: centred on x and z.
        pose.m_252880_(-0.5f, 0f, -0.5f);
        BakedModel bake = Minecraft.m_91087_().m_91304_().getModel(modele);
        VertexConsumer tampon = tampons.m_6299_(RenderType.m_110463_());
        float r = (argb >> 16 & 255) / 255f, g = (argb >> 8 & 255) / 255f, b = (argb & 255) / 255f;
        for (Direction cote : COTES) {
            HASARD.m_188584_(42L);
            for (BakedQuad quad : bake.getQuads(null, cote, HASARD, ModelData.EMPTY, null)) {
                tampon.putBulkData(pose.m_85850_(), quad, r, g, b, 1f, lumiere, recouvrement, false);
            }
        }
        pose.m_85849_();
    }

    /** Moves the pose to the block centre (floor level) and turns it towards the facing. */
    public static void versLaFacade(PoseStack pose, Direction facade) {
        pose.m_252880_(0.5f, 0f, 0.5f);
        pose.m_252781_(Axis.f_252436_.m_252977_(MeubleBlock.versLaFacade(facade)));
    }
}
