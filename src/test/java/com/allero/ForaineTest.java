/*
 * Drives the fair machines through the Cuisine helper. Each test places machines along x and feeds
 * them by clicking with stacks in hand. It then advances server ticks past the machine's timing
 * constants and checks the served sweet's toppings or colour, or else the last message key and
 * whether the machine is lit. Powered machines start with a full FE store; the churrera is placed
 * unpowered and runs on what its hearth burns.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allero.foraine.BarbeAPapaBlockEntity;
import com.allero.foraine.ChurreraBlockEntity;
import com.allero.foraine.CrepiereBlockEntity;
import com.allero.foraine.DouceurItem;
import com.allero.foraine.Foraine;
import com.allero.foraine.GaufrierBlockEntity;
import com.allero.foraine.MachineBlockEntity;
import com.allero.foraine.PopcornBlockEntity;
import com.morefood.Morefood;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** La fête foraine : les six machines, du feu ou du courant jusqu'à la douceur servie. */
class ForaineTest {

    private final Cuisine c = new Cuisine();
    private final Item chocolat = Cuisine.objet("morefood_bakery:barre_de_chocolat");
    private final Item cornet = Cuisine.objet("morefood_core:cornet");
    /**
     * Last x used by poser. Each call adds 2 before placing, so machines go at x = 2, 4, 6 and so
     * on, and several in one test never overlap.
     */
    private int x;

    /** Pose la machine, sa réserve de courant pleine si elle est branchée. */
    private BlockPos poser(Block machine, boolean branchee) {
        BlockPos pos = c.poser(new BlockPos(x += 2, 1, 0), machine);
        // Only machines placed with branchee true receive CAPACITE_FE.
        if (branchee) c.courant(pos, MachineBlockEntity.CAPACITE_FE);
        return pos;
    }

    private MachineBlockEntity machine(BlockPos pos) {
        return (MachineBlockEntity) c.monde.m_7702_(pos);
    }

    /** Clique {@code fois} fois la machine, une pile de {@code fois} objets en main. */
    private void mettre(BlockPos pos, Item objet, int fois) {
        // With a null item each click is empty-handed. Otherwise the stack holds exactly fois
        // items so each click can take one; for example mettre(pos, sugar, 2) clicks twice with
        // two sugar.
        c.tenir(objet == null ? ItemStack.f_41583_ : new ItemStack(objet, fois));
        for (int i = 0; i < fois; i++) c.cliquer(pos);
    }

    private List<String> garnitures(Item objet) {
        return DouceurItem.douceur(c.sac(objet)).garnitures();
    }

    /** Allume la machine et la laisse chauffer. */
    private void chauffer(BlockPos pos) {
        // The flag is set only for the one empty-hand click that starts the machine, then cleared
        // so later empty clicks act normally; the 60 ticks give it time to warm up.
        c.joueur.m_20260_(true);
        mettre(pos, null, 1);
        c.joueur.m_20260_(false);
        c.ticks(60);
    }

    /** Une churrera huilée, au charbon, chaude : une spirale poussée, retournée et sortie. */
    private BlockPos churrosEgouttes() {
        BlockPos pos = poser(Foraine.CHURRERA.get(), false);
        // Oil, dough and one fuel item go in before heating, the same item the hearth-capacity
        // test loads.
        mettre(pos, Morefood.SEAU_D_HUILE.get(), 1);
        mettre(pos, Foraine.PATE_A_CHURROS.get(), 1);
        mettre(pos, Items.f_42414_, 1);
        chauffer(pos);
        // Two pushes, each followed by FACE + 10 ticks so one side has cooked before the next
        // push; the final empty click takes the spiral out.
        for (int i = 0; i < 2; i++) {
            mettre(pos, null, 1);
            c.ticks(ChurreraBlockEntity.FACE + 10);
        }
        mettre(pos, null, 1);
        return pos;
    }

    @Test
    void laChurreraSertDesChurrosGarnisAuCornet() {
        BlockPos pos = churrosEgouttes();
        // Sugar then chocolate are added, and the expected list keeps that order; the cornet click
        // serves the churros into the inventory.
        mettre(pos, Items.f_42501_, 1);
        mettre(pos, chocolat, 1);
        mettre(pos, cornet, 1);
        assertEquals(List.of("sucre", "chocolat"), garnitures(Foraine.CHURROS.get()));
    }

    @Test
    void leGaufrierFermeRetourneCuitPuisDonneUneGaufreGarnie() {
        BlockPos pos = poser(Foraine.GAUFRIER.get(), true);
        chauffer(pos);
        mettre(pos, Foraine.BOL_PATE_GAUFRE.get(), 1);
        // Two empty clicks close and flip the iron, and the cook runs CUISSON + 10 ticks. The next
        // empty click opens it, and the last one, after two toppings, takes the waffle.
        mettre(pos, null, 2);
        c.ticks(GaufrierBlockEntity.CUISSON + 10);
        mettre(pos, null, 1);
        mettre(pos, Cuisine.objet("morefood_core:sucre_glace"), 1);
        mettre(pos, Cuisine.objet("morefood_crops:fraise"), 1);
        mettre(pos, null, 1);
        assertEquals(List.of("sucre_glace", "fraise"), garnitures(Foraine.GAUFRE.get()));
    }

    @Test
    void laCrepiereEtaleRetournePliePuisDonneUneCrepeGarnie() {
        BlockPos pos = poser(Foraine.CREPIERE.get(), true);
        chauffer(pos);
        mettre(pos, Foraine.BOL_PATE_CREPE.get(), 1);
        // The rozell spreads the batter and the spatula turns it after one face has cooked; the
        // two final empty clicks fold and serve.
        mettre(pos, Foraine.ROZELL.get(), 1);
        c.ticks(CrepiereBlockEntity.FACE + 10);
        mettre(pos, Foraine.SPATULE_A_CREPE.get(), 1);
        c.ticks(CrepiereBlockEntity.FACE + 10);
        mettre(pos, chocolat, 1);
        mettre(pos, Items.f_42501_, 1);
        mettre(pos, null, 2);
        assertEquals(List.of("chocolat", "sucre"), garnitures(Foraine.CREPE.get()));
    }

    @Test
    void lePopcornEclateSeBasculeEtSeSertEnBoitesSucrees() {
        BlockPos pos = poser(Foraine.POPCORN_MACHINE.get(), true);
        // Three corn, butter and sugar go in. After ECLATEMENT + 10 ticks an empty click tips it,
        // and each of two box clicks serves one sugared box.
        mettre(pos, Cuisine.objet("morefood_crops:mais"), 3);
        mettre(pos, Cuisine.objet("morefood_core:beurre"), 1);
        mettre(pos, Items.f_42501_, 1);
        chauffer(pos);
        c.ticks(PopcornBlockEntity.ECLATEMENT + 10);
        mettre(pos, null, 1);
        mettre(pos, Foraine.BOITE_A_POPCORN.get(), 2);
        assertEquals(2, c.sac(Foraine.POPCORN.get()).m_41613_());
        assertEquals(List.of("sucre"), garnitures(Foraine.POPCORN.get()));
    }

    @Test
    void laBarbeAPapaSEnrouleAuBatonAvecLaTeinteDuColorant() {
        BlockPos pos = poser(Foraine.BARBE_MACHINE.get(), true);
        // The dye and two sugar go in, NUAGE ticks let the cloud form, and the item clicked next
        // collects it; the ARGB colour is compared exactly.
        mettre(pos, Items.f_42489_, 1);
        mettre(pos, Items.f_42501_, 2);
        chauffer(pos);
        c.ticks(BarbeAPapaBlockEntity.NUAGE);
        mettre(pos, Items.f_42398_, 1);
        assertEquals(0xFFFBD8E2, DouceurItem.douceur(c.sac(Foraine.BARBE_A_PAPA.get())).couleur());
    }

    @Test
    void laPralineuseRemueeEnrobeLesCacahuetesServiesAuCornet() {
        BlockPos pos = poser(Foraine.PRALINEUSE.get(), true);
        // All eight peanuts go in with one click of the stack, unlike mettre, which clicks once
        // per item.
        c.tenir(new ItemStack(Cuisine.objet("morefood_crops:cacahuete"), 8));
        c.cliquer(pos);
        mettre(pos, Items.f_42501_, 2);
        mettre(pos, Items.f_42447_, 1);
        mettre(pos, Items.f_42414_, 1);
        chauffer(pos);
        // 240 ticks cook before the empty-click stir, then 200 more before two cornet clicks serve
        // two portions.
        c.ticks(240);
        mettre(pos, null, 1);
        c.ticks(200);
        mettre(pos, cornet, 2);
        assertEquals(2, c.sac(Foraine.CACAHUETES_ENROBEES.get()).m_41613_());
    }

    @Test
    void sansBoisOuSansCourantLaMachineNeSAllumePasEtSEteintQuandIlsManquent() {
        BlockPos churrera = poser(Foraine.CHURRERA.get(), false);
        // With nothing to burn, the churrera asks for wood. The unpowered waffle iron and
        // pralineuse report missing power, the pralineuse even with fuel loaded.
        chauffer(churrera);
        assertEquals("churrera.du_bois", c.derniereCle());
        BlockPos gaufrier = poser(Foraine.GAUFRIER.get(), false);
        chauffer(gaufrier);
        assertEquals("gaufrier.pas_de_courant", c.derniereCle());
        BlockPos pralineuse = poser(Foraine.PRALINEUSE.get(), false);
        mettre(pralineuse, Items.f_42414_, 1);
        chauffer(pralineuse);
        assertEquals("pralineuse.pas_de_courant", c.derniereCle());
        for (BlockPos p : List.of(churrera, gaufrier, pralineuse)) assertFalse(machine(p).allume());
        // Once it has wood the churrera lights, but 100 FE leaves the waffle iron out when heating
        // ends. 300 more ticks burn the churrera's single load so it goes out too.
        mettre(churrera, Items.f_41837_, 1);
        chauffer(churrera);
        c.courant(gaufrier, 100);
        chauffer(gaufrier);
        assertTrue(machine(churrera).allume());
        assertFalse(machine(gaufrier).allume());
        c.ticks(300);
        assertFalse(machine(churrera).allume());
    }

    @Test
    void leFoyerRefuseLeBoisAuDelaDeSaContenance() {
        BlockPos pos = poser(Foraine.CHURRERA.get(), false);
        // Two fuel items and then one more: the last is refused with the full-hearth key, and the
        // store equals BOIS_MAX.
        mettre(pos, Items.f_42414_, 2);
        mettre(pos, Items.f_41837_, 1);
        assertEquals("churrera.foyer_plein", c.derniereCle());
        assertEquals(MachineBlockEntity.BOIS_MAX, machine(pos).bois());
    }

    @Test
    void laChurreraNePrendQueLHuileDeTournesolAuSeau() {
        BlockPos pos = poser(Foraine.CHURRERA.get(), false);
        ChurreraBlockEntity churrera = (ChurreraBlockEntity) machine(pos);
        // A non-oil item is refused and leaves the level at 0; one oil bucket brings it to 0.5.
        mettre(pos, Items.f_42447_, 1);
        assertEquals("churrera.pas_d_huile_la", c.derniereCle());
        assertEquals(0f, churrera.niveau());
        mettre(pos, Morefood.SEAU_D_HUILE.get(), 1);
        assertEquals(0.5f, churrera.niveau());
    }

    @Test
    void lesChurrosPrennentDeuxGarnituresDifferentesEtNeSeServentQuAuCornet() {
        BlockPos pos = churrosEgouttes();
        // Strawberry, two sugar, praline and chocolate are offered in turn. The test expects the
        // enough-toppings key after the sugar and only sugar and noisette on the churros.
        mettre(pos, Cuisine.objet("morefood_crops:fraise"), 1);
        mettre(pos, Items.f_42501_, 2);
        assertEquals("churrera.assez_garni", c.derniereCle());
        mettre(pos, Patisserie.PRALINE.get(), 1);
        mettre(pos, chocolat, 1);
        assertEquals(List.of("sucre", "noisette"), ((ChurreraBlockEntity) machine(pos)).douceur().garnitures());
        // Neither the bowl item nor an empty hand serves: the key asks for serving, and no churros
        // reach the inventory.
        mettre(pos, Items.f_42399_, 1);
        mettre(pos, null, 1);
        assertEquals("churrera.servir", c.derniereCle());
        assertTrue(c.sac(Foraine.CHURROS.get()).m_41619_());
    }
}
