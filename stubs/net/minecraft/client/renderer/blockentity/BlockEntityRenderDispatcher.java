// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: the renderers of every block-entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    /** Packed light of a fully lit block (block and sky at 15) and OverlayTexture.NO_OVERLAY. */
    public static final int LUMIERE = 0xF000F0, SANS_RECOUVREMENT = 655360;
    /** Buffers that draw nothing. */
    public static final MultiBufferSource RIEN = type -> new com.mojang.blaze3d.vertex.VertexConsumer() {
    };

    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> rendus = new HashMap<>();

    /** Not vanilla: the block entity's renderer, built once from its registered provider (null if none). */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> rendu(E be) {
        return (BlockEntityRenderer<E>) rendus.computeIfAbsent(be.m_58903_(),
                type -> BlockEntityRenderers.creer(type, new BlockEntityRendererProvider.Context()));
    }

    /** Not vanilla: draws one block entity at its block, with a fresh pose, into buffers that draw nothing; false when it has no renderer. */
    public <E extends BlockEntity> boolean dessiner(E be, float partialTick) {
        BlockEntityRenderer<E> rendu = rendu(be);
        if (rendu == null) return false;
        PoseStack pose = new PoseStack();
        pose.m_252880_(be.m_58899_().m_123341_(), be.m_58899_().m_123342_(), be.m_58899_().m_123343_());
        rendu.m_6922_(be, partialTick, pose, RIEN, LUMIERE, SANS_RECOUVREMENT);
        if (!pose.m_85851_()) throw new IllegalStateException("Pose stack not empty after drawing " + be.m_58903_());
        return true;
    }
}
