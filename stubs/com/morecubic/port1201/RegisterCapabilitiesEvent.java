// Small working replacement for com.morecubic.port1201's RegisterCapabilitiesEvent (a mod-bus event, NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    /** What a block entity offers for a capability in a context (null: nothing). */
    @FunctionalInterface
    public interface Fournisseur<O, C, T> {
        T getCapability(O objet, C contexte);
    }

    /** capability -> block-entity type -> provider, read by Caps.get. */
    static final Map<BlockCapability<?, ?>, Map<BlockEntityType<?>, Fournisseur<BlockEntity, Object, Object>>> FOURNISSEURS =
            new HashMap<>();

    RegisterCapabilitiesEvent() {
    }

    /** Host hook: posts the event on a mod bus, once per mod, after the block-entity types are registered. */
    public static void poster(IEventBus modBus) {
        modBus.post(new RegisterCapabilitiesEvent());
    }

    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap,
            BlockEntityType<? extends BE> type, Fournisseur<? super BE, C, T> provider) {
        Fournisseur<BlockEntity, Object, Object> f = (be, c) -> provider.getCapability((BE) be, (C) c);
        synchronized (FOURNISSEURS) {
            FOURNISSEURS.computeIfAbsent(cap, k -> new HashMap<>()).put(type, f);
        }
    }
}
