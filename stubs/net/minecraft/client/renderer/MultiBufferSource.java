// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (SRG names): vertex buffers by render type (they draw nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);
}
