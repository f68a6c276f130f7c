// Small working replacement for com.morecubic.port1201's Codecs (the 1.21 non-empty ingredient codec over 1.20.1): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public final class Codecs {
    private Codecs() {
    }

    /** What each decoded ingredient was read from ("item" or "tag", and the id), so it encodes back the same. */
    private static final Map<Ingredient, String[]> SOURCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** {"item": id} (a known, non-air item) or {"tag": id}; anything else is an error. */
    public static final Codec<Ingredient> INGREDIENT_NONEMPTY = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
            // Only ingredients this codec decoded can be encoded, while vanilla 1.21's non-empty
            // ingredient codec encodes any ingredient.
            String[] source = SOURCES.get(input);
            if (source == null) {
                return DataResult.error(() -> "Cannot encode an ingredient that was not read by this codec");
            }
            return DataResult.success(ops.createMap(Map.of(source[0], ops.createString(source[1]))));
        }

        @Override
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            // Only a single object with "item" or "tag" is read, while vanilla 1.21 also accepts a
            // list of such entries.
            return ops.getMap(input).flatMap(champs -> {
                String cle = champs.containsKey("item") ? "item" : champs.containsKey("tag") ? "tag" : null;
                if (cle == null) {
                    return DataResult.error(() -> "Empty ingredient: expected \"item\" or \"tag\" in " + input);
                }
                return ops.getStringValue(champs.get(cle)).flatMap(texte -> {
                    ResourceLocation id = ResourceLocation.m_135820_(texte);
                    if (id == null) {
                        return DataResult.error(() -> "Bad ingredient id: " + texte);
                    }
                    Ingredient ingredient;
                    if (cle.equals("tag")) {
                        ingredient = Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, id));
                    } else {
                        Item item = BuiltInRegistries.f_257033_.m_7804_(id) ? BuiltInRegistries.f_257033_.m_7745_(id) : null;
                        if (item == null || item == Items.f_41852_) {
                            return DataResult.error(() -> "Unknown or empty ingredient item: " + texte);
                        }
                        ingredient = Ingredient.m_43929_(item);
                    }
                    SOURCES.put(ingredient, new String[] {cle, id.toString()});
                    return DataResult.success(Pair.of(ingredient, ops.empty()));
                });
            });
        }
    };
}
