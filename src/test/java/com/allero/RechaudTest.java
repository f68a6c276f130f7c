/*
 * JUnit tests that drive the réchaud, the piping bag and the batteur through a Cuisine harness.
 * Each test holds a stack, clicks a block, advances ticks, then checks the réchaud's state
 * (contents, portions, fouettages, lit or not), the stack left in hand, or the message key of the
 * last answer. The steps of a cooked recipe must come in order: ingredients, a click to light,
 * ticks of heat, whisking clicks, then serving with the item f_42399_ or with a bag. Helpers build
 * stacks by id, empty or filled bags, the two recipes used most, and look up a Preparation among
 * the loaded casserole recipes.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allero.casserole.Preparation;
import com.allero.casserole.RecettesCasserole;
import com.allero.choux.Douille;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;
import com.allero.rechaud.RechaudBlockEntity;
import com.morecubic.port1201.Composants;
import com.morefood.Morefood;
import com.morefood.cuisine.batteur.BatteurBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Le réchaud : cuire une préparation et la servir au bol ou à la poche ; la poche et ses douilles. */
class RechaudTest {

    /**
     * JUnit's default lifecycle makes a new instance for each test, so every test gets its own
     * Cuisine with a freshly placed réchaud.
     */
    private final Cuisine c = new Cuisine();
    /**
     * Field initialisers run in textual order, so c exists before the block is placed, and pos
     * exists before rechaud is read from it.
     */
    private final BlockPos pos = c.poser(new BlockPos(0, 1, 0), Patisserie.RECHAUD.get());
    /**
     * The object c.monde.m_7702_ returns for pos is cast to RechaudBlockEntity, so the block
     * placed above must be Patisserie.RECHAUD.
     */
    private final RechaudBlockEntity rechaud = (RechaudBlockEntity) c.monde.m_7702_(pos);

    /**
     * Resolves the item through its namespaced id with Cuisine.objet, for the ingredients that
     * come from other morefood mods.
     */
    private static ItemStack pile(String id, int n) {
        return new ItemStack(Cuisine.objet(id), n);
    }

    /** Clique {@code fois} fois le réchaud avec cette pile en main. */
    private void mettre(ItemStack pile, int fois) {
        // The same stack object stays in hand for every click, so whatever a click takes from it
        // is missing on the next one.
        c.tenir(pile);
        for (int i = 0; i < fois; i++) c.cliquer(pos);
    }

    private ItemStack poche(Poche dedans) {
        ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
        // With null the bag carries no POCHE component, which is what the tests treat as an empty
        // bag.
        if (dedans != null) Composants.set(poche, Patisserie.POCHE.get(), dedans);
        return poche;
    }

    /** La préparation que donne la recette de ce nom. */
    private static Preparation prep(String nom) {
        // Scans every loaded casserole recipe for the first result whose id gives nom through
        // m_135815_; orElseThrow throws NoSuchElementException when no recipe matches, so a
        // misspelt name fails the test instead of returning null.
        return RecettesCasserole.toutes().stream().map(RecettesCasserole.Recette::resultat)
                .filter(p -> p.id().m_135815_().equals(nom)).findFirst().orElseThrow();
    }

    /**
     * Two liquid creams over two clicks, one f_42501_, then five clicks with ItemStack.f_41583_ in
     * hand; the tests that call this then find a chantilly with two portions ready in the réchaud.
     */
    private void chantilly() {
        mettre(pile("morefood_core:creme_liquide", 2), 2);
        mettre(new ItemStack(Items.f_42501_), 1);
        mettre(ItemStack.f_41583_, 5);
    }

    /**
     * Puts the four ingredients in, checks that the réchaud reports the whole recipe present,
     * lights it with one click of ItemStack.f_41583_, then runs chauffe ticks of heat.
     */
    private void patissiereAuFeu(int chauffe) {
        mettre(new ItemStack(Items.f_42455_), 1);
        mettre(pile("morefood_core:jaune_d_oeuf", 2), 2);
        mettre(new ItemStack(Items.f_42501_), 1);
        mettre(pile("morefood_crops:farine", 1), 1);
        // Checked before lighting, so a test cannot go on heating a recipe the réchaud never
        // recognised.
        assertEquals("rechaud.tout_y_est", c.derniereCle());
        mettre(ItemStack.f_41583_, 1);
        c.ticks(chauffe);
    }

    @Test
    void unePatissiereCuiteAuLaitSeSertAuBol() {
        // 80 ticks clear the heat threshold; the threshold test shows 40 are too few and 40 more
        // are enough.
        patissiereAuFeu(80);
        // Four whisking clicks, after which a single click with f_42399_ serves a crème
        // pâtissière.
        mettre(ItemStack.f_41583_, 4);
        mettre(new ItemStack(Items.f_42399_), 1);
        assertTrue(c.compter(Patisserie.CREME_PATISSIERE.get()) > 0);
        // One portion is left after one bowl is served.
        assertEquals(1, rechaud.portions());
    }

    @Test
    void laPocheRemplieAuRechaudPorteLaPreparationEtSesCharges() {
        chantilly();
        Preparation chantilly = prep("chantilly");
        // Each empty bag takes one full load of Poche.CHARGES, and after two bags the réchaud is
        // empty: chantilly gives exactly two bag portions.
        for (int i = 0; i < 2; i++) {
            mettre(poche(null), 1);
            assertEquals(new Poche(chantilly, Poche.CHARGES), PocheItem.poche(c.enMain()));
        }
        assertTrue(rechaud.vide());
    }

    @Test
    void uneRecetteDontUnIngredientEstInconnuNEstPasChargee() {
        // data/morefood_pastry/morefood_casserole/chantilly_au_fruit_inconnu.json, parmi les données des essais
        assertTrue(RecettesCasserole.toutes().stream().noneMatch(r -> r.id().m_135815_().equals("chantilly_au_fruit_inconnu")));
    }

    @Test
    void unIngredientQueNulleRecetteNePrendEstRefuseEtLAccroupiVide() {
        mettre(new ItemStack(Items.f_42398_), 1);
        mettre(new ItemStack(Items.f_42455_), 1);
        mettre(new ItemStack(Items.f_42521_), 1);
        // Three yolks over three clicks: the assertions below show one yolk stays in hand and the
        // réchaud ends with a single stack of two.
        mettre(pile("morefood_core:jaune_d_oeuf", 3), 3);
        assertEquals(1, c.enMain().m_41613_());
        assertEquals(1, rechaud.contenu().size());
        assertEquals(2, rechaud.contenu().get(0).m_41613_());
        // f_42447_ is refused here, although it starts the glaze recipe on an empty réchaud, so
        // refusal depends on what is already inside.
        mettre(new ItemStack(Items.f_42447_), 1);
        assertEquals("rechaud.refuse", c.derniereCle());
        // With m_20260_(true) set, the following empty-hand click empties the réchaud.
        c.joueur.m_20260_(true);
        mettre(ItemStack.f_41583_, 1);
        assertTrue(rechaud.vide());
    }

    @Test
    void sousLeSeuilDeChaleurLeFouetNePrendPas() {
        // After only 40 ticks, a whisking click answers "rechaud.froid" and counts no fouettage.
        patissiereAuFeu(40);
        mettre(ItemStack.f_41583_, 1);
        assertEquals("rechaud.froid", c.derniereCle());
        assertEquals(0, rechaud.fouettages());
        // 40 more ticks, 80 in all, let the next click count as one fouettage.
        c.ticks(40);
        mettre(ItemStack.f_41583_, 1);
        assertEquals(1, rechaud.fouettages());
    }

    @Test
    void uneRecetteFroideNeSeFouetteQueRefroidie() {
        // A click on the empty réchaud and 60 ticks warm it before the cold recipe goes in.
        mettre(ItemStack.f_41583_, 1);
        c.ticks(60);
        mettre(pile("morefood_core:creme_liquide", 2), 2);
        mettre(new ItemStack(Items.f_42501_), 1);
        assertEquals("rechaud.tout_y_est_froid", c.derniereCle());
        // With a cold recipe loaded, this click turns the warm réchaud off instead of whisking.
        mettre(ItemStack.f_41583_, 1);
        assertFalse(rechaud.allume());
        mettre(ItemStack.f_41583_, 1);
        // Still too warm: the réchaud asks to cool down and counts nothing, until 90 ticks later.
        assertEquals("rechaud.refroidir", c.derniereCle());
        assertEquals(0, rechaud.fouettages());
        c.ticks(90);
        mettre(ItemStack.f_41583_, 1);
        assertEquals(1, rechaud.fouettages());
    }

    @Test
    void unGlacageVaAuBolEtPasALaPoche() {
        // One f_42447_, three f_42501_ over three clicks, a lighting click, 80 ticks and three
        // whisks give the caramel glaze.
        mettre(new ItemStack(Items.f_42447_), 1);
        mettre(new ItemStack(Items.f_42501_, 3), 3);
        mettre(ItemStack.f_41583_, 1);
        c.ticks(80);
        mettre(ItemStack.f_41583_, 3);
        Preparation caramel = rechaud.prete();
        assertEquals(Preparation.Genre.GLACAGE, caramel.genre());
        // A glaze goes only to the bowl: the bag click answers "rechaud.au_bol" and the bag gets
        // no Poche.
        mettre(poche(null), 1);
        assertEquals("rechaud.au_bol", c.derniereCle());
        assertNull(PocheItem.poche(c.enMain()));
        mettre(new ItemStack(Items.f_42399_), 1);
        // Searches the f_35974_ list of m_150109_ for a BOL_DE_GLACAGE stack carrying the same
        // Preparation as the one the réchaud had ready.
        assertTrue(c.joueur.m_150109_().f_35974_.stream().anyMatch(p ->
                p.m_150930_(Patisserie.BOL_DE_GLACAGE.get()) && caramel.equals(PreparationItem.preparation(p))));
    }

    @Test
    void unePocheDUneAutrePreparationOuPleineEstRefusee() {
        chantilly();
        Preparation chantilly = rechaud.prete();
        // A bag of another preparation and a full bag of the same one are both refused with their
        // own key; neither takes a portion.
        mettre(poche(new Poche(prep("ganache"), 3)), 1);
        assertEquals("rechaud.poche_autre", c.derniereCle());
        mettre(poche(new Poche(chantilly, Poche.CHARGES)), 1);
        assertEquals("rechaud.poche_pleine", c.derniereCle());
        // Chantilly refuses the bowl ("rechaud.a_la_poche") and its two portions stay.
        mettre(new ItemStack(Items.f_42399_), 1);
        assertEquals("rechaud.a_la_poche", c.derniereCle());
        assertEquals(2, rechaud.portions());
        // A bag holding 3 charges is filled up to Poche.CHARGES and uses one whole portion, 2 down
        // to 1.
        mettre(poche(new Poche(chantilly, 3)), 1);
        assertEquals(Poche.CHARGES, PocheItem.poche(c.enMain()).charges());
        assertEquals(1, rechaud.portions());
    }

    @Test
    void laDouilleTourneDansLAirEtLAccroupiVideLaPoche() {
        ItemStack poche = c.tenir(poche(new Poche(prep("chantilly"), 3)));
        // Each use in the air moves the nozzle on one step, in the order PETITE, CANNELEE,
        // COURONNE, RONDE.
        for (Douille attendue : new Douille[] {Douille.PETITE, Douille.CANNELEE, Douille.COURONNE, Douille.RONDE}) {
            ServerPlayerGameMode.m_6261_(c.joueur, c.monde, poche, InteractionHand.MAIN_HAND);
            assertEquals(attendue, PocheItem.douille(poche));
        }
        // Turning the nozzle spends none of the bag's 3 charges.
        assertEquals(3, PocheItem.poche(poche).charges());
        // Used while crouched, the bag loses its Poche but keeps the nozzle it was on.
        c.joueur.m_20260_(true);
        ServerPlayerGameMode.m_6261_(c.joueur, c.monde, poche, InteractionHand.MAIN_HAND);
        assertNull(PocheItem.poche(poche));
        assertEquals(Douille.RONDE, PocheItem.douille(poche));
    }

    @Test
    void leBatteurRemplitLaPocheMaisPasDUnAppareil() {
        BlockPos posBatteur = c.poser(new BlockPos(3, 1, 0), Morefood.BATTEUR.get());
        BatteurBlockEntity batteur = (BatteurBlockEntity) c.monde.m_7702_(posBatteur);
        // 20 000 of current so the batteur can run.
        c.courant(posBatteur, 20_000);
        c.battre(posBatteur, new ItemStack(Items.f_42501_), pile("morefood_core:creme_liquide", 2));
        c.tenir(poche(null));
        // With a chantilly mixture ready, an empty bag comes back full, the batteur's ready stack
        // becomes empty (m_41619_), and an f_42399_ ends up in the inventory.
        c.cliquer(posBatteur);
        assertEquals(new Poche(prep("chantilly"), Poche.CHARGES), PocheItem.poche(c.enMain()));
        assertTrue(batteur.pret().m_41619_());
        assertTrue(c.compter(Items.f_42399_) > 0);
        // This three-ingredient mix gives an APPAREIL, which the batteur keeps: the bag is refused
        // with "batteur.au_bol" and the result stays in pret().
        c.battre(posBatteur, new ItemStack(Items.f_42521_, 3), new ItemStack(Items.f_42501_, 2), pile("morefood_crops:farine", 2));
        c.tenir(poche(null));
        c.cliquer(posBatteur);
        assertEquals("batteur.au_bol", c.derniereCle());
        assertNull(PocheItem.poche(c.enMain()));
        assertEquals(Preparation.Genre.APPAREIL, PreparationItem.preparation(batteur.pret()).genre());
    }
}
