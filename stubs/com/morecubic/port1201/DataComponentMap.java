// Small working replacement for com.morecubic.port1201's DataComponentMap (components a block entity gives back): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> valeurs;

    private DataComponentMap(Map<DataComponentType<?>, Object> valeurs) {
        this.valeurs = valeurs;
    }

    /** Writes every component onto the stack. */
    void poserSur(ItemStack stack) {
        valeurs.forEach((type, valeur) -> poser(stack, type, valeur));
    }

    @SuppressWarnings("unchecked")
    private static <T> void poser(ItemStack stack, DataComponentType<T> type, Object valeur) {
        Composants.set(stack, type, (T) valeur);
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> valeurs = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            valeurs.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            return new DataComponentMap(new LinkedHashMap<>(valeurs));
        }
    }
}
