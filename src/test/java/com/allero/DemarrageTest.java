/*
 * Loads the mod through ModLoader and checks what registration put in the built-in registries.
 * Every listed block id must be in two registries, and mod-namespaced entries must match fixed
 * counts. One entry named morefood_pastry must list a fixed number of items, and every listed sort
 * must resolve in Sortes.
 */
package com.allero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.bakery.fournee.Sortes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

/** Construire Patisserie inscrit ses blocs, objets, composants, onglets, tableaux et sortes. */
class DemarrageTest {

    @Test
    void laConstructionInscritTout() throws Exception {
        ModLoader.charger("com.allero.Patisserie");
        for (String bloc : List.of("marbre", "rechaud", "tarte", "paris_brest", "mille_feuille", "entremets",
                "churrera", "gaufrier", "crepiere", "machine_a_popcorn", "machine_a_barbe_a_papa", "pralineuse")) {
            assertTrue(BuiltInRegistries.f_256975_.m_7804_(id(bloc)), bloc);
            assertTrue(BuiltInRegistries.f_257049_.m_7804_(id(bloc)), bloc);
        }
        // Counts go through compte, so only ids under Patisserie.MODID are counted.
        assertEquals(56, compte(BuiltInRegistries.f_257033_));
        assertEquals(Patisserie.TARTE.get(), BuiltInRegistries.f_256975_.m_7745_(id("tarte")));
        assertEquals(9, compte(BuiltInRegistries.registre(com.morecubic.port1201.DeferredRegister.DATA_COMPONENT_TYPE)));
        assertEquals(2, compte(BuiltInRegistries.f_279662_));
        assertEquals(2, compte(BuiltInRegistries.f_256813_));
        // 29 of the 56 mod items must appear in this entry's list.
        assertEquals(29, BuiltInRegistries.f_279662_.m_7745_(id("morefood_pastry")).objets().size());
        for (String sorte : List.of("chou", "tete", "eclair", "coque_macaron", "couronne", "feuilletage", "genoise",
                "biscuit_chocolat", "fondant", "joconde", "fond_de_tarte")) {
            assertNotNull(Sortes.get(id(sorte)), sorte);
        }
        // The marble's block entity type must accept the marble block's default state.
        assertTrue(Patisserie.MARBRE_BE.get().m_155262_(Patisserie.MARBRE.get().m_49966_()));
    }

    private static ResourceLocation id(String chemin) {
        return new ResourceLocation(Patisserie.MODID, chemin);
    }

    /**
     * Counts the keys whose namespace equals Patisserie.MODID, so entries from other mods loaded
     * in the same JVM leave the totals unchanged.
     */
    private static long compte(Registry<?> registre) {
        return registre.m_6566_().stream().filter(i -> i.m_135827_().equals(Patisserie.MODID)).count();
    }
}
