// Stand-in for Minecraft 1.20.1's net.minecraft.client.main.Main: the start. It does the host's part for morefood_pastry and no more.
package net.minecraft.client.main;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.bakery.fournee.Sortes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // --client: the stand-in client, at the title screen; --quickPlaySingleplayer <world>: straight in that world.
        int optionMonde = List.of(args).indexOf("--quickPlaySingleplayer");
        if (optionMonde >= 0 || List.of(args).contains("--client")) {
            FMLEnvironment.dist = Dist.CLIENT;
            Minecraft.m_91087_().demarrer(ModLoader.charger("com.allero.Patisserie"));
            Minecraft.m_91087_().tourner(optionMonde >= 0 && optionMonde + 1 < args.length ? args[optionMonde + 1] : null);
            return;
        }
        // Without either flag this stub starts no game, unlike Minecraft's Main, which always
        // starts the client. Instead it loads the mod and prints each registry's id count per
        // namespace and its morefood_pastry ids. It then prints the sortes, reloads the data and
        // reports item ids that are not registered.
        ModLoader.charger("com.allero.Patisserie");
        for (ResourceKey<?> cle : BuiltInRegistries.cles()) {
            Registry<?> registre = BuiltInRegistries.registre(castKey(cle));
            Map<String, Integer> parMod = new TreeMap<>();
            registre.m_6566_().forEach(id -> parMod.merge(id.m_135827_(), 1, Integer::sum));
            System.out.println(cle.m_135782_() + " " + parMod);
            registre.m_6566_().stream().filter(id -> id.m_135827_().equals("morefood_pastry")).sorted()
                    .forEach(id -> System.out.println("  " + id));
        }
        System.out.println("sortes " + Sortes.toutes().stream().map(s -> s.id().toString()).sorted().toList());
        ModLoader.recharger();
        verifierIds();
    }

    /** Reports every item id that the data (recipes, tart fruits, item tags) names and no mod registered. */
    private static void verifierIds() {
        for (String dossier : new String[] {"morefood_casserole", "morefood_tarte", "tags/items"}) {
            ResourceManager.DONNEES.m_214159_(dossier, ".json").keySet().forEach(f -> ids(ResourceManager.DONNEES.lire(f), f));
        }
    }

    private static void ids(JsonElement json, ResourceLocation fichier) {
        if (json instanceof JsonObject o) {
            o.entrySet().forEach(e -> {
                if (e.getKey().equals("item") || e.getKey().equals("values")) inconnu(e.getValue(), fichier);
                else ids(e.getValue(), fichier);
            });
        } else if (json instanceof JsonArray a) {
            a.forEach(e -> ids(e, fichier));
        }
    }

    private static void inconnu(JsonElement valeur, ResourceLocation fichier) {
        for (JsonElement e : valeur.isJsonArray() ? valeur.getAsJsonArray() : new JsonArray()) inconnu(e, fichier);
        if (valeur.isJsonPrimitive() && !valeur.getAsString().startsWith("#")
                && !BuiltInRegistries.f_257033_.m_7804_(new ResourceLocation(valeur.getAsString()))) {
            System.out.println("unknown item " + valeur.getAsString() + " in " + fichier);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<? extends Registry<T>> castKey(ResourceKey<?> cle) {
        return (ResourceKey<? extends Registry<T>>) cle;
    }
}
