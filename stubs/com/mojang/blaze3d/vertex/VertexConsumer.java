// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer (with Forge's putBulkData): takes vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface VertexConsumer {
    /** Forge: puts a quad, tinted, under the pose (nothing is drawn). */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha,
                             int light, int overlay, boolean readExistingColor) {
    }
}
