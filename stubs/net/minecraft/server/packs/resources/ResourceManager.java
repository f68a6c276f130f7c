// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager: the data and assets of every mod, read from the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public static final ResourceManager DONNEES = new ResourceManager("data");
    public static final ResourceManager RESSOURCES = new ResourceManager("assets");

    private final String racine;

    public ResourceManager(String racine) {
        this.racine = racine;
    }

    /** getResource */
    public java.util.Optional<Resource> m_213713_(ResourceLocation fichier) {
        String chemin = chemin(fichier);
        return ResourceManager.class.getClassLoader().getResource(chemin) == null ? java.util.Optional.empty()
                : java.util.Optional.of(new Resource(chemin));
    }

    public JsonElement lire(ResourceLocation fichier) {
        String chemin = chemin(fichier);
        try (InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(chemin)) {
            if (in == null) return null;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + chemin, e);
        }
    }

    /** The class-path name of the file <racine>/<ns>/<path>. */
    private String chemin(ResourceLocation fichier) {
        return racine + "/" + fichier.m_135827_() + "/" + fichier.m_135815_();
    }

    /** listResources: every file under <racine>/<ns>/<dossier>/ whose name ends with the suffix, by ns:relative path. */
    public Map<ResourceLocation, Path> m_214159_(String dossier, String suffixe) {
        // Maps to file Paths rather than Resources, and matches on a name suffix where Minecraft
        // takes a predicate on the location.
        Map<ResourceLocation, Path> trouves = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(racine))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Map.of()); } catch (java.nio.file.FileSystemAlreadyExistsException deja) { }
                }
                Path base = Path.of(uri);
                try (Stream<Path> espaces = Files.list(base)) {
                    for (Path ns : espaces.toList()) {
                        Path dir = ns.resolve(dossier);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> fichiers = Files.walk(dir)) {
                            fichiers.filter(f -> f.toString().endsWith(suffixe)).forEach(f -> trouves.put(new ResourceLocation(
                                    ns.getFileName().toString().replace("/", ""),
                                    dossier + "/" + dir.relativize(f).toString().replace('\\', '/')), f));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + racine + "/*/" + dossier, e);
        }
        return trouves;
    }
}
