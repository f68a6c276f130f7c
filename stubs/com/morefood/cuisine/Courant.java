// Small working replacement for com.morefood's cuisine.Courant (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.cuisine;

import net.minecraftforge.energy.IEnergyStorage;

/** An energy store (FE) that reports every change to its owner. */
public class Courant implements IEnergyStorage {
    private final int capacite;
    private final Runnable changement;
    private int stock;

    public Courant(int capacite, Runnable changement) {
        this.capacite = capacite;
        this.changement = changement;
    }

    /** True when at least fe is stored. */
    public boolean suffit(int fe) {
        return stock >= fe;
    }

    /** Takes fe if it is all there; true when paid. */
    public boolean consommer(int fe) {
        if (stock < fe) return false;
        if (fe > 0) {
            stock -= fe;
            changement.run();
        }
        return true;
    }

    /** Sets the stored energy (on load). */
    public void poser(int fe) {
        stock = Math.max(0, Math.min(capacite, fe));
    }

    @Override
    public int receiveEnergy(int max, boolean simuler) {
        int recu = Math.max(0, Math.min(max, capacite - stock));
        if (!simuler && recu > 0) {
            stock += recu;
            changement.run();
        }
        return recu;
    }

    @Override
    public int extractEnergy(int max, boolean simuler) {
        int pris = Math.max(0, Math.min(max, stock));
        if (!simuler && pris > 0) {
            stock -= pris;
            changement.run();
        }
        return pris;
    }

    @Override
    public int getEnergyStored() {
        return stock;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacite;
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean canReceive() {
        return true;
    }
}
