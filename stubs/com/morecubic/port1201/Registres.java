// Small working replacement for com.morecubic.port1201's Registres (the 1.21 registry access handed to load/save): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.core.HolderLookup;

public final class Registres {
    private static final HolderLookup.Provider ACCES = new HolderLookup.Provider() {
    };

    private Registres() {
    }

    /** The registry lookup; the stand-in's registries are global, so one fixed provider serves; never throws. */
    public static HolderLookup.Provider acces() {
        return ACCES;
    }
}
