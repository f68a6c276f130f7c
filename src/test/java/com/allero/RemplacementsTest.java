/*
 * JUnit tests of what the other mods' shared pieces, namely components set with Composants, the
 * bakery's tray and oven, and fed current, really do for this mod's tart, choux and fairground
 * machine. Each test sets up one block or stack with the Cuisine harness, acts on it once or
 * twice, then reads the world back: a block state property, dropped item entities, or counts in
 * the inventory. The placed tart must drop a stack whose GARNITURE_TARTE equals the Tarte it was
 * placed with, and a tray of four pieces must bake into four choux.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.fournee.Piece;
import com.morecubic.port1201.Composants;
import com.allero.foraine.Foraine;
import com.allero.foraine.MachineBlock;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteBlock;
import com.allero.tarte.TarteBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** Ce que les remplacements des autres mods font vraiment pour les métiers du mod. */
class RemplacementsTest {

    /**
     * Each test gets its own instance and so a fresh Cuisine.
     */
    private final Cuisine c = new Cuisine();

    @Test
    void unObjetQueLeBlocNePrendPasPasseAuClicMainVide() {
        // A tart serves eight slices (see TarteTest), so PARTS at 7 means the click cut exactly
        // one.
        BlockPos pos = c.poser(new BlockPos(0, 1, 0), Patisserie.TARTE.get());
        c.tenir(new ItemStack(Items.f_42398_));
        c.cliquer(pos);
        // The stick is not taken by the tart, so the empty-hand use cuts a slice.
        assertEquals(7, c.monde.m_8055_(pos).m_61143_(TarteBlock.PARTS));
        assertTrue(c.compter(Patisserie.PART_DE_TARTE.get()) > 0);
    }

    @Test
    void uneTartePoseeGardeSaGarnitureEtLaRend() {
        // The same Tarte value is set on the item, read back from the placed block entity, and
        // expected on the drop.
        Tarte kiwi = new Tarte(Tarte.PATISSIERE, new ResourceLocation(Patisserie.MODID, "kiwi"), "rondelles", -1, true);
        ItemStack tarte = new ItemStack(Patisserie.TARTE_OBJET.get());
        Composants.set(tarte, Patisserie.GARNITURE_TARTE.get(), kiwi);
        // The tart is clicked onto the top of the f_50470_ block at the origin, so it lands at (0,
        // 1, 0).
        c.poser(new BlockPos(0, 0, 0), net.minecraft.world.level.block.Blocks.f_50470_);
        c.tenir(tarte);
        c.cliquer(new BlockPos(0, 0, 0));
        BlockPos pos = new BlockPos(0, 1, 0);
        assertEquals(kiwi, ((TarteBlockEntity) c.monde.m_7702_(pos)).tarte());
        // After m_46961_ with true, the test collects item entities in the block's box grown by
        // one and checks the first of them.
        c.monde.m_46961_(pos, true);
        List<ItemEntity> tombes = c.monde.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true);
        assertEquals(kiwi, Composants.get(tombes.get(0).m_32055_(), Patisserie.GARNITURE_TARTE.get()));
    }

    @Test
    void quatreChouxRemplissentUnePlaqueEtCuisentEnQuatreChoux() {
        ResourceLocation chou = new ResourceLocation(Patisserie.MODID, "chou");
        List<Piece> pieces = new ArrayList<>();
        // Four pieces fill a Plaque: accepte then refuses a fifth chou.
        for (int i = 0; i < 4; i++) pieces.add(new Piece(chou, ""));
        Piece.Plaque plaque = new Piece.Plaque(pieces);
        assertFalse(plaque.accepte(chou));
        ItemStack pile = new ItemStack(Boulangerie.PLAQUE_OBJET.get());
        // The list is not empty, so poser writes the PLAQUE component onto the held tray.
        PlaqueItem.poser(pile, plaque);

        c.tenir(pile);
        // Baking the held tray gives one CHOU for each of its four pieces.
        c.cuire();
        assertEquals(4, c.compter(Patisserie.CHOU.get()));
    }

    @Test
    void uneMachineNourrieDeCourantSAllume() {
        BlockPos pos = c.poser(new BlockPos(8, 1, 0), Foraine.GAUFRIER.get());
        // Crouching stays set for both clicks; the first, with no current, leaves ALLUME false.
        c.joueur.m_20260_(true);
        c.cliquer(pos);
        assertFalse(c.monde.m_8055_(pos).m_61143_(MachineBlock.ALLUME));
        // After 1000 of current, a click and one tick turn ALLUME on.
        c.courant(pos, 1000);
        c.cliquer(pos);
        c.ticks(1);
        assertTrue(c.monde.m_8055_(pos).m_61143_(MachineBlock.ALLUME));
    }
}
