// Small working replacement for com.bakery's fournee.Sorte (the bakery mod): written from morefood_pastry's calls.
package com.bakery.fournee;

import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A kind of piece the oven bakes: its model layers, how many fit on a tray, its scale, its bread
 * scoring (0 for pastry), its oven spring, and what one baked piece gives.
 */
public record Sorte(ResourceLocation id, List<Couche> couches, int parPlaque, float echelle, float grigne,
                    float coupDeFour, Function<Piece, ItemStack> produit) {

    /** One model layer: tinted by the crust, by the piece's garniture, or by a fixed colour. */
    public record Couche(Genre genre, ResourceLocation modele, int teinte) {
        public enum Genre { CROUTE, GARNITURE, FIXE }

        public static Couche croute(ResourceLocation modele) {
            return new Couche(Genre.CROUTE, modele, 0xFFFFFFFF);
        }

        public static Couche garniture(ResourceLocation modele) {
            return new Couche(Genre.GARNITURE, modele, 0xFFFFFFFF);
        }

        public static Couche fixe(ResourceLocation modele, int argb) {
            return new Couche(Genre.FIXE, modele, argb);
        }
    }
}
