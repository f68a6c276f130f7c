// Small working replacement for com.morecubic.port1201's DeferredHolder (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registre;
    private final ResourceLocation id;
    private T valeur;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registre, ResourceLocation id) {
        this.registre = registre;
        this.id = id;
    }

    /** The registered value; throws IllegalStateException before its RegisterEvent has run. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (valeur == null) {
            Registry<R> r = BuiltInRegistries.registre(registre);
            if (!r.m_7804_(id)) {
                throw new IllegalStateException("Registry object " + id + " (" + registre.m_135782_()
                        + ") is not registered yet: its DeferredRegister must be attached with register(modBus)"
                        + " and the RegisterEvent must have been posted");
            }
            valeur = (T) r.m_7745_(id);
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
