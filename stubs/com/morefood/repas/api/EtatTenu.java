// Small working replacement for com.morefood's repas.api.EtatTenu (the morefood core mod): written from morefood_pastry's calls.
package com.morefood.repas.api;

/** The bite state of the held item being drawn. */
public final class EtatTenu {
    private EtatTenu() {}

    /** Null: no eating is in progress. */
    public static String courant() {
        return null;
    }
}
