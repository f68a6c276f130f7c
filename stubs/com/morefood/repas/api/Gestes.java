// Small working replacement for com.morefood's repas.api.Gestes (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.repas.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Player gestures. No gesture is ever played here: the hands are never busy and the caller runs the effect. */
public final class Gestes {
    private Gestes() {}

    public static boolean mainsPrises(ServerPlayer joueur) {
        return false;
    }

    /** False: not played, so the caller runs the effect at once. */
    public static boolean jouer(ServerPlayer joueur, ResourceLocation geste, ItemStack tenu, Vec3 cible, Runnable effet) {
        return false;
    }

    /** False: not played, so the caller runs the effect at once. */
    public static boolean jouer(ServerPlayer joueur, ResourceLocation geste, ItemStack tenu, Runnable effet) {
        return false;
    }
}
