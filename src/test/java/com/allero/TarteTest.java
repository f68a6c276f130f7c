/*
 * JUnit tests that take a tart through the marbre's steps with the Cuisine harness: lining a base,
 * spreading a cream, fruit crowns, glazing, and then serving a placed tart in slices. The marbre
 * helper holds each stack in turn and clicks the marble once; monter puts down a baked base, the
 * given gestures, then an empty-hand click, and takes the finished TARTE_OBJET back. Tests read
 * the plateau's step, crown count and glaze, the last player message, and the finished tart's
 * fields and display name. poche and glacage build a full bag and a bowl of glaze that carry a
 * Preparation directly, without going through the réchaud.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.bakery.Boulangerie;
import com.morecubic.port1201.Composants;
import com.allero.casserole.Preparation;
import com.allero.choux.Poche;
import com.allero.choux.PreparationItem;
import com.allero.marbre.MarbreBlockEntity;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** La tarte : fond foncé et cuit, montage au marbre, service en parts. */
class TarteTest {

    private final Cuisine c = new Cuisine();
    /**
     * Each test places its own marbre at (0, 1, 0) before any test code runs.
     */
    private final BlockPos marbre = c.poser(new BlockPos(0, 1, 0), Patisserie.MARBRE.get());

    /**
     * The bag is full (Poche.CHARGES) of a Preparation named creme, with -1 as its third argument.
     */
    private static ItemStack poche(String creme, Preparation.Genre genre) {
        ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
        Composants.set(poche, Patisserie.POCHE.get(),
                new Poche(new Preparation(new ResourceLocation(Patisserie.MODID, creme), genre, -1), Poche.CHARGES));
        return poche;
    }

    /**
     * A bowl of caramel GLACAGE, built from its Preparation through PreparationItem.de.
     */
    private static ItemStack glacage() {
        return PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(),
                new Preparation(new ResourceLocation(Patisserie.MODID, "caramel"), Preparation.Genre.GLACAGE, -5216470));
    }

    /** Chaque pile est tenue puis posée d'un clic sur le marbre. */
    private void marbre(ItemStack... piles) {
        // A stack passed several times is the same object each time, so what one click takes is
        // missing on the next: eight strawberries end at five after three crowns.
        for (ItemStack p : piles) {
            c.tenir(p);
            c.cliquer(marbre);
        }
    }

    private MarbreBlockEntity plateau() {
        return (MarbreBlockEntity) c.monde.m_7702_(marbre);
    }

    /** Monte sur un fond cuit, prend la tarte et la rend. */
    private ItemStack monter(ItemStack... gestes) {
        // monter is called several times on one marble; this works because taking the tart back
        // leaves the plateau VIDE.
        marbre(new ItemStack(Patisserie.FOND_DE_TARTE.get()));
        marbre(gestes);
        marbre(ItemStack.f_41583_);
        return c.reprendre(Patisserie.TARTE_OBJET.get());
    }

    @Test
    void unePateSucreeAbaisseeEtFonceeCuitEnFondDeTarte() {
        // Two rolling-pin clicks give the two abaisses the ring needs; the bakery tray then takes
        // the lined ring off, leaving the marble VIDE.
        marbre(new ItemStack(Patisserie.PATE_SUCREE.get()), new ItemStack(Patisserie.ROULEAU.get()),
                new ItemStack(Patisserie.ROULEAU.get()), new ItemStack(Patisserie.CERCLE.get()),
                new ItemStack(Boulangerie.PLAQUE_OBJET.get()));
        assertEquals(MarbreBlockEntity.Etape.VIDE, plateau().etape());

        // Baking the held tray gives exactly one FOND_DE_TARTE.
        c.cuire();
        assertEquals(1, c.compter(Patisserie.FOND_DE_TARTE.get()));
    }

    @Test
    void uneTarteMonteeSeReprendAvecSaGarniture() {
        marbre(new ItemStack(Patisserie.FOND_DE_TARTE.get()), new ItemStack(Patisserie.CREME_PATISSIERE.get()));
        // Spreading the crème pâtissière hands back an f_42399_.
        assertTrue(c.enMain().m_150930_(Items.f_42399_));
        ItemStack fraise = new ItemStack(Cuisine.objet("morefood_crops:fraise"), 3);
        // Three strawberry clicks make three crowns, one strawberry each, then the glaze and an
        // empty-hand click finish the tart.
        marbre(fraise, fraise, fraise, new ItemStack(Patisserie.NAPPAGE.get()), ItemStack.f_41583_);
        ItemStack tarte = c.reprendre(Patisserie.TARTE_OBJET.get());
        Tarte t = TarteItem.tarte(tarte);
        // The fruit id is in this mod's namespace, not that of the morefood_crops item the crowns
        // were made with.
        assertEquals(new ResourceLocation(Patisserie.MODID, "fraise"), t.fruit());
        assertTrue(t.nappe());
        assertEquals(Tarte.PATISSIERE, t.creme());
        // The name is built from the fruit; the expected strings are the English translations.
        assertEquals("Strawberry Tart", tarte.m_41786_().getString());
        assertEquals(MarbreBlockEntity.Etape.VIDE, plateau().etape());
    }

    @Test
    void uneTartePoseeSeSertEnHuitPartsPuisDisparait() {
        Tarte kiwi = new Tarte(Tarte.PATISSIERE, new ResourceLocation(Patisserie.MODID, "kiwi"), "rondelles", -1, true);
        ItemStack tarte = new ItemStack(Patisserie.TARTE_OBJET.get());
        Composants.set(tarte, Patisserie.GARNITURE_TARTE.get(), kiwi);
        BlockPos sol = c.poser(new BlockPos(6, 0, 0), Blocks.f_50470_);
        c.tenir(tarte);
        c.cliquer(sol);
        BlockPos pos = sol.m_7494_();
        // The block stays a tart for each of the eight slicing clicks; after the eighth the state
        // at pos passes m_60795_.
        for (int i = 0; i < 8; i++) {
            assertTrue(c.monde.m_8055_(pos).m_60713_(Patisserie.TARTE.get()));
            c.cliquer(pos);
        }
        assertTrue(c.monde.m_8055_(pos).m_60795_());
        assertEquals(8, c.compter(Patisserie.PART_DE_TARTE.get()));
        // The slices carry the placed tart's Tarte, checked on the one taken back.
        assertEquals(kiwi, TarteItem.tarte(c.reprendre(Patisserie.PART_DE_TARTE.get())));
    }

    @Test
    void leCercleAttendDeuxAbaisses() {
        // After a single rolling-pin click the step stays ABAISSE and the ring is refused with a
        // message.
        marbre(new ItemStack(Patisserie.PATE_SUCREE.get()), new ItemStack(Patisserie.ROULEAU.get()),
                new ItemStack(Patisserie.CERCLE.get()));
        assertEquals(MarbreBlockEntity.Etape.ABAISSE, plateau().etape());
        assertEquals("Roll the dough out first.", c.dernierMessage());
    }

    @Test
    void lesCouronnesVontSurLaCremeDUnSeulFruitEtTroisAuPlus() {
        ItemStack fraise = new ItemStack(Cuisine.objet("morefood_crops:fraise"), 8);
        // Fruit before cream is refused and the stack keeps its eight strawberries.
        marbre(new ItemStack(Patisserie.FOND_DE_TARTE.get()), fraise);
        assertEquals("Spread the cream first.", c.dernierMessage());
        // One strawberry crown, then a cut kiwi refused because the crowns must be of a single
        // fruit.
        marbre(new ItemStack(Patisserie.CREME_PATISSIERE.get()), fraise, new ItemStack(Cuisine.objet("morefood_crops:kiwi_decoupe")));
        assertEquals("Keep to the same fruit.", c.dernierMessage());
        // Two more crowns make three; the third click is refused, so couronnes stops at 3 and the
        // stack at 8 - 3 = 5.
        marbre(fraise, fraise, fraise);
        assertEquals("The tart has enough fruit.", c.dernierMessage());
        assertEquals(3, plateau().couronnes());
        assertEquals(5, fraise.m_41613_());
    }

    @Test
    void leNappageAttendUneTarteFinie() {
        ItemStack fraise = new ItemStack(Cuisine.objet("morefood_crops:fraise"), 8);
        // With one crown only, neither the NAPPAGE nor the glaze bowl is taken.
        marbre(new ItemStack(Patisserie.FOND_DE_TARTE.get()), new ItemStack(Patisserie.CREME_PATISSIERE.get()), fraise);
        marbre(new ItemStack(Patisserie.NAPPAGE.get()));
        assertEquals("Nothing to glaze.", c.dernierMessage());
        marbre(glacage());
        assertEquals("Nothing to glaze.", c.dernierMessage());
        // Two more crowns make three; NAPPAGE is then taken (nappe is true), and the glaze bowl
        // after it still answers "Nothing to glaze.".
        marbre(fraise, fraise, new ItemStack(Patisserie.NAPPAGE.get()), glacage());
        assertEquals("Nothing to glaze.", c.dernierMessage());
        assertTrue(plateau().nappe());
    }

    @Test
    void lesTartesParticulieresPortentLeurNom() {
        Preparation.Genre creme = Preparation.Genre.CREME;
        // A ganache with NAPPAGE names a chocolate tart, and a lemon cream with NAPPAGE a lemon
        // tart.
        assertEquals("Chocolate Tart", monter(poche("ganache", creme), new ItemStack(Patisserie.NAPPAGE.get()))
                .m_41786_().getString());
        assertEquals("Lemon Tart", monter(poche("creme_citron", creme), new ItemStack(Patisserie.NAPPAGE.get()))
                .m_41786_().getString());
        // Lemon cream, meringue and an f_42409_ click set brulee and give the lemon meringue name.
        ItemStack meringuee = monter(poche("creme_citron", creme), poche("meringue", creme), new ItemStack(Items.f_42409_));
        assertTrue(TarteItem.tarte(meringuee).brulee());
        assertEquals("Lemon Meringue Tart", meringuee.m_41786_().getString());
        ItemStack pomme = new ItemStack(Cuisine.objet("morefood_crops:pomme_decoupe"), 3);
        // Crème pâtissière, three crowns of cut apple and a glaze bowl give the Tatin name.
        assertEquals("Tarte Tatin", monter(poche("patissiere", creme), pomme, pomme, pomme, glacage())
                .m_41786_().getString());
        // Crème pâtissière, a TETE_DE_CHOU, a glaze bowl and a chantilly bag give Saint-Honoré.
        ItemStack st = monter(poche("patissiere", creme), new ItemStack(Patisserie.TETE_DE_CHOU.get()), glacage(),
                poche("chantilly", creme));
        assertEquals("Saint-Honoré", st.m_41786_().getString());
        ItemStack part = new ItemStack(Patisserie.PART_DE_TARTE.get());
        // A slice given the same Tarte prefixes its name with "Slice of".
        Composants.set(part, Patisserie.GARNITURE_TARTE.get(), TarteItem.tarte(st));
        assertEquals("Slice of Saint-Honoré", part.m_41786_().getString());
    }
}
