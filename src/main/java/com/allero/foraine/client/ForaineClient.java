package com.allero.foraine.client;

import com.morecubic.port1201.RegisterClientExtensionsEvent;
import com.allero.foraine.Foraine;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Enregistrement du rendu de la foraine : les rendus des machines et le rendu 3D des objets des douceurs. */
public final class ForaineClient {

    private ForaineClient() {}

    /** Le rendu 3D de chaque bloc machine, branché sur son BE. */
    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers event) {
        // Each block entity type gets its own renderer; the constructors are handed the provider
        // context.
        event.registerBlockEntityRenderer(Foraine.CHURRERA_BE.get(), ChurreraRenderer::new);
        event.registerBlockEntityRenderer(Foraine.GAUFRIER_BE.get(), GaufrierRenderer::new);
        event.registerBlockEntityRenderer(Foraine.CREPIERE_BE.get(), CrepiereRenderer::new);
        event.registerBlockEntityRenderer(Foraine.POPCORN_BE.get(), PopcornRenderer::new);
        event.registerBlockEntityRenderer(Foraine.BARBE_A_PAPA_BE.get(), BarbeAPapaRenderer::new);
        event.registerBlockEntityRenderer(Foraine.PRALINEUSE_BE.get(), PralineuseRenderer::new);
    }

    /** Le rendu 3D des objets des douceurs. */
    @SubscribeEvent
    static void extensions(RegisterClientExtensionsEvent event) {
        // A single extension serves all seven items listed below, so they share one renderer.
        event.registerItem(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer rendu;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused for every later call
                // and every item.
                if (rendu == null) rendu = new RenduDouceurs.Objets();
                return rendu;
            }
        }, Foraine.CHURROS.get(), Foraine.GAUFRE.get(), Foraine.CREPE.get(), Foraine.POPCORN.get(),
           Foraine.BARBE_A_PAPA.get(), Foraine.CACAHUETES_ENROBEES.get(), Foraine.AMANDES_ENROBEES.get());
    }
}
