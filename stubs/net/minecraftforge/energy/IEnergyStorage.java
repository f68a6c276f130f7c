// Stand-in for Forge 1.20.1's net.minecraftforge.energy.IEnergyStorage: an energy store (FE).
package net.minecraftforge.energy;

public interface IEnergyStorage {
    /** Returns how much was (or, simulated, would be) accepted. */
    int receiveEnergy(int maxReceive, boolean simulate);

    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
