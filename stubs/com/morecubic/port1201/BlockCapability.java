// Small working replacement for com.morecubic.port1201's BlockCapability (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A block capability by name: the same name gives the same capability. */
public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> PAR_NOM = new HashMap<>();

    private final ResourceLocation name;
    private final Class<T> type;

    private BlockCapability(ResourceLocation name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> type, Class<C> contexte) {
        BlockCapability<?, ?> cap = PAR_NOM.computeIfAbsent(name, n -> new BlockCapability<>(n, type));
        // Only the type is checked and contexte is ignored, while NeoForge's create also throws
        // when a reused name has another context class.
        if (cap.type != type) {
            throw new IllegalArgumentException("Capability " + name + " already exists for " + cap.type.getName());
        }
        return (BlockCapability<T, C>) cap;
    }

    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) {
        return create(name, type, Void.class);
    }

    @Override
    public String toString() {
        return "BlockCapability[" + name + "]";
    }
}
