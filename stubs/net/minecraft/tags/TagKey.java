// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey (SRG names): a tag id; its members come from data/*/tags on the class path.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBRES = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Not vanilla: whether the value is in the tag, read from data/<ns>/tags/<items|fluids|blocks>/<path>.json. */
    public boolean contient(T value) {
        ResourceLocation id = BuiltInRegistries.registre(registry).m_7981_(value);
        // Tag members are read from the tag's JSON on first query and then cached for good, unlike
        // vanilla, where tags are rebuilt on every data reload; the required flag of object
        // entries is ignored.
        return id != null && MEMBRES.computeIfAbsent(this, TagKey::lire).contains(id);
    }

    private static Set<ResourceLocation> lire(TagKey<?> tag) {
        String dossier = tag.registry.m_135782_().m_135815_() + "s";
        Set<ResourceLocation> ids = new HashSet<>();
        JsonElement json = ResourceManager.DONNEES.lire(new ResourceLocation(tag.location.m_135827_(),
                "tags/" + dossier + "/" + tag.location.m_135815_() + ".json"));
        if (json instanceof JsonObject o && o.has("values")) {
            for (JsonElement v : o.getAsJsonArray("values")) {
                String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                if (s.startsWith("#")) ids.addAll(lire(new TagKey<>(tag.registry, new ResourceLocation(s.substring(1)))));
                else ids.add(new ResourceLocation(s));
            }
        }
        return ids;
    }
}
