/*
 * Bundles the preparations that fill a choux. Crème and glaçage are always required, while the
 * tête glaçage and the collerette are Optional and may be missing from JSON. The stream codec
 * writes the four fields in declaration order and wraps the two optional ones with
 * ByteBufCodecs.optional.
 */
package com.allero.choux;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;
import com.allero.casserole.Preparation;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

/**
 * Ce que contient un chou garni.
 *
 * @param creme remplissage
 * @param glacage glaçage
 * @param glacageTete glaçage de la tête, facultatif
 * @param collerette collerette, facultative
 */
public record Garniture(Preparation creme, Preparation glacage, Optional<Preparation> glacageTete,
                        Optional<Preparation> collerette) {

    public static final Codec<Garniture> CODEC = RecordCodecBuilder.create(i -> i.group(
            Preparation.CODEC.fieldOf("creme").forGetter(Garniture::creme),
            Preparation.CODEC.fieldOf("glacage").forGetter(Garniture::glacage),
            Preparation.CODEC.optionalFieldOf("glacage_tete").forGetter(Garniture::glacageTete),
            Preparation.CODEC.optionalFieldOf("collerette").forGetter(Garniture::collerette)
    ).apply(i, Garniture::new));

    /**
     * Field order must match on both sides; swapping creme and glacage here would silently
     * exchange them when read.
     */
    public static final StreamCodec<ByteBuf, Garniture> STREAM_CODEC = StreamCodec.composite(
            Preparation.STREAM_CODEC, Garniture::creme,
            Preparation.STREAM_CODEC, Garniture::glacage,
            ByteBufCodecs.optional(Preparation.STREAM_CODEC), Garniture::glacageTete,
            ByteBufCodecs.optional(Preparation.STREAM_CODEC), Garniture::collerette,
            Garniture::new);
}
