/*
 * Loads casserole recipes from JSON on each resource reload and serves lookups by liquid and
 * contents. apply parses every file with a codec bound to that file's id, logs and skips
 * unreadable files, sorts the rest, and replaces the static list in one assignment. complete and
 * candidate scan that list in order, so when several recipes fit, the one needing the fewest
 * ingredients wins. Both depend on Recette.reste to share stacks out among doses.
 */
package com.allero.casserole;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.Codecs;
import com.allero.Patisserie;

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
 * Les recettes de casserole, chargées depuis le dossier {@value #DOSSIER}.
 */
public final class RecettesCasserole extends SimpleJsonResourceReloadListener {

    public static final String DOSSIER = "morefood_casserole";
    private static final Gson GSON = new GsonBuilder().create();

    /**
     * Shared by every static lookup; it is empty until the first reload and is replaced whole,
     * never edited in place.
     */
    private static List<Recette> recettes = List.of();

    public RecettesCasserole() {
        super(GSON, DOSSIER);
    }

    public static List<Recette> toutes() {
        return recettes;
    }

    /** La recette que ce contenu permet <b>d'obtenir</b>, si la liste est complète. */
    public static Recette complete(String liquide, List<ItemStack> contenu) {
        for (Recette r : recettes) if (r.accueille(liquide, contenu, true)) return r;
        return null;
    }

    /** La recette complète pour ce contenu, sinon la première qui l'accueille partiellement. */
    public static Recette candidate(String liquide, List<ItemStack> contenu) {
        Recette complete = complete(liquide, contenu);
        if (complete != null) return complete;
        // Reached only when no recipe fits exactly. With an empty liquid and empty contents, every
        // recipe accepts, so the first in sort order is returned.
        for (Recette r : recettes) if (r.accueille(liquide, contenu, false)) return r;
        return null;
    }

    protected void apply(Map<ResourceLocation, JsonElement> fichiers, ResourceManager ressources, ProfilerFiller profileur) {
        List<Recette> lues = new ArrayList<>();
        fichiers.forEach((id, json) -> {
            // An error result leaves result() empty, so a bad file is warned about and dropped
            // while the other files still load.
            DataResult<Recette> lue = Recette.codec(id).parse(JsonOps.INSTANCE, json);
            lue.error().ifPresent(erreur -> Patisserie.LOGGER.warn("Recette de casserole {} illisible : {}", id, erreur.message()));
            lue.result().ifPresent(lues::add);
        });
        // Les recettes demandant le moins d'ingrédients d'abord, puis par id.
        lues.sort(Comparator.<Recette>comparingInt(r -> r.ingredients().stream().mapToInt(Dose::nombre).sum())
                .thenComparing(r -> r.id().toString()));
        // Sort example: a recipe with doses of 2 and 1 (total 3) comes before one with a single
        // dose of 4; equal totals fall back to id text order.
        recettes = List.copyOf(lues);
        Patisserie.LOGGER.info("{} recettes de casserole chargees", lues.size());
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> fichiers, ResourceManager ressources, ProfilerFiller profileur) {
        apply(fichiers, ressources, profileur);
    }

    /** Un ingrédient et la quantité attendue. */
    public record Dose(Ingredient ingredient, int nombre) {
        /**
         * nombre defaults to 1 when absent; reste treats a value of zero or less as already met.
         */
        static final Codec<Dose> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codecs.INGREDIENT_NONEMPTY.fieldOf("ingredient").forGetter(Dose::ingredient),
                Codec.INT.optionalFieldOf("nombre", 1).forGetter(Dose::nombre)
        ).apply(i, Dose::new));
    }

    /**
     * @param liquide liquide exigé par la recette ("" : aucun).
     * @param ingredients les doses à réunir.
     */
    public record Recette(ResourceLocation id, String liquide, List<Dose> ingredients, int fouettages,
                          String geste, int portions, int couleurCrue, boolean froid, Preparation resultat) {

        /**
         * Missing optional keys fall back to no liquid, fouettages 4, geste "fouetter", 2
         * portions, raw colour 0xFFF8F5EC and froid false; ingredients and resultat must be
         * present.
         */
        static Codec<Recette> codec(ResourceLocation id) {
            return RecordCodecBuilder.create(i -> i.group(
                    Codec.STRING.optionalFieldOf("liquide", "").forGetter(Recette::liquide),
                    Dose.CODEC.listOf().fieldOf("ingredients").forGetter(Recette::ingredients),
                    Codec.INT.optionalFieldOf("fouettages", 4).forGetter(Recette::fouettages),
                    Codec.STRING.optionalFieldOf("geste", "fouetter").forGetter(Recette::geste),
                    Codec.INT.optionalFieldOf("portions", 2).forGetter(Recette::portions),
                    Preparation.COULEUR.optionalFieldOf("couleur_crue", 0xFFF8F5EC).forGetter(Recette::couleurCrue),
                    Codec.BOOL.optionalFieldOf("froid", false).forGetter(Recette::froid),
                    Preparation.CODEC.fieldOf("resultat").forGetter(Recette::resultat)
            ).apply(i, (liquide, ingredients, fouettages, geste, portions, couleurCrue, froid, resultat) ->
                    new Recette(id, liquide, ingredients, fouettages, geste, portions, couleurCrue, froid, resultat)));
        }

        /** Vrai si ce contenu tient dans la recette. Un liquide donné doit être celui de la recette ;
         *  {@code exact} exige en plus le liquide exact et toutes les doses réunies. */
        public boolean accueille(String liq, List<ItemStack> contenu, boolean exact) {
            // An empty liq skips this check, so partial matching ignores the liquid. Exact mode
            // below still demands equality: liq "" against a recipe needing "lait" can match
            // partially but never exactly.
            if (!liq.isEmpty() && !liq.equals(liquide)) return false;
            if (exact && !liq.equals(liquide)) return false;
            int[] reste = reste(contenu);
            if (reste == null) return false;
            // Partial mode only needs every stack placed; unmet doses are allowed.
            if (exact) for (int r : reste) if (r > 0) return false;
            return true;
        }

        /** Il reste à mettre : le manque de chaque ingrédient. {@code null} si une pile ne va nulle
         *  part. */
        public int[] reste(List<ItemStack> contenu) {
            // Starts from each dose's nombre and subtracts what the stacks supply.
            int[] reste = new int[ingredients.size()];
            for (int k = 0; k < reste.length; k++) reste[k] = ingredients.get(k).nombre();
            for (ItemStack pile : contenu) {
                int n = pile.m_41613_();
                // Fills greedily in dose order, so a stack matching two doses fills the earlier
                // one first and spills into the next. For example, with doses [eggs ×2, sugar ×1]
                // and a stack of 3 eggs, 2 go to the first dose and the third matches nothing, so
                // null is returned.
                for (int k = 0; k < reste.length && n > 0; k++) {
                    if (reste[k] <= 0 || !ingredients.get(k).ingredient().test(pile)) continue;
                    int pris = Math.min(n, reste[k]);
                    reste[k] -= pris;
                    n -= pris;
                }
                if (n > 0) return null;
            }
            return reste;
        }
    }
}
