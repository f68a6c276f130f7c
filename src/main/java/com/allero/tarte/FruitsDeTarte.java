/*
 * Loads the fruits that can be laid on a tart from JSON data files in the morefood_tarte folder on
 * every resource reload, and keeps them in one static list that lookups read. Each file is parsed
 * with a codec built around that file's own id. Files that cannot be read, or that name an unknown
 * shape, are logged and skipped. The accepted fruits are sorted by id and published as an
 * immutable list in a single assignment that replaces the previous list. de() then scans that list
 * in order.
 */
package com.allero.tarte;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.Codecs;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Catalogue des fruits déposables sur une tarte, chargé depuis
 * data/&lt;ns&gt;/morefood_tarte/*.json. Chaque fruit indique la forme sous laquelle il
 * garnit la tarte.
 */
public final class FruitsDeTarte extends SimpleJsonResourceReloadListener {
    /**
     * Passed to the superclass as the resource directory whose JSON files reach apply.
     */
    public static final String DOSSIER = "morefood_tarte";
    /** Les formes de fruit reconnues. */
    public static final List<String> FORMES = List.of("fraises", "rondelles", "billes", "des");

    private static final Gson GSON = new GsonBuilder().create();

    /** Un fruit déposable : son ingrédient, la forme qu'il impose, et sa couleur. */
    public record Fruit(ResourceLocation id, Ingredient fruit, String forme, int couleur) {
        /**
         * The id comes from the file's location rather than from the JSON, so a fresh codec is
         * built for each file with that id captured. A missing "couleur" defaults to opaque white,
         * 0xFFFFFFFF.
         */
        static Codec<Fruit> codec(ResourceLocation id) {
            return RecordCodecBuilder.create(i -> i.group(
                    Codecs.INGREDIENT_NONEMPTY.fieldOf("fruit").forGetter(Fruit::fruit),
                    Codec.STRING.fieldOf("forme").forGetter(Fruit::forme),
                    Preparation.COULEUR.optionalFieldOf("couleur", 0xFFFFFFFF).forGetter(Fruit::couleur)
            ).apply(i, (fruit, forme, couleur) -> new Fruit(id, fruit, forme, couleur)));
        }
    }

    /**
     * Empty until the first reload has run, so de() returns null for every stack before then.
     */
    private static List<Fruit> fruits = List.of();

    public FruitsDeTarte() {
        super(GSON, DOSSIER);
    }

    /** Le fruit voulu par ce qu'on tient, ou null si ce n'est pas un fruit de tarte. */
    public static Fruit de(ItemStack pile) {
        if (pile.m_41619_()) {
            return null;
        }
        // The list is sorted by id, so when the ingredients of two fruits both match a stack, the
        // fruit whose id sorts first wins.
        for (Fruit f : fruits) {
            if (f.fruit().test(pile)) {
                return f;
            }
        }
        return null;
    }

    protected void apply(Map<ResourceLocation, JsonElement> fichiers, ResourceManager ressources, ProfilerFiller profileur) {
        List<Fruit> lus = new ArrayList<>();
        // resultOrPartial logs the codec error and keeps any partial result. The filter then drops
        // fruits whose shape is not in FORMES, so a file with shape "tranches" is logged and left
        // out.
        fichiers.forEach((id, json) -> Fruit.codec(id).parse(JsonOps.INSTANCE, json)
                .resultOrPartial(erreur -> Patisserie.LOGGER.warn("Fruit de tarte {} illisible : {}", id, erreur))
                .filter(f -> {
                    boolean connue = FORMES.contains(f.forme());
                    if (!connue) {
                        Patisserie.LOGGER.warn("Fruit de tarte {} : forme inconnue {}", id, f.forme());
                    }
                    return connue;
                })
                .ifPresent(lus::add));
        // Sorting gives the list a stable order that does not depend on the iteration order of the
        // file map.
        lus.sort(Comparator.comparing(f -> f.id().toString()));
        fruits = List.copyOf(lus);
        Patisserie.LOGGER.info("{} fruits de tarte charges", lus.size());
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> fichiers, ResourceManager ressources, ProfilerFiller profileur) {
        // The reload hook only delegates to apply, which holds all the loading logic.
        apply(fichiers, ressources, profileur);
    }
}
