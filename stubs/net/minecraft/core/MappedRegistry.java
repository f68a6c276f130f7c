// Stand-in for Minecraft 1.20.1's net.minecraft.core.MappedRegistry: a registry kept in insertion order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaut;
    private final Map<ResourceLocation, T> parId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> parValeur = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaut) {
        this.key = key;
        this.defaut = defaut;
    }

    @Override
    public synchronized T m_7745_(ResourceLocation id) {
        T valeur = id == null ? null : parId.get(id);
        return valeur != null || defaut == null ? valeur : parId.get(defaut);
    }

    @Override
    public synchronized ResourceLocation m_7981_(T value) {
        ResourceLocation id = parValeur.get(value);
        return id != null || defaut == null ? id : defaut;
    }

    @Override
    public synchronized boolean m_7804_(ResourceLocation id) {
        return parId.containsKey(id);
    }

    @Override
    public synchronized Set<ResourceLocation> m_6566_() {
        // This is a snapshot copy; vanilla's key set is an unmodifiable live view.
        return Set.copyOf(parId.keySet());
    }

    @Override
    public synchronized <V extends T> V enregistrer(ResourceLocation id, V value) {
        if (parId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        }
        parId.put(id, value);
        parValeur.put(value, id);
        return value;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return java.util.List.copyOf(parId.values()).iterator();
    }
}
