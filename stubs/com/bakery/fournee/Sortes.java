// Small working replacement for com.bakery's fournee.Sortes (the bakery mod): written from morefood_pastry's calls.
package com.bakery.fournee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/** The sortes by id; mods register theirs while they are constructed (possibly in parallel). */
public final class Sortes {
    private static final Map<ResourceLocation, Sorte> SORTES = new ConcurrentHashMap<>();

    private Sortes() {}

    public static void enregistrer(Sorte sorte) {
        // A second registration under the same id replaces the first (a mod built twice in one JVM).
        SORTES.put(sorte.id(), sorte);
    }

    /** Every sorte registered, by id (what the start prints). */
    public static java.util.Collection<Sorte> toutes() {
        return java.util.List.copyOf(SORTES.values());
    }

    /** The sorte with that id, or null. */
    public static Sorte get(ResourceLocation id) {
        return SORTES.get(id);
    }
}
