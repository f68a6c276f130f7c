// Stand-in for Forge 1.20.1's net.minecraftforge.fluids.capability.IFluidHandler: something fluids go into and out of.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }

    /** Returns the amount accepted (or that would be, when simulated). */
    int fill(FluidStack resource, FluidAction action);

    /** Returns what was (or would be) taken out, at most maxDrain mB. */
    FluidStack drain(int maxDrain, FluidAction action);
}
