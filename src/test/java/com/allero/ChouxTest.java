/*
 * Drives the choux workflow on one marble block. Pieces are piped onto a tray and baked in the
 * oven that Cuisine.cuire sets up, then assembled into religieuses, éclairs, profiteroles,
 * Paris-Brest and macarons. Every helper puts a stack in the main hand and right-clicks the
 * marble, and an empty-hand click finishes or takes away what lies there. Results are read back
 * from the player's inventory through c.sac, from the last chat message, or from the marble's
 * block entity.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.allero.casserole.Preparation.Genre.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.fournee.Piece;
import com.morecubic.port1201.Composants;
import com.morefood.repas.api.Gestes;
import com.allero.casserole.Preparation;
import com.allero.choux.*;
import com.allero.marbre.MarbreBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Les choux pochés et cuits, puis montés au marbre. */
class ChouxTest {

    /**
     * Each test instance gets its own Cuisine, and so its own server and world. It must be
     * declared before marbre, whose initializer uses it.
     */
    private final Cuisine c = new Cuisine();
    private final BlockPos marbre = c.poser(new BlockPos(0, 1, 0), Patisserie.MARBRE.get());

    private static Preparation prep(String nom, Preparation.Genre genre, int couleur) {
        return new Preparation(new ResourceLocation(Patisserie.MODID, nom), genre, couleur);
    }

    private static final Preparation CHOUX = prep("pate_a_choux", PATE, 0xFFF2D39A),
            CHOCOLAT = prep("patissiere_chocolat", CREME, 0xFF6B4228), BEURRE = prep("creme_au_beurre", CREME, 0xFFB88A5E),
            FONDANT = prep("fondant_chocolat", GLACAGE, 0xFF4A2A1A), FRAMBOISE = prep("macaron_framboise", COQUE, 0xFFE06070);

    /**
     * Loads a piping bag with Poche.CHARGES charges of p and fits nozzle d only when it is not
     * null; the first test relies on a bag with no nozzle. The returned stack is the one put in
     * the hand, so later reads of its Poche see the charges the clicks used.
     */
    private ItemStack poche(Preparation p, Douille d) {
        ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
        Composants.set(poche, Patisserie.POCHE.get(), new Poche(p, Poche.CHARGES));
        if (d != null) Composants.set(poche, Patisserie.DOUILLE.get(), d);
        return c.tenir(poche);
    }

    /**
     * The stack passed in is the one held, so a click that consumes part of it changes the
     * caller's stack, as the sugar count in the chouquette test shows.
     */
    private void poser(ItemStack pile) {
        c.tenir(pile);
        c.cliquer(marbre);
    }

    private void poser(Item objet) {
        poser(new ItemStack(objet));
    }

    private void glacer() {
        poser(PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), FONDANT));
    }

    private void mainVide() {
        poser(ItemStack.f_41583_);
    }

    private MarbreBlockEntity etat() {
        return (MarbreBlockEntity) c.monde.m_7702_(marbre);
    }

    /** Plaque reprise au marbre, enfournée, four allumé puis vidé. */
    private void cuire() {
        // The empty-hand click lifts the tray off the marble into the inventory. reprendre then
        // moves it to the hand, and it throws if no tray came back. Cuisine.cuire then takes it
        // through the oven.
        mainVide();
        c.reprendre(Boulangerie.PLAQUE_OBJET.get());
        c.cuire();
    }

    @Test
    void laDouilleChoisitLaPieceEtLeFourLaCuit() {
        poser(Boulangerie.PLAQUE_OBJET.get());
        ItemStack poche = poche(CHOUX, null);
        // Each round pipes one piece and then uses the bag, so three different nozzles each leave
        // one piece, and baking gives one of each of the three products checked below.
        for (int k = 0; k < 3; k++) {
            c.cliquer(marbre);
            ServerPlayerGameMode.m_6261_(c.joueur, c.monde, poche, InteractionHand.MAIN_HAND); // douille suivante
        }
        cuire();
        assertEquals(1, c.sac(Patisserie.CHOU.get()).m_41613_());
        assertEquals(1, c.sac(Patisserie.TETE_DE_CHOU.get()).m_41613_());
        assertEquals(1, c.sac(Patisserie.COQUE_D_ECLAIR.get()).m_41613_());
    }

    @Test
    void unePlaquePleineRefuseUnePiece() {
        poser(Boulangerie.PLAQUE_OBJET.get());
        ItemStack poche = poche(CHOUX, Douille.RONDE);
        // Five presses with the round nozzle: the test expects the last one to be refused with the
        // full-tray message and four charges left on the bag.
        for (int k = 0; k < 5; k++) c.cliquer(marbre);
        assertEquals("The tray is full.", c.dernierMessage());
        assertEquals(4, Composants.get(poche, Patisserie.POCHE.get()).charges());
    }

    @Test
    void uneAutrePlaqueTenueQuandLeGesteFinitNeSePosePas() {
        ItemStack garnie = new ItemStack(Boulangerie.PLAQUE_OBJET.get());
        PlaqueItem.poser(garnie, new Piece.Plaque(List.of(new Piece(new ResourceLocation(Patisserie.MODID, "chou"), ""))));
        // The test gives Gestes a list, then runs whatever it holds only after the hand has
        // switched to a garnished tray. The finally block puts the static back to null so later
        // tests do not share it.
        Gestes.enCours = new ArrayList<>();
        try {
            poser(Boulangerie.PLAQUE_OBJET.get());
            c.tenir(garnie);
            Gestes.enCours.forEach(Runnable::run);
        } finally {
            Gestes.enCours = null;
        }
        // The plain tray must not end up on the marble, which stays VIDE, and the held tray keeps
        // its single chou.
        assertEquals(MarbreBlockEntity.Etape.VIDE, etat().etape());
        assertEquals(1, PlaqueItem.plaque(c.enMain()).pieces().size());
    }

    @Test
    void lesTetesSucreesCuisentEnChouquettes() {
        poser(Boulangerie.PLAQUE_OBJET.get());
        poche(CHOUX, Douille.RONDE);
        c.cliquer(marbre);
        ItemStack sucre = c.tenir(new ItemStack(Items.f_42501_, 2));
        c.cliquer(marbre); // pas encore de tête sur la plaque : refusé
        assertEquals(2, sucre.m_41613_());
        // A new bag replaces the sugar in the hand; the sugar stack is kept and handed back by
        // poser(sucre).
        poche(CHOUX, Douille.PETITE);
        c.cliquer(marbre);
        c.cliquer(marbre);
        // Two small-nozzle heads now sit on the tray, and one sugar click uses one unit. Baking
        // then gives two chouquettes, while the round piece stays a plain chou.
        poser(sucre);
        assertEquals(1, sucre.m_41613_());
        cuire();
        assertEquals(2, c.sac(Patisserie.CHOUQUETTE.get()).m_41613_());
        assertEquals(1, c.sac(Patisserie.CHOU.get()).m_41613_());
    }

    @Test
    void uneCoqueGardeSaPreparationAuFour() {
        poser(Boulangerie.PLAQUE_OBJET.get());
        poche(FRAMBOISE, Douille.COURONNE);
        c.cliquer(marbre);
        c.cliquer(marbre);
        cuire();
        // The baked shell is expected to carry the same FRAMBOISE preparation the bag held.
        assertEquals(FRAMBOISE, PreparationItem.preparation(c.sac(Patisserie.COQUE_DE_MACARON.get())));
    }

    /** Garni, glacé, sa tête posée et glacée. */
    private void chouAvantLaCollerette() {
        // Order: base chou, chocolate cream with the round nozzle, glaze, head, glaze again;
        // callers add or refuse the collar next.
        poser(Patisserie.CHOU.get());
        poche(CHOCOLAT, Douille.RONDE);
        c.cliquer(marbre);
        glacer();
        poser(Patisserie.TETE_DE_CHOU.get());
        glacer();
    }

    @Test
    void unChouEtUneTeteFontUneReligieuse() {
        chouAvantLaCollerette();
        poche(BEURRE, Douille.CANNELEE);
        c.cliquer(marbre);
        // The empty-hand click takes the finished piece. The expected Garniture holds the
        // chocolate filling, the chocolate glaze on body and head, and the butter-cream collar.
        mainVide();
        assertEquals(new Garniture(CHOCOLAT, FONDANT, Optional.of(FONDANT), Optional.of(BEURRE)),
                ChouGarniItem.garniture(c.sac(Patisserie.RELIGIEUSE.get())));
    }

    @Test
    void laColleretteDemandeUneDouilleCannelee() {
        chouAvantLaCollerette();
        // Same cream but a round nozzle: the collar is refused with the fluted-nozzle message, and
        // the marble records no collar.
        poche(BEURRE, Douille.RONDE);
        c.cliquer(marbre);
        assertEquals("Use a fluted nozzle.", c.dernierMessage());
        assertNull(etat().collerette());
    }

    @Test
    void unEclairGarniEtGlace() {
        poser(Patisserie.COQUE_D_ECLAIR.get());
        poche(CHOCOLAT, Douille.RONDE);
        c.cliquer(marbre);
        glacer();
        mainVide();
        assertEquals(new Garniture(CHOCOLAT, FONDANT, Optional.empty(), Optional.empty()),
                ChouGarniItem.garniture(c.sac(Patisserie.ECLAIR.get())));
    }

    @Test
    void troisChouxGarnisEtGlacesFontDesProfiteroles() {
        // Three choux go down one by one, yet one piping click and one glaze are enough for the
        // assembled profiteroles.
        for (int k = 0; k < 3; k++) poser(Patisserie.CHOU.get());
        poche(BEURRE, Douille.CANNELEE);
        c.cliquer(marbre);
        glacer();
        mainVide();
        assertEquals(new Garniture(BEURRE, FONDANT, Optional.empty(), Optional.empty()),
                ChouGarniItem.garniture(c.sac(Patisserie.PROFITEROLES.get())));
    }

    private void trancher() {
        poser(Cuisine.objet("morefood_core:couteau_de_cuisine"));
    }

    @Test
    void unParisBrestMontePoseEtEntame() {
        Preparation mousseline = prep("mousseline", CREME, 0xFFF7E1A6);
        // The crown is placed, sliced and piped with mousseline. The first empty click is the hat
        // step, and the second takes the cake after its sugar.
        poser(Patisserie.COURONNE_DE_CHOUX.get());
        trancher();
        poche(mousseline, Douille.CANNELEE);
        c.cliquer(marbre);
        mainVide(); // le chapeau
        poser(Items.f_42501_);
        mainVide();
        // A stone block at (0,1,3) receives a copy of the cake item, so the cake stands on the
        // block above. One empty-hand click there takes a part, leaving 7 in PARTS, and that part
        // carries the mousseline.
        BlockPos sol = c.poser(new BlockPos(0, 1, 3), Blocks.f_50470_);
        c.tenir(c.sac(Patisserie.PARIS_BREST_OBJET.get()).m_41777_());
        c.cliquer(sol);
        BlockPos pose = sol.m_7494_();
        c.tenir(ItemStack.f_41583_);
        c.cliquer(pose);
        assertEquals(7, c.monde.m_8055_(pose).m_61143_(ParisBrestBlock.PARTS));
        assertEquals(mousseline, PreparationItem.preparation(c.sac(Patisserie.PART_DE_PARIS_BREST.get())));
    }

    @Test
    void leParisBrestSeTrancheAvantSesRosacesCannelees() {
        // Before slicing, even the fluted nozzle is refused with the knife message. After slicing,
        // the round nozzle gets the fluted-nozzle message and no filling is recorded.
        poser(Patisserie.COURONNE_DE_CHOUX.get());
        poche(ParisBrestBlock.PRALINE, Douille.CANNELEE);
        c.cliquer(marbre);
        assertEquals("Slice it with a knife.", c.dernierMessage());
        trancher();
        poche(ParisBrestBlock.PRALINE, Douille.RONDE);
        c.cliquer(marbre);
        assertEquals("Use a fluted nozzle.", c.dernierMessage());
        assertNull(etat().garniture());
    }

    @Test
    void huitCoquesGarniesSAssemblentEnQuatreMacarons() {
        // Eight shells take four piping clicks, one per future macaron. Two empty clicks then
        // assemble and take four macarons with a Macaron(FRAMBOISE, BEURRE) component, leaving no
        // loose shells.
        for (int k = 0; k < 8; k++) poser(PreparationItem.de(Patisserie.COQUE_DE_MACARON.get(), FRAMBOISE));
        poche(BEURRE, Douille.RONDE);
        for (int k = 0; k < 4; k++) c.cliquer(marbre);
        mainVide(); // assembler
        mainVide(); // emporter
        ItemStack macarons = c.sac(Patisserie.MACARON_OBJET.get());
        assertEquals(4, macarons.m_41613_());
        assertEquals(new Macaron(FRAMBOISE, BEURRE), Composants.get(macarons, Patisserie.MACARON.get()));
        assertTrue(c.sac(Patisserie.COQUE_DE_MACARON.get()).m_41619_());
    }
}
