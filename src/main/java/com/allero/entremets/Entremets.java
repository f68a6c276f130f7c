/*
 * Describes the content of a layered cake, whole or as a slice, and carries it through saves and
 * the network. CODEC stores it as named fields with defaults for the optional ones, while
 * STREAM_CODEC writes the same nine fields in a fixed order. cle() recognises a known cake from
 * the biscuit and the fruit's path, and nom() turns that key, or else the cream's flavour, into
 * the display name used by the two item classes. Stacks without content read as FRAISIER.
 */
package com.allero.entremets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.StreamCodec;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Ce que porte un entremets entier ou une part : biscuit, crème, fruit et
 * finitions. Les entremets reconnus (fraisier, framboisier, forêt-noire)
 * sont nommés d'après ce contenu.
 */
public record Entremets(
        String biscuit,
        Preparation creme,
        Optional<ResourceLocation> fruit,
        String forme,
        int couleurFruit,
        Optional<Preparation> dessus,
        boolean nappe,
        boolean fruitsDessus,
        boolean copeaux) {

    /** Genoise blonde. */
    public static final int GENOISE = 0xFFEFCB78;
    /** Biscuit chocolat. */
    public static final int BISCUIT_CHOCOLAT = 0xFF5C3A26;
    /** Couleur du nappage. */
    public static final int NAPPAGE = 0xFFD8323C;

    /** Contenu par défaut : le fraisier. */
    public static final Entremets FRAISIER = new Entremets("genoise",
            new Preparation(new ResourceLocation("morefood_pastry", "mousseline"),
                    Preparation.Genre.CREME, 0xFFF7E4A6),
            Optional.of(new ResourceLocation("morefood_pastry", "fraise")),
            "fraises", 0xFFFFFFFF, Optional.empty(), true, true, false);

    /**
     * Only biscuit and creme are required; a missing forme reads as "fraises", couleur_fruit as
     * opaque white, and nappe, fruits_dessus and copeaux as false, so these defaults are not
     * FRAISIER's own true values for nappe and fruitsDessus.
     */
    public static final Codec<Entremets> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("biscuit").forGetter(Entremets::biscuit),
            Preparation.CODEC.fieldOf("creme").forGetter(Entremets::creme),
            ResourceLocation.f_135803_.optionalFieldOf("fruit").forGetter(Entremets::fruit),
            Codec.STRING.optionalFieldOf("forme", "fraises").forGetter(Entremets::forme),
            Codec.INT.optionalFieldOf("couleur_fruit", 0xFFFFFFFF).forGetter(Entremets::couleurFruit),
            Preparation.CODEC.optionalFieldOf("dessus").forGetter(Entremets::dessus),
            Codec.BOOL.optionalFieldOf("nappe", false).forGetter(Entremets::nappe),
            Codec.BOOL.optionalFieldOf("fruits_dessus", false).forGetter(Entremets::fruitsDessus),
            Codec.BOOL.optionalFieldOf("copeaux", false).forGetter(Entremets::copeaux))
            .apply(i, Entremets::new));

    public static final StreamCodec<ByteBuf, Entremets> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Entremets decode(ByteBuf b) {
            // Arguments evaluate left to right, so the reads follow the record order and must stay
            // in step with encode below.
            return new Entremets(ByteBufCodecs.STRING_UTF8.decode(b),
                    Preparation.STREAM_CODEC.decode(b),
                    ByteBufCodecs.optional(ByteBufCodecs.RESOURCE_LOCATION).decode(b),
                    ByteBufCodecs.STRING_UTF8.decode(b), ByteBufCodecs.INT.decode(b),
                    ByteBufCodecs.optional(Preparation.STREAM_CODEC).decode(b),
                    ByteBufCodecs.BOOL.decode(b), ByteBufCodecs.BOOL.decode(b),
                    ByteBufCodecs.BOOL.decode(b));
        }

        @Override
        public void encode(ByteBuf b, Entremets e) {
            // Write order mirrors decode; adding or reordering a field means changing both, or
            // every later field is read from the wrong bytes.
            ByteBufCodecs.STRING_UTF8.encode(b, e.biscuit());
            Preparation.STREAM_CODEC.encode(b, e.creme());
            ByteBufCodecs.optional(ByteBufCodecs.RESOURCE_LOCATION).encode(b, e.fruit());
            ByteBufCodecs.STRING_UTF8.encode(b, e.forme());
            ByteBufCodecs.INT.encode(b, e.couleurFruit());
            ByteBufCodecs.optional(Preparation.STREAM_CODEC).encode(b, e.dessus());
            ByteBufCodecs.BOOL.encode(b, e.nappe());
            ByteBufCodecs.BOOL.encode(b, e.fruitsDessus());
            ByteBufCodecs.BOOL.encode(b, e.copeaux());
        }
    };

    public boolean chocolat() {
        // Only the exact string "biscuit_chocolat" counts; any other biscuit, genoise included, is
        // treated as blond.
        return "biscuit_chocolat".equals(biscuit);
    }

    public int couleurBiscuit() {
        return chocolat() ? BISCUIT_CHOCOLAT : GENOISE;
    }

    private boolean fruitEst(String nom) {
        // Compares the fruit id's path alone, ignoring its namespace; an absent fruit gives false.
        return fruit.map(f -> f.m_135815_().equals(nom)).orElse(false);
    }

    /** La clé de l'entremets reconnu par son contenu, sinon ''. */
    public String cle() {
        // Rules are tried in order; e.g. a chocolate biscuit with fraise matches none and yields
        // the empty key, and cerise only counts with the chocolate biscuit.
        if (!chocolat() && fruitEst("fraise")) {
            return "fraisier";
        }
        if (chocolat() && fruitEst("cerise")) {
            return "foret_noire";
        }
        if (!chocolat() && fruitEst("framboise")) {
            return "framboisier";
        }
        return "";
    }

    /** Son nom : celui de l'entremets reconnu, sinon « au parfum » de la crème. */
    public Component nom(String objet) {
        String c = cle();
        if (!c.isEmpty()) {
            // For a recognised cake, objet "part_d_entremets" gives the key
            // entremets.morefood_pastry.fraisier.part, while "entremets" gives the same key
            // without the suffix.
            return Component.m_237115_(
                    "entremets.morefood_pastry." + c
                            + (objet.startsWith("part") ? ".part" : ""));
        }
        // Otherwise the key is built from objet, e.g. item.morefood_pastry.entremets.parfum, with
        // the cream's parfum() as its argument.
        return Component.m_237110_(
                "item.morefood_pastry." + objet + ".parfum", creme.parfum());
    }

    /** Le contenu d'un objet (fraisier par défaut). */
    public static Entremets de(ItemStack pile) {
        Entremets e = Composants.get(pile, Patisserie.ENTREMETS.get());
        // A stack with no content comes back as null here and falls back to the fraisier.
        return e != null ? e : FRAISIER;
    }

    /** L'entremets entier : item bloc avec son contenu. */
    public static class Entier extends BlockItem {
        public Entier(Block bloc, Item.Properties proprietes) {
            super(bloc, proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            // The whole cake is named through the "entremets" objet, so it never gets the .part
            // suffix.
            return Entremets.de(pile).nom("entremets");
        }
    }

    /** Une part tenue en main. */
    public static class Part extends Item {
        public Part(Item.Properties proprietes) {
            super(proprietes);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            // The "part_d_entremets" objet starts with "part", so recognised cakes get their slice
            // name.
            return Entremets.de(pile).nom("part_d_entremets");
        }
    }
}
