/*
 * Builds cakes on a marble with the Cuisine helper. These are a mille-feuille from baked puff
 * pastry, a génoise from a mixer batter, and a fraisier, plus an entremets placed as a block and
 * eaten part by part. Each step is a right-click with one stack in hand: clic with several items
 * clicks once per item in order, and with none it clicks empty-handed. Checks read the record
 * rebuilt from a taken item by MilleFeuille.de or Entremets.de, the last chat message, or the
 * item's display name.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.allero.casserole.Preparation.Genre.CREME;
import static com.allero.casserole.Preparation.Genre.GLACAGE;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.bakery.Boulangerie;
import com.morefood.Morefood;
import com.morecubic.port1201.Composants;
import com.allero.casserole.Preparation;
import com.allero.choux.Poche;
import com.allero.choux.PreparationItem;
import com.allero.entremets.Entremets;
import com.allero.entremets.EntremetsBlock;
import com.allero.millefeuille.MilleFeuille;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Les gâteaux : mille-feuille, génoise, entremets, servis en parts une fois posés. */
class GateauxTest {

    /**
     * These preparations use colour -1, and the expected records are built with the same helpers,
     * so both sides compare equal.
     */
    private static final Preparation PATISSIERE = prep("patissiere", CREME);
    private static final Preparation BLANC = prep("fondant_blanc", GLACAGE);

    private final Cuisine c = new Cuisine();
    private final BlockPos marbre = c.poser(new BlockPos(0, 1, 0), Patisserie.MARBRE.get());
    /**
     * Knife and strawberry come from other mods and are looked up by id in the item registry.
     */
    private final Item couteau = Cuisine.objet("morefood_core:couteau_de_cuisine"),
            fraise = Cuisine.objet("morefood_crops:fraise");

    private static Preparation prep(String nom, Preparation.Genre genre) {
        return new Preparation(new ResourceLocation(Patisserie.MODID, nom), genre, -1);
    }

    /**
     * Unlike the choux tests, this bag gets no nozzle and is not put in the hand; clic does that.
     */
    private static ItemStack poche(Preparation p) {
        ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
        Composants.set(poche, Patisserie.POCHE.get(), new Poche(p, Poche.CHARGES));
        return poche;
    }

    private static ItemStack glacage(Preparation p) {
        return PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), p);
    }

    /**
     * Chantilly cream, billes and the trailing fields are fixed, so the naming test varies only
     * the biscuit and the fruit.
     */
    private static Entremets entremets(String biscuit, String fruit) {
        return new Entremets(biscuit, prep("chantilly", CREME), Optional.of(
                new ResourceLocation(Patisserie.MODID, fruit)), "billes", -1, Optional.empty(), false, true, true);
    }

    private void clic(BlockPos pos, ItemStack pile) {
        c.tenir(pile);
        c.cliquer(pos);
    }

    /** Un clic par objet, chacun en main ; sans objet, un clic à main vide. */
    private void clic(BlockPos pos, Item... objets) {
        // With no items, only one empty-hand click happens and the loop does nothing.
        if (objets.length == 0) clic(pos, ItemStack.f_41583_);
        for (Item o : objets) clic(pos, new ItemStack(o));
    }

    /** Pose le feuilletage, le tranche et le monte jusqu'à ce nombre d'étages. */
    private void monter(ItemStack feuilletage, int etages) {
        clic(marbre, feuilletage);
        clic(marbre, couteau);
        // Starting at 1 gives etages - 1 cream layers, each closed by an empty click; three
        // storeys make the two PATISSIERE layers the first test expects.
        for (int e = 1; e < etages; e++) {
            clic(marbre, poche(PATISSIERE));
            clic(marbre);
        }
    }

    @Test
    void unFeuilletageCuitDevientUnMilleFeuilleMarbre() {
        clic(marbre, Boulangerie.PATE_FEUILLETEE.get(), Patisserie.ROULEAU.get(), Patisserie.ROULEAU.get(),
                Boulangerie.PLAQUE_OBJET.get());
        // After baking, reprendre takes the feuilletage from the inventory and throws if baking
        // produced none.
        c.cuire();
        monter(c.reprendre(Patisserie.FEUILLETAGE.get()), 3);
        Preparation chocolat = prep("fondant_chocolat", GLACAGE);
        // White glaze tops the cake and chocolate glaze pipes the lines; the next item finishes
        // them and the empty click takes the cake with two cream layers, a white top and chocolate
        // lines.
        clic(marbre, glacage(BLANC));
        clic(marbre, glacage(chocolat));
        clic(marbre, Items.f_42398_);
        clic(marbre);
        assertEquals(new MilleFeuille(List.of(PATISSIERE, PATISSIERE), BLANC, Optional.of(chocolat), true, "feuilletage"),
                MilleFeuille.de(c.reprendre(Patisserie.MILLE_FEUILLE_OBJET.get())));
    }

    @Test
    void unAppareilAuBatteurCuitEnGenoise() {
        BlockPos batteur = c.poser(new BlockPos(-3, 1, 0), Morefood.BATTEUR.get());
        // The mixer gets 20 000 FE, and three ingredients in counts of 3, 2 and 2 are beaten for
        // 200 ticks.
        c.courant(batteur, 20_000);
        c.battre(batteur, new ItemStack(Items.f_42521_, 3), new ItemStack(Items.f_42501_, 2),
                new ItemStack(Cuisine.objet("morefood_crops:farine"), 2));
        clic(batteur);
        // No assertion follows: each reprendre throws unless first the batter bowl and then the
        // génoise are in the inventory.
        ItemStack appareil = c.reprendre(Patisserie.BOL_DE_PREPARATION.get());
        clic(marbre, Boulangerie.PLAQUE_OBJET.get());
        clic(marbre, appareil);
        clic(marbre);
        c.reprendre(Boulangerie.PLAQUE_OBJET.get());
        c.cuire();
        c.reprendre(Patisserie.GENOISE.get());
    }

    @Test
    void unFraisierMonteEstPris() {
        Preparation mousseline = prep("mousseline", CREME);
        // Génoise, knife and strawberries, then mousseline and an empty click; nappage, more
        // strawberries and a final empty click take the fraisier.
        clic(marbre, Patisserie.GENOISE.get(), couteau, fraise);
        clic(marbre, poche(mousseline));
        clic(marbre);
        clic(marbre, Patisserie.NAPPAGE.get(), fraise);
        clic(marbre);
        assertEquals(new Entremets("genoise", mousseline, Optional.of(new ResourceLocation(Patisserie.MODID, "fraise")),
                "fraises", -1, Optional.empty(), true, true, false),
                Entremets.de(c.reprendre(Patisserie.ENTREMETS_OBJET.get())));
    }

    @Test
    void unEntremetsPoseSeSertJusquALaDernierePart() {
        Entremets foret = entremets("biscuit_chocolat", "cerise");
        ItemStack entier = new ItemStack(Patisserie.ENTREMETS_OBJET.get());
        Composants.set(entier, Patisserie.ENTREMETS.get(), foret);
        BlockPos pos = c.poser(new BlockPos(0, 1, 3), Blocks.f_50470_).m_7494_();
        // The cake item is used on the stone below pos, so the entremets stands at pos.
        clic(pos.m_7495_(), entier);
        c.tenir(ItemStack.f_41583_);
        // Les parts servies restent en main, comme en jeu.
        for (int n = 0; n < EntremetsBlock.PARTS_MAX; n++) c.cliquer(pos);
        // Once PARTS_MAX parts are served, the position's state must pass the check, and the hand
        // holds that many parts carrying the same record.
        assertTrue(c.monde.m_8055_(pos).m_60795_());
        assertEquals(EntremetsBlock.PARTS_MAX, c.enMain().m_41613_());
        assertEquals(foret, Entremets.de(c.enMain()));
    }

    @Test
    void leCouteauPasseAvantLaPremiereCouche() {
        clic(marbre, Patisserie.FEUILLETAGE.get());
        // Piping before cutting and an empty click both get the strip-cutting message. On a second
        // marble, a génoise followed by a strawberry gets the sponge message.
        clic(marbre, poche(PATISSIERE));
        assertEquals("Cut the pastry into strips with a knife.", c.dernierMessage());
        clic(marbre);
        assertEquals("Cut the pastry into strips with a knife.", c.dernierMessage());
        BlockPos autre = c.poser(new BlockPos(2, 1, 0), Patisserie.MARBRE.get());
        clic(autre, Patisserie.GENOISE.get(), fraise);
        assertEquals("Slice the sponge with a knife.", c.dernierMessage());
    }

    @Test
    void leMilleFeuilleSeGlaceATroisEtagesEtNonAuDela() {
        monter(new ItemStack(Patisserie.FEUILLETAGE.get()), 2);
        // At two storeys the glaze is refused until a third layer is piped. After that, a further
        // bag and an empty click are both refused with the top-glaze message.
        clic(marbre, glacage(BLANC));
        assertEquals("Pipe a layer of cream.", c.dernierMessage());
        clic(marbre, poche(PATISSIERE));
        clic(marbre);
        clic(marbre, poche(PATISSIERE));
        assertEquals("Glaze the top.", c.dernierMessage());
        clic(marbre);
        assertEquals("Glaze the top.", c.dernierMessage());
    }

    @Test
    void lesFiletsVeulentUnAutreGlacageEtRestentFacultatifs() {
        monter(new ItemStack(Patisserie.FEUILLETAGE.get()), 3);
        // Lines must use a different glaze than the top. The item clicked next only prompts for
        // lines, and the empty click takes the cake with no lines.
        clic(marbre, glacage(BLANC));
        clic(marbre, glacage(BLANC));
        assertEquals("Pipe the lines with a different glaze.", c.dernierMessage());
        clic(marbre, Items.f_42398_);
        assertEquals("Pipe the glaze lines.", c.dernierMessage());
        clic(marbre);
        assertEquals(Optional.empty(), MilleFeuille.de(c.reprendre(Patisserie.MILLE_FEUILLE_OBJET.get())).filets());
    }

    @Test
    void lesEntremetsSeNommentParLeurContenu() {
        // Each row holds biscuit, fruit and expected English name. Names starting with Slice use
        // the part item, the others the whole cake.
        String[][] cas = {{"genoise", "fraise", "Fraisier"}, {"genoise", "framboise", "Framboisier"},
                {"biscuit_chocolat", "cerise", "Black Forest Cake"}, {"biscuit_chocolat", "fraise", "Chantilly Entremets"},
                {"genoise", "cerise", "Chantilly Entremets"}, {"genoise", "kiwi", "Slice of Chantilly Entremets"}};
        for (String[] ligne : cas) {
            ItemStack pile = new ItemStack(ligne[2].startsWith("Slice")
                    ? Patisserie.PART_D_ENTREMETS.get() : Patisserie.ENTREMETS_OBJET.get());
            Composants.set(pile, Patisserie.ENTREMETS.get(), entremets(ligne[0], ligne[1]));
            assertEquals(ligne[2], pile.m_41786_().getString());
        }
    }
}
