// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener (SRG names): reads data/*/<dir>/*.json.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String dossier;

    protected SimpleJsonResourceReloadListener(Gson gson, String dossier) {
        this.gson = gson;
        this.dossier = dossier;
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> fichiers, ResourceManager ressources, ProfilerFiller profileur);

    @Override
    public void recharger(ResourceManager ressources) {
        Map<ResourceLocation, JsonElement> fichiers = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Path> e : ressources.m_214159_(dossier, ".json").entrySet()) {
            String chemin = e.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(e.getKey().m_135827_(),
                    chemin.substring(dossier.length() + 1, chemin.length() - ".json".length()));
            try (Reader r = Files.newBufferedReader(e.getValue())) {
                fichiers.put(id, gson.fromJson(r, JsonElement.class));
            } catch (IOException | RuntimeException ex) {
                org.slf4j.LoggerFactory.getLogger(getClass()).error("Couldn't parse data file {} from {}", id, e.getKey(), ex);
            }
        }
        // Runs at once on the calling thread and passes the empty profiler, whereas Minecraft
        // hands apply the reload's own profiler.
        m_5787_(fichiers, ressources, ProfilerFiller.f_18554_);
    }
}
