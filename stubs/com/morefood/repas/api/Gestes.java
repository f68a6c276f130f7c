// Small working replacement for com.morefood's repas.api.Gestes (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.repas.api;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Player gestures. The hands are never busy. A gesture is played only while {@link #enCours} is set: its effect
 *  waits there for the end of the move; otherwise the caller runs the effect at once. */
public final class Gestes {
    private Gestes() {}

    /** The effects of the gestures being played, in order; null (the default): no gesture is played. */
    public static List<Runnable> enCours;

    public static boolean mainsPrises(ServerPlayer joueur) {
        return false;
    }

    public static boolean jouer(ServerPlayer joueur, ResourceLocation geste, ItemStack tenu, Vec3 cible, Runnable effet) {
        return jouer(joueur, geste, tenu, effet);
    }

    /** True when played: the effect is held in enCours. False: not played, so the caller runs the effect at once. */
    public static boolean jouer(ServerPlayer joueur, ResourceLocation geste, ItemStack tenu, Runnable effet) {
        if (enCours == null) return false;
        enCours.add(effet);
        return true;
    }
}
