// Small working replacement for com.bakery's fournee.Piece (the bakery mod): written from morefood_pastry's calls.
package com.bakery.fournee;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** One piece on a baking tray: its sorte and its garniture ("" = none). */
public record Piece(ResourceLocation sorte, String garniture) {

    public static final Codec<Piece> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.fieldOf("sorte").forGetter(Piece::sorte),
            Codec.STRING.optionalFieldOf("garniture", "").forGetter(Piece::garniture)
    ).apply(i, Piece::new));

    public Piece {
        garniture = garniture == null ? "" : garniture;
    }

    public Piece garnie(String g) {
        return new Piece(sorte, g);
    }

    /** The pieces on one tray. */
    public record Plaque(List<Piece> pieces) {

        public static final Plaque VIDE = new Plaque(List.of());
        public static final Codec<Plaque> CODEC = Piece.CODEC.listOf()
                .comapFlatMap(l -> DataResult.success(new Plaque(l)), Plaque::pieces);

        public Plaque {
            pieces = List.copyOf(pieces);
        }

        /** True when one more piece of that sorte fits: the shares 1/n of all pieces stay within one tray. */
        public boolean accepte(ResourceLocation sorte) {
            Sorte s = Sortes.get(sorte);
            if (s == null) return false;
            double place = 1.0 / s.parPlaque();
            for (Piece p : pieces) {
                Sorte autre = Sortes.get(p.sorte());
                place += 1.0 / (autre == null ? 1 : autre.parPlaque());
            }
            return place <= 1.0 + 1e-6;
        }
    }
}
