// Stand-in for Forge 1.20.1's net.minecraftforge.client.event.EntityRenderersEvent: only RegisterRenderers, as morefood_pastry calls it.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Posted on the mod bus by the client start: block-entity renderers by type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> rendus = new LinkedHashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                       BlockEntityRendererProvider<T> provider) {
            rendus.put(type, provider);
            BlockEntityRenderers.m_173590_(type, provider);
        }

        /** Not Forge: what was registered, read by the host after the event. */
        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> rendus() {
            return Collections.unmodifiableMap(rendus);
        }
    }
}
