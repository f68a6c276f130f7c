// Small working replacement for com.morecubic.port1201's DeferredHolder (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T valeur;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    /** The registered value; throws IllegalStateException before its RegisterEvent has run. */
    @Override
    public T get() {
        if (valeur == null) {
            throw new IllegalStateException("Registry object " + id
                    + " is not registered yet: its DeferredRegister must be attached with register(modBus)"
                    + " and the RegisterEvent must have been posted");
        }
        return valeur;
    }

    public ResourceLocation getId() {
        return id;
    }

    void poser(T v) {
        valeur = v;
    }
}
