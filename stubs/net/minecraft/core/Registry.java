// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (SRG names): a registry by id, with only what morefood_pastry calls.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The entry under that id; null, or the registry's default entry (air) when there is none. */
    T m_7745_(ResourceLocation id);

    ResourceLocation m_7981_(T value);

    boolean m_7804_(ResourceLocation id);

    Set<ResourceLocation> m_6566_();

    /** Not vanilla: what a registration (RegisterEvent) calls; a second value under one id is refused. */
    <V extends T> V enregistrer(ResourceLocation id, V value);
}
