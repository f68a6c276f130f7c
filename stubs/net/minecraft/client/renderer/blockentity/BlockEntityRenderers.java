// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderers (SRG names): the block-entity renderer providers by type.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private BlockEntityRenderers() {
    }

    /** register (Forge's EntityRenderersEvent.RegisterRenderers hands on here) */
    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type,
                                                        BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Not vanilla: the renderer of one type from its provider, null when none was registered. */
    static BlockEntityRenderer<?> creer(BlockEntityType<?> type, BlockEntityRendererProvider.Context context) {
        BlockEntityRendererProvider<?> provider = PROVIDERS.get(type);
        return provider == null ? null : provider.m_173570_(context);
    }

    /** Not vanilla (the frame's part): draws every loaded block entity of the level once; returns how many had a renderer. */
    public static int dessinerNiveau(Level level, float partialTick) {
        BlockEntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_167982_();
        int dessines = 0;
        for (BlockEntity be : level.entitesBlocs()) {
            if (dispatcher.dessiner(be, partialTick)) dessines++;
        }
        return dessines;
    }
}
