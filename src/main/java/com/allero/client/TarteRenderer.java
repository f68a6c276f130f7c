/*
 * Draws each placed tart by reading how many parts remain from the block's state and handing the
 * entity's tart content to RenduTarte, which composes the pieces and the decoration.
 */
package com.allero.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.allero.tarte.TarteBlock;
import com.allero.tarte.TarteBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class TarteRenderer implements BlockEntityRenderer<TarteBlockEntity> {

    public TarteRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(TarteBlockEntity t, float partiel, PoseStack pose,
            MultiBufferSource tampons, int lumiere, int recouvrement) {
        int parts = t.m_58900_().m_61143_(TarteBlock.PARTS);
        // Fixed origin (8, 0.3, 8) at scale 1; the remaining part count also bounds the arc over
        // which the decoration is placed.
        RenduTarte.tarte(t.tarte(), parts, 8.0F, 0.3F, 8.0F, 1.0F,
                pose, tampons, lumiere, recouvrement);
    }
}
