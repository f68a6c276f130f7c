/*
 * Enumerates the piping tips, each tied to a piece path under the morefood_pastry namespace.
 * suivante walks the constants in declaration order and wraps, so COURONNE goes back to RONDE.
 */
package com.allero.choux;

import com.mojang.serialization.Codec;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/** La douille : chacune donne sa pièce. */
public enum Douille implements StringRepresentable {
    RONDE("chou"),
    PETITE("tete"),
    CANNELEE("eclair"),
    COURONNE("couronne");

    public static final Codec<Douille> CODEC = StringRepresentable.m_216439_(Douille::values);
    /**
     * Sent by ordinal, so constant order is both the cycle order and the wire format.
     */
    public static final StreamCodec<ByteBuf, Douille> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> values()[i], Enum::ordinal);

    private final String piece;

    Douille(String piece) {
        this.piece = piece;
    }

    /**
     * True only for CANNELEE and COURONNE.
     */
    public boolean cannelee() {
        return this == CANNELEE || this == COURONNE;
    }

    public ResourceLocation piece() {
        return new ResourceLocation("morefood_pastry", piece);
    }

    public Douille suivante() {
        return values()[(ordinal() + 1) % values().length];
    }

    public Component nom() {
        return Component.m_237115_("douille.morefood_pastry." + m_7912_());
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
