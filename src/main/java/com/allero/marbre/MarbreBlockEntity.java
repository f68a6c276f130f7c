/*
 * Holds the state of one pastry being built on a marble block: a current Etape plus fields for
 * tarts, choux, macarons, plates of piped pieces, mille-feuilles, profiteroles and entremets. Each
 * mutator changes its fields and then calls marquer, which stamps the game tick, marks the entity
 * changed and requests a block update. poser switches the Etape and resets the other fields, so
 * the methods that call it start from a blank pastry before setting their own values. Completion
 * checks and builders turn the fields into Tarte, Garniture, Entremets or MilleFeuille records.
 * Every field is saved to a CompoundTag and loaded back, and the same save feeds the client update
 * tag.
 */
package com.allero.marbre;

import com.bakery.fournee.Piece;
import com.morecubic.port1201.Registres;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Garniture;
import com.allero.entremets.Entremets;
import com.allero.millefeuille.MilleFeuille;
import com.allero.tarte.FruitsDeTarte;
import com.allero.tarte.Tarte;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ce que le marbre retient d'une pâte : l'étape en cours et tout ce qui y a été posé.
 */
public class MarbreBlockEntity extends BlockEntity {

    /**
     * The order of these constants is part of the save format, because m_183515_ stores the
     * ordinal and m_142466_ indexes values() with it; reordering or inserting constants changes
     * what saved blocks load as.
     */
    public enum Etape {
        VIDE, BOULE, ABAISSE, FOND_CRU, FOND_CUIT,
        PLAQUE,
        CHOU,
        ECLAIR,
        PARIS_BREST,
        MACARONS,
        FEUILLE,
        MILLE_FEUILLE,
        ENTREMETS,
        PROFITEROLES
    }

    /**
     * Cap on roulages: rouler stops counting at 2.
     */
    public static final int ROULAGES = 2;
    /**
     * Wreaths needed for tarteFinie; couronne clamps the count here, so a fourth wreath leaves it
     * at 3.
     */
    public static final int COURONNES = 3;
    public static final int ROSACES = 8;
    /** Coques posées avant que les paires ne commencent à compter. */
    public static final int MACARONS = 4;

    /**
     * Starts at VIDE; poser is the usual way to change it, but poserCoque and rouler set it
     * directly and keep the other fields.
     */
    private Etape etape = Etape.VIDE;
    private int roulages;
    /**
     * The tart's cream; null means none, which creme() reports as false.
     */
    private Preparation creme;
    private ResourceLocation fruit;
    /** La forme du premier fruit posé en couronne. */
    private String forme = "fraises";
    /** La couleur du premier fruit posé en couronne. */
    private int couleurFruit = -1;
    private int couronnes;
    private boolean nappe;
    private Preparation rosaces;
    private boolean brulee;
    /**
     * Empty means no decoration; tarteFinie tests isEmpty, so this must stay non-null.
     */
    private String decor = "";
    private int couleurNappe;

    /**
     * Never null: it starts and resets to Piece.Plaque.VIDE, and load falls back to VIDE when the
     * key is missing or does not parse.
     */
    private Piece.Plaque plaque = Piece.Plaque.VIDE;
    private Preparation garniture;
    private Preparation glacage;
    /** Le glaçage posé une fois la tête en place ; {@code glacage} reste celui du dessous. */
    private Preparation glacageTete;
    private Preparation collerette;
    private boolean tete;
    private boolean tranche;
    /**
     * Finishes a Paris-Brest in chouFini.
     */
    private boolean sucre;
    /** Les coques de macaron, dans l'ordre où elles ont été posées. */
    private final List<Preparation> coques = new ArrayList<>();
    /** Les crèmes des coques, ou celles des étages du mille-feuille. */
    private final List<Preparation> cremes = new ArrayList<>();
    private boolean assembles;
    private int etages;
    private Preparation filets;
    private boolean marbre;

    /**
     * Empty means no sponge; milleFeuille substitutes "feuilletage" when it is empty.
     */
    private String biscuit = "";
    private Preparation cremeEntremets;
    private Preparation dessus;
    private boolean nappeEntremets;
    private boolean fruitsDessus;
    private boolean copeaux;

    /** Le tic du dernier changement. */
    private long changement;
    /** Le tic du dernier changement, lui aussi. */
    private long quand;

    /**
     * The entity type comes from Patisserie.MARBRE_BE; every field starts at its default, stage
     * VIDE.
     */
    public MarbreBlockEntity(BlockPos pos, BlockState etat) {
        super(Patisserie.MARBRE_BE.get(), pos, etat);
    }

    public Etape etape() { return etape; }
    public int roulages() { return roulages; }
    /**
     * Reports only whether a cream is set; cremeTarte returns the preparation itself.
     */
    public boolean creme() { return creme != null; }
    public Preparation cremeTarte() { return creme; }
    public ResourceLocation fruit() { return fruit; }
    public String forme() { return forme; }
    public int couleurFruit() { return couleurFruit; }
    /** La tarte montée — {@link Tarte#AUCUN} si aucun fruit n'a été posé. */
    public Tarte tarte() {
        // With no fruit, the id becomes Tarte.AUCUN and the shape "aucune" instead of the stored
        // default "fraises"; the fruit colour is passed as stored, -1 if no wreath was placed.
        return new Tarte(creme, fruit != null ? fruit : Tarte.AUCUN,
                fruit != null ? forme : "aucune", couleurFruit, nappe,
                Optional.ofNullable(rosaces), brulee, decor, couleurNappe);
    }
    public Preparation rosaces() { return rosaces; }
    public boolean brulee() { return brulee; }
    public String decor() { return decor; }
    public int couleurNappe() { return couleurNappe; }

    /**
     * Each setter from here on stores its value and then calls marquer, so the change is
     * timestamped and saved.
     */
    public void rosaces(Preparation p) { rosaces = p; marquer(); }
    public void bruler() { brulee = true; marquer(); }
    public void decorer(String d) { decor = d; marquer(); }
    /** Nappe la tarte de la couleur donnée. */
    public void glacer(int couleur) { nappe = true; couleurNappe = couleur; marquer(); }

    public int couronnes() { return couronnes; }
    public boolean nappe() { return nappe; }
    public Piece.Plaque plaque() { return plaque; }
    public Preparation garniture() { return garniture; }
    public Preparation glacage() { return glacage; }
    public boolean tete() { return tete; }
    public Preparation glacageTete() { return glacageTete; }
    public Preparation collerette() { return collerette; }
    public boolean tranche() { return tranche; }
    public boolean sucre() { return sucre; }
    public List<Preparation> coques() { return coques; }
    public List<Preparation> cremes() { return cremes; }
    public boolean assembles() { return assembles; }

    /** Les paires : coques au-delà des premières, limitées par le nombre de crèmes. */
    public int paires() {
        // Example: 7 shells and 2 creams give min(2, max(0, 7 - 4)) = 2; with 3 shells the max
        // clamps to 0, so there are no pairs whatever the creams.
        return Math.min(cremes.size(), Math.max(0, coques.size() - MACARONS));
    }

    /**
     * Sets MACARONS without calling poser, so fields from an earlier stage are kept; the shell
     * list grows without a limit.
     */
    public void poserCoque(Preparation p) { etape = Etape.MACARONS; coques.add(p); marquer(); }
    public void garnirCoque(Preparation p) { cremes.add(p); marquer(); }
    public void assembler() { assembles = true; marquer(); }
    public void trancher() { tranche = true; marquer(); }
    public void saupoudrer() { sucre = true; marquer(); }

    public String biscuit() { return biscuit; }
    public Preparation cremeEntremets() { return cremeEntremets; }
    public Preparation dessus() { return dessus; }
    public boolean nappeEntremets() { return nappeEntremets; }
    public boolean fruitsDessus() { return fruitsDessus; }
    public boolean copeaux() { return copeaux; }
    /**
     * poser runs first, because its reset would otherwise wipe the sponge name set right after.
     */
    public void poserBiscuit(String b) { poser(Etape.ENTREMETS); biscuit = b; marquer(); }
    public void cremerEntremets(Preparation p) { cremeEntremets = p; marquer(); }
    public void couvrir(Preparation p) { dessus = p; marquer(); }
    public void napperEntremets() { nappeEntremets = true; marquer(); }
    public void decorerDeFruits() { fruitsDessus = true; marquer(); }
    public void decorerDeCopeaux() { copeaux = true; marquer(); }

    /** Fini une fois la tête posée et un dessus ou une nappe en place. */
    public boolean entremetsFini() {
        // tete is shared with the choux stages and is only set by poserTete.
        return etape == Etape.ENTREMETS && tete && (dessus != null || nappeEntremets);
    }

    public Entremets entremets() {
        // Reuses the tart's fruit, forme and couleurFruit, so a fruit recorded by couronne also
        // feeds the entremets; here the fruit is optional rather than replaced by Tarte.AUCUN.
        return new Entremets(biscuit, cremeEntremets, Optional.ofNullable(fruit), forme, couleurFruit,
                Optional.ofNullable(dessus), nappeEntremets, fruitsDessus, copeaux);
    }

    public int etages() { return etages; }
    public Preparation filets() { return filets; }
    public boolean marbre() { return marbre; }

    /**
     * Resets through poser, then starts with one layer.
     */
    public void poserFeuilletage() { poser(Etape.MILLE_FEUILLE); etages = 1; marquer(); }

    /** Sur un chou, passe aux profiteroles à deux étages ; sinon ajoute un étage, trois au plus. */
    public void ajouterChou() {
        // From CHOU, poser clears every choux field, filling and glazes included, before setting
        // two layers; otherwise, for example, 2 layers become 3, and once MontageProfiteroles.MAX
        // is reached further calls leave it there.
        if (etape == Etape.CHOU) {
            poser(Etape.PROFITEROLES);
            etages = 2;
        } else {
            etages = Math.min(MontageProfiteroles.MAX, etages + 1);
        }
        marquer();
    }
    /** Donne la garniture aux pièces de la sorte donnée qui n'en ont pas encore. */
    public void sucrerPlaque(ResourceLocation sorte, String garnitureDonnee) {
        // Rebuilds the plaque from a new list; pieces of another sort, or that already have a
        // filling, pass through unchanged, so a second call does not overwrite an earlier filling.
        plaque = new Piece.Plaque(plaque.pieces().stream()
                .map(p -> p.sorte().equals(sorte) && p.garniture().isEmpty()
                        ? p.garnie(garnitureDonnee) : p)
                .toList());
        marquer();
    }

    /**
     * poserFeuilletage resets everything first, so the sponge name has to be set after it.
     */
    public void poserJoconde() { poserFeuilletage(); biscuit = "joconde"; marquer(); }
    /**
     * Shares the cremes list with the macaron creams; poser clears it whenever the stage changes.
     */
    public void cremerEtage(Preparation p) { cremes.add(p); marquer(); }
    /**
     * Capped at 3 here, while ajouterChou caps at MontageProfiteroles.MAX.
     */
    public void monterBande() { etages = Math.min(3, etages + 1); marquer(); }
    public void glacerDessus(Preparation p) { glacage = p; marquer(); }
    public void tirerFilets(Preparation p) { filets = p; marquer(); }
    public void marbrer() { marbre = true; marquer(); }

    /** Fini à trois étages et glacé. */
    public boolean milleFeuilleFini() {
        // Starting from the single layer of poserFeuilletage, two calls to monterBande reach the 3
        // layers needed.
        return etape == Etape.MILLE_FEUILLE && etages >= 3 && glacage != null;
    }

    public MilleFeuille milleFeuille() {
        // List.copyOf takes a snapshot, so later changes to cremes do not reach the returned
        // MilleFeuille.
        return new MilleFeuille(List.copyOf(cremes), glacage, Optional.ofNullable(filets),
                marbre, biscuit.isEmpty() ? "feuilletage" : biscuit);
    }

    public long changement() { return changement; }

    public long quand() { return quand; }

    /** Finie une fois cuite : couronnée, ou crème seule avec rosaces, nappe ou décor. */
    public boolean tarteFinie() {
        // Example: a baked base with 3 wreaths is finished; with 0 wreaths it needs a cream plus
        // rosettes, a glaze or a decoration; with 1 or 2 wreaths it is never finished.
        return etape == Etape.FOND_CUIT
                && (couronnes >= COURONNES || (creme != null && couronnes == 0
                && (rosaces != null || nappe || !decor.isEmpty())));
    }

    public boolean chouFini() {
        // Each choux shape has its own last step: a collar for a chou, sugar for a Paris-Brest, a
        // glaze for an éclair; any other stage counts as unfinished.
        return switch (etape) {
            case CHOU -> collerette != null;
            case PARIS_BREST -> sucre;
            case ECLAIR -> glacage != null;
            default -> false;
        };
    }

    public Garniture garnitureFinie() {
        // Returns null rather than a partial Garniture, so callers have to check the result.
        if (!chouFini()) return null;
        return new Garniture(garniture, glacage, Optional.ofNullable(glacageTete),
                Optional.ofNullable(collerette));
    }

    /** Passe à l'étape donnée et remet tout le reste à zéro. */
    public void poser(Etape e) {
        // The fields are reset in the same groups they are declared in; a new field left out here
        // would carry over into the next pastry. Only changement and quand are kept, and marquer
        // refreshes them at the end.
        etape = e;
        roulages = 0;
        creme = null;
        fruit = null;
        forme = "fraises";
        couleurFruit = -1;
        couronnes = 0;
        nappe = false;
        rosaces = null;
        brulee = false;
        decor = "";
        couleurNappe = 0;
        plaque = Piece.Plaque.VIDE;
        collerette = null;
        glacageTete = null;
        glacage = null;
        garniture = null;
        assembles = false;
        sucre = false;
        tranche = false;
        tete = false;
        coques.clear();
        cremes.clear();
        etages = 0;
        filets = null;
        marbre = false;
        biscuit = "";
        dessus = null;
        cremeEntremets = null;
        copeaux = false;
        fruitsDessus = false;
        nappeEntremets = false;
        marquer();
    }
    /**
     * poser empties the plaque first, then the given one replaces it.
     */
    public void poserPlaque(Piece.Plaque p) { poser(Etape.PLAQUE); plaque = p; marquer(); }

    /** Ajoute une pièce pochée à la plaque. */
    public void pocher(Piece p) {
        // Copies into a mutable list, appends, then freezes the result with List.copyOf, so the
        // Plaque's own list is never modified in place.
        List<Piece> pieces = new ArrayList<>(plaque.pieces());
        pieces.add(p);
        plaque = new Piece.Plaque(List.copyOf(pieces));
        marquer();
    }
    public void rouler() {
        // Une feuille reste une feuille ; sinon la pâte devient une abaisse.
        if (etape != Etape.FEUILLE) etape = Etape.ABAISSE;
        // Example: a count of 1 becomes 2 and stays at 2 on later calls.
        roulages = Math.min(ROULAGES, roulages + 1);
        marquer();
    }

    public void napperDeCreme(Preparation p) { creme = p; marquer(); }

    /** Une couronne de plus ; la première fixe le fruit, sa forme et sa couleur. */
    public void couronne(FruitsDeTarte.Fruit f) {
        // Only the first wreath records fruit, shape and colour; later wreaths, even of another
        // fruit, only add to the count.
        if (couronnes == 0) {
            fruit = f.id();
            forme = f.forme();
            couleurFruit = f.couleur();
        }
        couronnes = Math.min(COURONNES, couronnes + 1);
        marquer();
    }

    /**
     * Sets the glaze flag without touching couleurNappe, which keeps its last value, 0 after
     * poser.
     */
    public void glacer() { nappe = true; marquer(); }

    public void garnir(Preparation p) {
        garniture = p;
        marquer();
    }

    /** Glace la tête si elle est posée, sinon le chou. */
    public void glacerChou(Preparation p) {
        // Order matters: glazing before poserTete fills glacage, glazing after it fills
        // glacageTete, so one call on each side of the head gives both layers.
        if (tete) {
            glacageTete = p;
        } else {
            glacage = p;
        }
        marquer();
    }

    public void poserTete() {
        tete = true;
        marquer();
    }

    public void collerette(Preparation p) { collerette = p; marquer(); }

    private void marquer() {
        // Without a level the timestamps are left as they are, but the entity is still marked
        // changed.
        if (f_58857_ != null) {
            // Both timestamps get the same tick here.
            changement = f_58857_.m_46467_();
            quand = changement;
        }
        m_6596_();
        // The block update is requested only when a level is present and its m_5776_ is false,
        // passing the current state as both old and new state with flag 3.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Called first, as in the save and the update-tag methods.
        Registres.acces();
        super.m_142466_(tag);
        // A stored ordinal past the last constant is clamped to PROFITEROLES rather than throwing.
        etape = Etape.values()[Math.min(tag.m_128451_("etape"), Etape.values().length - 1)];
        roulages = tag.m_128451_("roulages");
        creme = Preparation.lire(tag, "creme");
        // fruit, forme and couleur_fruit are read only when present, so their defaults null,
        // "fraises" and -1 match what poser sets.
        fruit = tag.m_128441_("fruit") ? ResourceLocation.m_135820_(tag.m_128461_("fruit")) : null;
        forme = tag.m_128441_("forme") ? tag.m_128461_("forme") : "fraises";
        couleurFruit = tag.m_128441_("couleur_fruit") ? tag.m_128451_("couleur_fruit") : -1;
        couronnes = tag.m_128451_("couronnes");
        nappe = tag.m_128471_("nappe");
        rosaces = Preparation.lire(tag, "rosaces");
        brulee = tag.m_128471_("brulee");
        decor = tag.m_128461_("decor");
        couleurNappe = tag.m_128451_("couleur_nappe");
        // A missing or unparsable plaque becomes VIDE instead of failing the load.
        plaque = tag.m_128441_("plaque")
                ? Piece.Plaque.CODEC.parse(NbtOps.f_128958_, tag.m_128423_("plaque"))
                        .result().orElse(Piece.Plaque.VIDE)
                : Piece.Plaque.VIDE;
        garniture = Preparation.lire(tag, "garniture");
        glacage = Preparation.lire(tag, "glacage");
        glacageTete = Preparation.lire(tag, "glacage_tete");
        collerette = Preparation.lire(tag, "collerette");
        tete = tag.m_128471_("tete");
        tranche = tag.m_128471_("tranche");
        // Both lists are cleared first, since loading may run on an entity that already holds
        // shells and creams.
        coques.clear();
        cremes.clear();
        // Each list entry is wrapped under the key "p" so that Preparation.lire, which reads a
        // named key, can decode it; entries for which it returns null are dropped.
        for (Tag t : tag.m_128437_("coques", 10)) {
            CompoundTag c = new CompoundTag();
            c.m_128365_("p", t);
            Optional.ofNullable(Preparation.lire(c, "p")).ifPresent(coques::add);
        }
        for (Tag t : tag.m_128437_("cremes", 10)) {
            CompoundTag c = new CompoundTag();
            c.m_128365_("p", t);
            Optional.ofNullable(Preparation.lire(c, "p")).ifPresent(cremes::add);
        }
        assembles = tag.m_128471_("assembles");
        sucre = tag.m_128471_("sucre");
        etages = tag.m_128451_("etages");
        filets = Preparation.lire(tag, "filets");
        marbre = tag.m_128471_("marbre");
        biscuit = tag.m_128461_("biscuit");
        cremeEntremets = Preparation.lire(tag, "creme_entremets");
        dessus = Preparation.lire(tag, "dessus");
        nappeEntremets = tag.m_128471_("nappe_entremets");
        fruitsDessus = tag.m_128471_("fruits_dessus");
        copeaux = tag.m_128471_("copeaux");
        changement = tag.m_128454_("changement");
        quand = tag.m_128454_("quand");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        Registres.acces();
        super.m_183515_(tag);
        // Stored as an ordinal, so the Etape order has to stay stable.
        tag.m_128405_("etape", etape.ordinal());
        tag.m_128405_("roulages", roulages);
        Preparation.ecrire(tag, "creme", creme);
        // Written only when set, to match the presence check on load.
        if (fruit != null) {
            tag.m_128359_("fruit", fruit.toString());
        }
        tag.m_128359_("forme", forme);
        tag.m_128405_("couleur_fruit", couleurFruit);
        tag.m_128405_("couronnes", couronnes);
        tag.m_128379_("nappe", nappe);
        Preparation.ecrire(tag, "rosaces", rosaces);
        tag.m_128379_("brulee", brulee);
        tag.m_128359_("decor", decor);
        tag.m_128405_("couleur_nappe", couleurNappe);
        // An empty plaque is not written, and neither is one that fails to encode; load then
        // restores VIDE.
        if (!plaque.pieces().isEmpty()) {
            Piece.Plaque.CODEC.encodeStart(NbtOps.f_128958_, plaque)
                    .result().ifPresent(t -> tag.m_128365_("plaque", t));
        }
        Preparation.ecrire(tag, "garniture", garniture);
        Preparation.ecrire(tag, "glacage", glacage);
        Preparation.ecrire(tag, "glacage_tete", glacageTete);
        Preparation.ecrire(tag, "collerette", collerette);
        tag.m_128379_("tete", tete);
        tag.m_128379_("tranche", tranche);
        ListTag listeCoques = new ListTag();
        // Each entry is the Preparation's enregistrer tag, which load reads back through the "p"
        // wrapper.
        coques.forEach(c -> listeCoques.add(c.enregistrer()));
        tag.m_128365_("coques", listeCoques);
        ListTag listeCremes = new ListTag();
        cremes.forEach(c -> listeCremes.add(c.enregistrer()));
        tag.m_128365_("cremes", listeCremes);
        tag.m_128379_("assembles", assembles);
        tag.m_128379_("sucre", sucre);
        tag.m_128405_("etages", etages);
        Preparation.ecrire(tag, "filets", filets);
        tag.m_128379_("marbre", marbre);
        tag.m_128359_("biscuit", biscuit);
        Preparation.ecrire(tag, "creme_entremets", cremeEntremets);
        Preparation.ecrire(tag, "dessus", dessus);
        tag.m_128379_("nappe_entremets", nappeEntremets);
        tag.m_128379_("fruits_dessus", fruitsDessus);
        tag.m_128379_("copeaux", copeaux);
        tag.m_128356_("changement", changement);
        tag.m_128356_("quand", quand);
    }

    /**
     * The update tag is a full save, so the client receives every field, lists and timestamps
     * included.
     */
    @Override public CompoundTag m_5995_() { Registres.acces(); CompoundTag tag = super.m_5995_(); m_183515_(tag); return tag; }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
