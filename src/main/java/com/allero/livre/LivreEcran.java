package com.allero.livre;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Écran du guide d'un mod : ses pages, lues dans assets/<mod>/livre/pages.json, deux par
 * double-page.
 */
public class LivreEcran extends Screen {

    private final List<Page> pages;
    private int affiche;

    /** Une page : un titre et son texte. */
    record Page(String titre, String texte) {
    }

    LivreEcran(String mod) {
        super(Component.m_237115_("item." + mod + ".livre"));
        this.pages = lire(mod);
    }

    /** Ouvre le guide du mod sur sa première double-page. */
    public static void ouvrir(String mod) {
        Minecraft.m_91087_().m_91152_(new LivreEcran(mod));
    }

    /** Nombre de doubles-pages : les pages deux par deux, la dernière pouvant rester seule. */
    public int doubles() {
        return (pages.size() + 1) / 2;
    }

    /** Montre la double-page n (0 : la première). */
    public void montrer(int n) {
        affiche = Math.max(0, Math.min(n, doubles() - 1));
    }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float t) {
        m_280273_(g);
        for (int i = 0; i < 2 && affiche * 2 + i < pages.size(); i++) {
            Page p = pages.get(affiche * 2 + i);
            int gauche = f_96543_ / 2 - 145 + i * 150;
            g.m_280430_(f_96547_, Component.m_237113_(p.titre()), gauche, 30, 0x5A3A1A);
            g.m_280554_(f_96547_, Component.m_237113_(p.texte()), gauche, 30 + 2 * f_96547_.f_92710_, 135, 0x3A2A1A);
        }
    }

    private static List<Page> lire(String mod) {
        List<Page> lues = new ArrayList<>();
        // Un guide absent ou illisible donne un livre vide plutôt qu'une erreur.
        Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(mod, "livre/pages.json")).ifPresent(r -> {
            try (Reader lecteur = r.m_215508_()) {
                for (JsonElement e : JsonParser.parseReader(lecteur).getAsJsonArray()) {
                    lues.add(new Page(e.getAsJsonObject().get("titre").getAsString(), e.getAsJsonObject().get("texte").getAsString()));
                }
            } catch (Exception e) {
                com.allero.Patisserie.LOGGER.warn("Guide de {} illisible : {}", mod, e.toString());
            }
        });
        return lues;
    }
}
