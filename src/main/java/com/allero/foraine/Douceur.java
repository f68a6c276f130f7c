/*
 * Holds a treat's toppings and tint as an immutable value, with a map codec for saved data, a
 * byte-stream codec for network sync, and hand-written save and load through a compound tag. The
 * compact constructor copies the topping list, so every instance is unmodifiable, including those
 * built by either codec. avec returns a new instance instead of changing this one. Missing data
 * falls back to no toppings and opaque white, so NATURE is what a bare stack reads as.
 */
package com.allero.foraine;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Douceur personnalisée : garnitures posées et couleur. */
public record Douceur(List<String> garnitures, int couleur) {

    /**
     * The cap is enforced only by avec; the constructor, both codecs and lire accept longer lists
     * unchanged.
     */
    public static final int MAX = 3;
    public static final int BLANC = 0xFFFFFFFF;
    public static final Douceur NATURE = new Douceur(List.of(), BLANC);

    public static final Codec<Douceur> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("garnitures", List.of()).forGetter(Douceur::garnitures),
            Codec.INT.optionalFieldOf("couleur", BLANC).forGetter(Douceur::couleur)
    ).apply(i, Douceur::new));

    public static final StreamCodec<ByteBuf, Douceur> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), Douceur::garnitures,
            ByteBufCodecs.INT, Douceur::couleur,
            Douceur::new
    );

    public Douceur {
        // List.copyOf throws on a null list or a null entry, so bad input fails here rather than
        // later.
        garnitures = List.copyOf(garnitures);
    }

    public static Douceur de(List<String> garnitures) {
        return new Douceur(garnitures, BLANC);
    }

    public static Douceur couleur(int rgb) {
        return new Douceur(List.of(), rgb);
    }

    /** Écrit la douceur dans un tag. */
    public CompoundTag enregistrer() {
        CompoundTag tag = new CompoundTag();
        ListTag garns = new ListTag();
        for (String g : garnitures) garns.add(StringTag.m_129297_(g));
        tag.m_128365_("garnitures", garns);
        tag.m_128405_("couleur", couleur);
        return tag;
    }

    public static Douceur lire(CompoundTag tag, String cle) {
        // A missing key gives NATURE, never null, so callers need no null check.
        if (!tag.m_128441_(cle)) return NATURE;
        CompoundTag t = tag.m_128469_(cle);
        List<String> garns = new ArrayList<>();
        for (Tag e : t.m_128437_("garnitures", 8)) garns.add(e.m_7916_());
        // An absent colour falls back to BLANC, matching the codec default.
        return new Douceur(garns, t.m_128441_("couleur") ? t.m_128451_("couleur") : BLANC);
    }

    public boolean a(String cle) {
        return garnitures.contains(cle);
    }

    public Douceur avec(String cle) {
        // A duplicate or a full list returns this unchanged; e.g. with three toppings,
        // avec("miel") adds nothing.
        if (garnitures.contains(cle) || garnitures.size() >= MAX) return this;
        List<String> copie = new ArrayList<>(garnitures);
        copie.add(cle);
        return new Douceur(copie, couleur);
    }
}
