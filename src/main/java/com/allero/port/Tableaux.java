/*
 * Registers two painting variants under the morefood_pastry namespace through a deferred register:
 * one 48 wide by 32 high, and one 32 wide by 48 high.
 */
package com.allero.port;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Les tableaux du mod : deux menus, inscrits au registre des variantes de peinture.
 */
public final class Tableaux {

    private static final DeferredRegister<PaintingVariant> TABLEAUX =
            DeferredRegister.create(Registries.f_256836_, "morefood_pastry");

    private Tableaux() {
    }

    public static void inscrire(IEventBus bus) {
        TABLEAUX.register("menu_fete_foraine", () -> new PaintingVariant(48, 32));
        TABLEAUX.register("menu_patisserie", () -> new PaintingVariant(32, 48));
        // Both entries are queued before the register is attached to the bus, so they are picked
        // up when registry events fire.
        TABLEAUX.register(bus);
    }
}
