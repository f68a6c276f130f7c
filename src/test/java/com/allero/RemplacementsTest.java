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
import com.bakery.meuble.MeubleBlock;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.Composants;
import com.allero.foraine.Foraine;
import com.allero.foraine.MachineBlock;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteBlock;
import com.allero.tarte.TarteBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** Ce que les remplacements des autres mods font vraiment pour les métiers du mod. */
class RemplacementsTest {

    private final Cuisine c = new Cuisine();

    @Test
    void unObjetQueLeBlocNePrendPasPasseAuClicMainVide() {
        BlockPos pos = c.poser(new BlockPos(0, 1, 0), Patisserie.TARTE.get());
        c.tenir(new ItemStack(Items.f_42398_));
        c.cliquer(pos);
        // The stick is not taken by the tart, so the empty-hand use cuts a slice.
        assertEquals(7, c.monde.m_8055_(pos).m_61143_(TarteBlock.PARTS));
        assertTrue(c.joueur.m_150109_().f_35974_.stream().anyMatch(p -> p.m_150930_(Patisserie.PART_DE_TARTE.get())));
    }

    @Test
    void uneTartePoseeGardeSaGarnitureEtLaRend() {
        Tarte kiwi = new Tarte(Tarte.PATISSIERE, new ResourceLocation(Patisserie.MODID, "kiwi"), "rondelles", -1, true);
        ItemStack tarte = new ItemStack(Patisserie.TARTE_OBJET.get());
        Composants.set(tarte, Patisserie.GARNITURE_TARTE.get(), kiwi);
        c.poser(new BlockPos(0, 0, 0), net.minecraft.world.level.block.Blocks.f_50470_);
        c.tenir(tarte);
        c.cliquer(new BlockPos(0, 0, 0));
        BlockPos pos = new BlockPos(0, 1, 0);
        assertEquals(kiwi, ((TarteBlockEntity) c.monde.m_7702_(pos)).tarte());
        c.monde.m_46961_(pos, true);
        List<ItemEntity> tombes = c.monde.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true);
        assertEquals(kiwi, Composants.get(tombes.get(0).m_32055_(), Patisserie.GARNITURE_TARTE.get()));
    }

    @Test
    void quatreChouxRemplissentUnePlaqueEtCuisentEnQuatreChoux() {
        ResourceLocation chou = new ResourceLocation(Patisserie.MODID, "chou");
        List<Piece> pieces = new ArrayList<>();
        for (int i = 0; i < 4; i++) pieces.add(new Piece(chou, ""));
        Piece.Plaque plaque = new Piece.Plaque(pieces);
        assertFalse(plaque.accepte(chou));
        ItemStack pile = new ItemStack(Boulangerie.PLAQUE_OBJET.get());
        PlaqueItem.poser(pile, plaque);

        BlockPos four = new BlockPos(4, 1, 0);
        c.poser(four, Boulangerie.FOUR.get().m_49966_().m_61124_(MeubleBlock.FACING, Direction.NORTH));
        Boulangerie.FOUR.get().poserLesParties(c.monde, four, c.monde.m_8055_(four));
        Caps.get(c.monde, Capabilities.EnergyStorage.BLOCK, four, null).receiveEnergy(100_000, false);
        c.tenir(pile);
        c.cliquer(four, MeubleBlock.pointMonde(four, c.monde.m_8055_(four), -10, 20, -7.7f));
        c.tenir(ItemStack.f_41583_);
        c.cliquer(four, MeubleBlock.pointMonde(four, c.monde.m_8055_(four), 4.75f, 15.9f, -7.7f));
        c.ticks(600);
        c.cliquer(four, MeubleBlock.pointMonde(four, c.monde.m_8055_(four), -10, 20, -7.7f));
        assertEquals(4, c.joueur.m_150109_().f_35974_.stream().filter(p -> p.m_150930_(Patisserie.CHOU.get()))
                .mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void uneMachineNourrieDeCourantSAllume() {
        BlockPos pos = c.poser(new BlockPos(8, 1, 0), Foraine.GAUFRIER.get());
        c.joueur.m_20260_(true);
        c.cliquer(pos);
        assertFalse(c.monde.m_8055_(pos).m_61143_(MachineBlock.ALLUME));
        Caps.get(c.monde, Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(1000, false);
        c.cliquer(pos);
        c.ticks(1);
        assertTrue(c.monde.m_8055_(pos).m_61143_(MachineBlock.ALLUME));
    }
}
