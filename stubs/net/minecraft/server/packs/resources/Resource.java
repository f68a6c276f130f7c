// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.Resource (SRG names): one file of a mod's resources.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final String chemin;

    Resource(String chemin) {
        this.chemin = chemin;
    }

    /** openAsReader */
    public BufferedReader m_215508_() throws IOException {
        var in = Resource.class.getClassLoader().getResourceAsStream(chemin);
        if (in == null) throw new IOException("Missing " + chemin);
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
