/*
 * The contents of a filled piping bag: a Preparation and a count of charges. PocheAuBatteur fills
 * it to CHARGES, and PocheItem.pocher counts it down through moins. CODEC and STREAM_CODEC encode
 * the same two fields in the same order, so a new field must go into both.
 */
package com.allero.choux;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;
import com.allero.casserole.Preparation;

import io.netty.buffer.ByteBuf;

/** Une poche à douille garnie : de la crème battue, et de quoi pocher dedans. */
public record Poche(Preparation preparation, int charges) {
    /** Charges d'une poche pleine. */
    public static final int CHARGES = 8;

    public static final Codec<Poche> CODEC = RecordCodecBuilder.create(i -> i.group(
            Preparation.CODEC.fieldOf("preparation").forGetter(Poche::preparation),
            Codec.INT.fieldOf("charges").forGetter(Poche::charges)
    ).apply(i, Poche::new));

    public static final StreamCodec<ByteBuf, Poche> STREAM_CODEC = StreamCodec.composite(
            Preparation.STREAM_CODEC, Poche::preparation,
            ByteBufCodecs.VAR_INT, Poche::charges,
            Poche::new);

    /**
     * Returns a new record and never checks for zero; pocher removes the component at 1 or fewer
     * charges instead of calling this.
     */
    public Poche moins() {
        return new Poche(preparation, charges - 1);
    }
}
