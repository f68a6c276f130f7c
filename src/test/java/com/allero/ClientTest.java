/*
 * Client-side tests on the shared client JEU, which is started once for the class with the mod
 * loaded after the Forge dist is set to CLIENT. Each test opens its own named world, then checks
 * one of three things: the book screen's spread count, that every listed block is drawn, or that a
 * scripted trial prints its expected line.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.allero.foraine.Foraine;
import com.allero.livre.LivreEcran;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Le côté client : le livre, les rendus des blocs et le pilote des essais, dans le client de remplacement. */
class ClientTest {

    private static final Minecraft JEU = Minecraft.m_91087_();

    @BeforeAll
    static void client() throws Exception {
        // The dist is set before demarrer so that the mod loads as a client.
        FMLEnvironment.dist = Dist.CLIENT;
        JEU.demarrer(ModLoader.charger("com.allero.Patisserie"));
    }

    @Test
    void leLivreSOuvreSurSesDoublesPages() {
        JEU.ouvrirMonde("livre");
        JEU.f_91074_.m_150109_().m_6836_(0, new ItemStack(Patisserie.LIVRE.get()));
        // Using the book from slot 0 is expected to leave a LivreEcran as the current screen,
        // whose doubles gives (9 + 1) / 2 = 5.
        JEU.f_91072_.m_233721_(JEU.f_91074_, InteractionHand.MAIN_HAND);
        // Nine pages in assets/morefood_pastry/livre/pages.json: four spreads and a last page alone.
        assertEquals(5, ((LivreEcran) JEU.f_91080_).doubles());
    }

    @Test
    void chaqueRenduDeBlocDessineSonBloc() {
        JEU.ouvrirMonde("rendus");
        List<Block> blocs = List.of(Patisserie.MARBRE.get(), Patisserie.RECHAUD.get(), Patisserie.TARTE.get(),
                Patisserie.PARIS_BREST.get(), Patisserie.MILLE_FEUILLE_BLOC.get(), Patisserie.ENTREMETS_BLOC.get(),
                Foraine.CHURRERA.get(), Foraine.GAUFRIER.get(), Foraine.CREPIERE.get(), Foraine.POPCORN_MACHINE.get(),
                Foraine.BARBE_MACHINE.get(), Foraine.PRALINEUSE.get());
        for (int i = 0; i < blocs.size(); i++) {
            // Blocks are set 3 apart along x at height 64 in the server level reached through JEU;
            // the client level's draw count must equal the 12 listed blocks.
            JEU.m_91092_().m_129783_().m_46597_(new BlockPos(3 * i, 64, 8), blocs.get(i).m_49966_());
        }
        assertEquals(blocs.size(), BlockEntityRenderers.dessinerNiveau(JEU.f_91073_, 0f));
    }

    @Test
    @Timeout(value = 300, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void unEssaiSeJoueEtArreteLeJeu() {
        // Standard output is captured with autoflush, and the property names the trial to play.
        // finally restores both so later tests are unaffected, and the 300-second timeout on a
        // separate thread makes a hung run fail.
        PrintStream sortie = System.out;
        ByteArrayOutputStream journal = new ByteArrayOutputStream();
        System.setOut(new PrintStream(journal, true));
        System.setProperty("morefood_pastry.essai", "tarte");
        try {
            JEU.tourner("essai");
        } finally {
            System.setOut(sortie);
            System.clearProperty("morefood_pastry.essai");
        }
        // The captured log doubles as the failure message, so a mismatch shows what was printed.
        assertTrue(journal.toString().contains("[essai] apres le four : 1 fond_de_tarte"), journal.toString());
    }
}
