package com.allero.tarte;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;
import com.allero.casserole.Preparation;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Garniture d'une tarte : une crème, un fruit et sa forme, une couleur, un nappage, des
 * rosaces éventuelles, une cuisson brûlée et un décor. Chaque part reprend cette garniture.
 */
public record Tarte(Preparation creme, ResourceLocation fruit, String forme, int couleur,
                    boolean nappe, Optional<Preparation> rosaces, boolean brulee,
                    String decor, int couleurNappe) {
    /** La crème pâtissière par défaut. */
    public static final Preparation PATISSIERE = new Preparation(
            new ResourceLocation("morefood_pastry", "patissiere"), Preparation.Genre.CREME, -599420);
    /** Le fruit « aucun » : tarte sans fruit. */
    public static final ResourceLocation AUCUN =
            new ResourceLocation("morefood_pastry", "aucun");
    /** La tarte aux fraises, garniture par défaut. */
    public static final Tarte FRAISES = new Tarte(PATISSIERE,
            new ResourceLocation("morefood_pastry", "fraise"), "fraises", -1, true);

    public Tarte(Preparation creme, ResourceLocation fruit, String forme, int couleur, boolean nappe) {
        // The defaults here (no rosettes, not burnt, no decor, glaze colour 0) must match the
        // optional defaults in CODEC. A glaze colour of 0 counts as none in speciale().
        this(creme, fruit, forme, couleur, nappe, Optional.empty(), false, "", 0);
    }

    public boolean sansFruit() {
        return fruit.equals(AUCUN);
    }

    /** Le nom traduisible du fruit servant de parfum. */
    public Component parfum() {
        return Component.m_237115_("fruit_tarte." + fruit.m_135827_() + "." + fruit.m_135815_());
    }

    private boolean cremeEst(String nom) {
        return this.creme.id().m_135815_().equals(nom);
    }

    /**
     * Nom particulier de la tarte selon sa garniture (saint-honoré, chocolat, citron,
     * citron meringuée, tatin), « » sinon.
     */
    public String speciale() {
        // Checked in order: the choux decor wins over any cream or fruit. The chocolate and lemon
        // names apply only without fruit.
        if ("choux".equals(this.decor)) {
            return "saint_honore";
        }
        if (this.sansFruit() && this.cremeEst("ganache")) {
            return "chocolat";
        }
        if (this.sansFruit() && this.cremeEst("creme_citron")) {
            // Only the path of the ids is compared; the namespace is ignored.
            return this.rosaces.map(r -> r.id().m_135815_().equals("meringue")).orElse(false)
                    ? "citron_meringuee" : "citron";
        }
        // Needs both an apple fruit and a non-zero glaze colour.
        if (this.fruit.m_135815_().equals("pomme") && this.couleurNappe != 0) {
            return "tatin";
        }
        return "";
    }

    /**
     * Nom d'une tarte : son nom particulier s'il y en a un, sinon la clé avec le parfum du
     * fruit, ou celui de la crème pour une tarte sans fruit.
     */
    public Component nom(String cle) {
        String s = this.speciale();
        if (!s.isEmpty()) {
            // Keys for a slice get the ".part" variant of the special name.
            return Component.m_237115_("tarte.morefood_pastry." + s
                    + (cle.contains("part_") ? ".part" : ""));
        }
        return Component.m_237110_(cle + ".parfum",
                this.sansFruit() ? this.creme.parfum() : this.parfum());
    }

    /**
     * Fields with a default may be absent from older data and read back as a plain tart.
     */
    public static final Codec<Tarte> CODEC = RecordCodecBuilder.create(i -> i.group(
            Preparation.CODEC.fieldOf("creme").forGetter(Tarte::creme),
            ResourceLocation.f_135803_.fieldOf("fruit").forGetter(Tarte::fruit),
            Codec.STRING.fieldOf("forme").forGetter(Tarte::forme),
            Codec.INT.fieldOf("couleur").forGetter(Tarte::couleur),
            Codec.BOOL.optionalFieldOf("nappe", false).forGetter(Tarte::nappe),
            Preparation.CODEC.optionalFieldOf("rosaces").forGetter(Tarte::rosaces),
            Codec.BOOL.optionalFieldOf("brulee", false).forGetter(Tarte::brulee),
            Codec.STRING.optionalFieldOf("decor", "").forGetter(Tarte::decor),
            Codec.INT.optionalFieldOf("couleur_nappe", 0).forGetter(Tarte::couleurNappe)
    ).apply(i, Tarte::new));

    public static final StreamCodec<ByteBuf, Tarte> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Tarte decode(ByteBuf b) {
            // Arguments are decoded in the canonical constructor's order; encode() must write the
            // fields in exactly this order.
            return new Tarte(Preparation.STREAM_CODEC.decode(b),
                    ByteBufCodecs.RESOURCE_LOCATION.decode(b),
                    ByteBufCodecs.STRING_UTF8.decode(b),
                    ByteBufCodecs.INT.decode(b),
                    ByteBufCodecs.BOOL.decode(b),
                    ByteBufCodecs.optional(Preparation.STREAM_CODEC).decode(b),
                    ByteBufCodecs.BOOL.decode(b),
                    ByteBufCodecs.STRING_UTF8.decode(b),
                    ByteBufCodecs.INT.decode(b));
        }

        @Override
        public void encode(ByteBuf b, Tarte t) {
            Preparation.STREAM_CODEC.encode(b, t.creme());
            ByteBufCodecs.RESOURCE_LOCATION.encode(b, t.fruit());
            ByteBufCodecs.STRING_UTF8.encode(b, t.forme());
            ByteBufCodecs.INT.encode(b, t.couleur());
            ByteBufCodecs.BOOL.encode(b, t.nappe());
            ByteBufCodecs.optional(Preparation.STREAM_CODEC).encode(b, t.rosaces());
            ByteBufCodecs.BOOL.encode(b, t.brulee());
            ByteBufCodecs.STRING_UTF8.encode(b, t.decor());
            ByteBufCodecs.INT.encode(b, t.couleurNappe());
        }
    };
}
