/*
 * Describes what a mille-feuille is made of as a record: one cream per layer, a glaze, optional
 * piping, a marbling flag and a base name. CLASSIQUE is the default whenever a stack carries no
 * value. CODEC gives the saved form of these five fields and STREAM_CODEC gives the network form.
 * Entier and Part build their display name from the record read off the stack through de.
 */
package com.allero.millefeuille;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.StreamCodec;
import com.allero.casserole.Preparation;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Matière d'un mille-feuille: la crème de chaque étage, le glaçage, les
 * filets éventuels, le marbrage et la base.
 */
public record MilleFeuille(List<Preparation> cremes, Preparation glacage,
        Optional<Preparation> filets, boolean marbre, String base) {

/** Vrai quand la base est le biscuit joconde (opéra). */
public boolean opera() {
    // Only the exact string "joconde" counts. Comparing from the literal keeps a null base false
    // instead of throwing.
    return "joconde".equals(base);
}

/**
 * Builds a preparation in the fixed "morefood_pastry" namespace. It is used by the default below.
 */
static Preparation p(String nom, Preparation.Genre g, int couleur) {
    return new Preparation(new ResourceLocation("morefood_pastry", nom), g, couleur);
}

/** Mille-feuille par défaut. */
public static final MilleFeuille CLASSIQUE = new MilleFeuille(
        List.of(p("patissiere", Preparation.Genre.CREME, 0xFFF6DA84),
                p("patissiere", Preparation.Genre.CREME, 0xFFF6DA84)),
        p("fondant_blanc", Preparation.Genre.GLACAGE, 0xFFF6F2EA),
        Optional.of(p("fondant_chocolat", Preparation.Genre.GLACAGE, 0xFF4A2A1A)),
        true,
        "feuilletage");

/**
 * In saved data, marbre and base may be missing and then default to false and "feuilletage".
 * cremes and glacage are required, and filets may be left out. The group order matches the record
 * constructor.
 */
public static final Codec<MilleFeuille> CODEC = RecordCodecBuilder.create(i -> i.group(
        Preparation.CODEC.listOf().fieldOf("cremes").forGetter(MilleFeuille::cremes),
        Preparation.CODEC.fieldOf("glacage").forGetter(MilleFeuille::glacage),
        Preparation.CODEC.optionalFieldOf("filets").forGetter(MilleFeuille::filets),
        Codec.BOOL.optionalFieldOf("marbre", false).forGetter(MilleFeuille::marbre),
        Codec.STRING.optionalFieldOf("base", "feuilletage").forGetter(MilleFeuille::base))
        .apply(i, MilleFeuille::new));

/**
 * All five fields are written in constructor order with no defaults, so both sides must read them
 * in this same sequence. Only filets is optional on the wire.
 */
public static final StreamCodec<io.netty.buffer.ByteBuf, MilleFeuille> STREAM_CODEC =
        StreamCodec.composite(
                Preparation.STREAM_CODEC.apply(ByteBufCodecs.list()), MilleFeuille::cremes,
                Preparation.STREAM_CODEC, MilleFeuille::glacage,
                ByteBufCodecs.optional(Preparation.STREAM_CODEC), MilleFeuille::filets,
                ByteBufCodecs.BOOL, MilleFeuille::marbre,
                ByteBufCodecs.STRING_UTF8, MilleFeuille::base,
                MilleFeuille::new);

/** Crème d'un étage, bornée au dernier; celle du classique si la liste est vide. */
public Preparation creme(int etage) {
    // The index is clamped to the last layer: with two creams, etage 5 gives min(5, 1) = 1. An
    // empty list falls back to the classic first cream. A negative etage is not clamped and makes
    // get throw.
    return cremes.isEmpty() ? CLASSIQUE.cremes().get(0) : cremes.get(Math.min(etage, cremes.size() - 1));
}

public static MilleFeuille de(ItemStack pile) {
    MilleFeuille m = Composants.get(pile, com.allero.Patisserie.MILLE_FEUILLE.get());
    // A stack without the component reads as CLASSIQUE, so callers here always get a value.
    return m != null ? m : CLASSIQUE;
}

/** Nom selon la base: opéra, sinon avec le parfum de la première crème. */
static Component nom(String cle, ItemStack pile) {
    // An opera base gives a fixed key, with ".part" appended when the item key contains "part_",
    // so the whole cake and a slice are named apart. Any other base fills the item key plus
    // ".parfum" with the first cream's parfum.
    if (MilleFeuille.de(pile).opera())
        return Component.m_237115_("mille_feuille.morefood_pastry.opera" + (cle.contains("part_") ? ".part" : ""));
    return Component.m_237110_(cle + ".parfum", MilleFeuille.de(pile).creme(0).parfum());
}

/** Mille-feuille entier, posé comme bloc. */
public static class Entier extends BlockItem {
    public Entier(Block bloc, Properties proprietes) {
        super(bloc, proprietes);
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        return MilleFeuille.nom(this.m_5524_(), pile);
    }
}

/** Une part de mille-feuille. */
public static class Part extends net.minecraft.world.item.Item {
    public Part(Properties proprietes) {
        super(proprietes);
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        return MilleFeuille.nom(this.m_5524_(), pile);
    }
}
}
