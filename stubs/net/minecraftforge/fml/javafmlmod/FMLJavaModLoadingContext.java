// Stand-in for Forge 1.20.1's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext courant;

    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        if (courant == null) {
            throw new IllegalStateException("no mod is being constructed");
        }
        return courant;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Not Forge (the host's part): the start calls this with the mod's bus before constructing the @Mod class. */
    public static void ouvrir(IEventBus modBus) {
        courant = new FMLJavaModLoadingContext(modBus);
    }

    /** Not Forge (the host's part): the start calls this once the @Mod constructor has returned. */
    public static void fermer() {
        courant = null;
    }
}
