package com.allero;

import java.util.function.LongSupplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Helpers d'émission des gestes pâtissiers propres au mod. */
public final class Gestes {

    private Gestes() {}

    /** Id de geste pâtissier : {@code morefood_pastry:gestes/<nom>}. */
    public static ResourceLocation geste(String nom) {
        return new ResourceLocation("morefood_pastry", "gestes/" + nom);
    }

    /** Comme {@link com.morefood.repas.api.Gestes#jouer(ServerPlayer, ResourceLocation, ItemStack, Runnable)},
     *  mais l'effet vise un bloc du monde : il n'est appliqué que si {@code bloc} y est toujours et
     *  que {@code changement} n'a pas bougé entre l'émission et la réception. */
    public static void jouer(Level monde, BlockEntity bloc, LongSupplier changement, ServerPlayer joueur,
                             String geste, ItemStack tenu, Vec3 cible, Runnable effet) {
        // When the player's hands are taken, nothing runs: neither the gesture nor the effect.
        if (com.morefood.repas.api.Gestes.mainsPrises(joueur)) return;
        // The change counter is read at emission, so the action can tell whether the block changed
        // before it runs.
        long avant = changement.getAsLong();
        Runnable action = () -> {
            // The effect runs only if the same block entity instance still sits at its position
            // and the counter is unchanged.
            if (monde.m_7702_(bloc.m_58899_()) == bloc && changement.getAsLong() == avant) effet.run();
        };
        // When the gesture is not played, the same checked action runs at once.
        if (!com.morefood.repas.api.Gestes.jouer(joueur, geste(geste), tenu, cible, action)) action.run();
    }

    /** Comme {@link #jouer(Level, BlockEntity, LongSupplier, ServerPlayer, String, ItemStack, Vec3, Runnable)},
     *  mais sans position monde : l'effet n'est pas re-vérifié à la réception. */
    public static void jouer(ServerPlayer joueur, String geste, ItemStack tenu, Runnable effet) {
        if (com.morefood.repas.api.Gestes.mainsPrises(joueur)) return;
        // When the gesture is not played, the effect runs at once with no check.
        if (!com.morefood.repas.api.Gestes.jouer(joueur, geste(geste), tenu, effet)) effet.run();
    }
}
