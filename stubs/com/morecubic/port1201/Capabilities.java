// Small working replacement for com.morecubic.port1201's Capabilities (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.capability.IFluidHandler;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class EnergyStorage {
        public static final BlockCapability<net.minecraftforge.energy.IEnergyStorage, Direction> BLOCK =
                BlockCapability.create(new ResourceLocation("neoforge", "energy"),
                        net.minecraftforge.energy.IEnergyStorage.class, Direction.class);

        private EnergyStorage() {
        }
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK =
                BlockCapability.create(new ResourceLocation("neoforge", "fluid_handler"), IFluidHandler.class,
                        Direction.class);

        private FluidHandler() {
        }
    }
}
