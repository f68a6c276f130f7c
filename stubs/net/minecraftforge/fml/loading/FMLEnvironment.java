// Stand-in for Forge 1.20.1's net.minecraftforge.fml.loading.FMLEnvironment: the physical side running.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Not final here: the start sets Dist.CLIENT when the stand-in client runs. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
