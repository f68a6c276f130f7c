/*
 * Describes a pastry preparation as a record and converts it three ways: a JSON codec that carries
 * the colour as "#RRGGBB" text, a byte-buffer stream codec that sends the raw int, and a compound
 * tag written by enregistrer and read back by lire. The genre is stored by lower-case name in tags
 * but by ordinal in the stream codec.
 */
package com.allero.casserole;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/**
 * Une préparation pâtissière : un identifiant, un genre et une couleur.
 *
 * @param couleur couleur ARGB
 */
public record Preparation(ResourceLocation id, Genre genre, int couleur) {

    public enum Genre implements StringRepresentable {
        PATE,
        CREME,
        GLACAGE,
        COQUE,
        APPAREIL;

        public static final StringRepresentable.EnumCodec<Genre> CODEC =
                StringRepresentable.m_216439_(Genre::values);
        /**
         * Decodes by indexing values() with the ordinal, so declaration order is the wire format:
         * reordering the constants changes what is read.
         */
        public static final StreamCodec<ByteBuf, Genre> STREAM_CODEC =
                ByteBufCodecs.idMapper(i -> values()[i], Enum::ordinal);

        @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }

    /** La couleur voyage en chaîne « #RRGGBB » dans les JSON ; l'alpha est forcé à opaque. */
    public static final Codec<Integer> COULEUR = Codec.STRING.comapFlatMap(
            texte -> {
                try {
                    // Every '#' is stripped, the rest is parsed in base 16, and then alpha is ORed
                    // in. For example, "#F8F5EC" gives 0xFFF8F5EC and "#00112233" gives
                    // 0xFF112233.
                    return DataResult.success(0xFF000000 | Integer.parseInt(texte.replace("#", ""), 16));
                } catch (NumberFormatException e) {
                    // Non-hex text ends here, and so do eight digits past int range such as
                    // "FFFFFFFF". Encoding keeps only the low 24 bits, so any alpha other than FF
                    // is lost on a JSON round trip.
                    return DataResult.error(() -> "couleur illisible : " + texte);
                }
            },
            couleur -> String.format("#%06X", couleur & 0xFFFFFF));

    public static final Codec<Preparation> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.fieldOf("id").forGetter(Preparation::id),
            Genre.CODEC.fieldOf("genre").forGetter(Preparation::genre),
            COULEUR.fieldOf("couleur").forGetter(Preparation::couleur)
    ).apply(i, Preparation::new));

    public static final StreamCodec<ByteBuf, Preparation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.RESOURCE_LOCATION, Preparation::id,
            Genre.STREAM_CODEC, Preparation::genre,
            ByteBufCodecs.INT, Preparation::couleur,
            Preparation::new);

    /** Le nom lisible de la préparation. */
    public Component nom() {
        // The key is "preparation." plus the id's m_135827_ and m_135815_ parts joined by dots;
        // parfum differs only by its "parfum." prefix.
        return Component.m_237115_("preparation." + id.m_135827_() + "." + id.m_135815_());
    }

    /** Le parfum de la préparation, qui nomme les items qui en sont faits. */
    public Component parfum() {
        return Component.m_237115_("parfum." + id.m_135827_() + "." + id.m_135815_());
    }

    public CompoundTag enregistrer() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id.toString());
        tag.m_128359_("genre", genre.m_7912_());
        tag.m_128405_("couleur", couleur);
        return tag;
    }

    /**
     * Returns null when cle is absent or when the stored id or genre parses to null; the colour is
     * taken without any check.
     */
    public static Preparation lire(CompoundTag tag, String cle) {
        if (!tag.m_128441_(cle)) return null;
        CompoundTag p = tag.m_128469_(cle);
        ResourceLocation id = ResourceLocation.m_135820_(p.m_128461_("id"));
        Genre genre = Genre.CODEC.m_216455_(p.m_128461_("genre"));
        return id == null || genre == null ? null : new Preparation(id, genre, p.m_128451_("couleur"));
    }

    public static void ecrire(CompoundTag tag, String cle, Preparation p) {
        // A null preparation writes nothing, which leaves cle absent for lire.
        if (p != null) tag.m_128365_(cle, p.enregistrer());
    }
}
