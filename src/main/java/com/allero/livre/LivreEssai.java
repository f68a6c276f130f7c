package com.allero.livre;

/**
 * Mode d'essai : si le fichier {@code livre_essai.txt} (dans le dossier du jeu)
 * existe, le monde nommé dans ce fichier est ouvert depuis l'écran titre, puis le
 * livre se charge, défile chaque double-page, et le client photographie chaque
 * rendu en PNG avant de quitter. Sans le fichier, rien ne se passe.
 */
public final class LivreEssai {

    private static final java.nio.file.Path FICHIER =
            java.nio.file.Path.of("livre_essai.txt");

    /**
     * Null means the file has not been checked yet; it is checked once per run, so creating or
     * deleting it later changes nothing until restart.
     */
    private static Boolean actif;
    /**
     * Makes sure the world is asked for only once, even if the title screen comes back.
     */
    private static boolean ouvert;
    private static int tick;
    /**
     * Counts ticks spent on other screens while there is no player; buttons are only tried on
     * multiples of 40.
     */
    private static int attente;
    private static int numero;

    private LivreEssai() {}

    @net.minecraftforge.eventbus.api.SubscribeEvent
    static void aChaqueTick(com.morecubic.port1201.ClientTickEvent.Post evenement) {
        if (actif == null) {
            actif = java.nio.file.Files.exists(FICHIER);
        }
        if (!actif) {
            return; // pas de fichier d'essai : l'utilisateur joue normalement
        }
        net.minecraft.client.Minecraft jeu = net.minecraft.client.Minecraft.m_91087_();
        jeu.f_91066_.f_92126_ = false;

        if (jeu.f_91074_ == null) {
            // Depuis l'écran titre, ouvre le monde nommé dans livre_essai.txt.
            if (jeu.f_91080_ instanceof net.minecraft.client.gui.screens.TitleScreen && !ouvert) {
                // Set before the attempt so that a failed read or open is not retried on every
                // tick.
                ouvert = true;
                try {
                    // Trimmed so that a trailing newline in the file is not part of the world
                    // name.
                    jeu.m_231466_().m_233133_(
                            net.minecraft.client.Minecraft.m_91087_().f_91080_,
                            java.nio.file.Files.readString(FICHIER).trim());
                } catch (Exception e) {
                    jeu.m_91395_();
                }
            } else if (jeu.f_91080_ != null && (++attente) % 40 == 0) {
                // Toutes les 40 ticks, valide les écrans de confirmation du chargement.
                for (net.minecraft.client.gui.components.events.GuiEventListener e :
                        jeu.f_91080_.m_6702_()) {
                    if (e instanceof net.minecraft.client.gui.components.Button b) {
                        // Lower-cased with Locale.ROOT so that matching does not depend on the
                        // system language; only English labels match.
                        String libelle = b.m_6035_().getString()
                                .toLowerCase(java.util.Locale.ROOT);
                        // "load" must match exactly, and any label mentioning backup or cancel is
                        // never pressed.
                        if ((libelle.contains("proceed") || libelle.contains("continue")
                                || libelle.contains("yes") || libelle.equals("load"))
                                && !libelle.contains("backup") && !libelle.contains("cancel")) {
                            b.m_5691_();
                            // One button per pass, since the press may replace the screen whose
                            // children are being walked.
                            return;
                        }
                    }
                }
            }
            return;
        }

        // Only counts ticks with a player, so the 60-tick wait starts once the world is joined.
        tick++;
        if (tick == 60) { // laisse le monde se charger
            LivreEcran.ouvrir("morefood_pastry");
        }
        // Steps fall on ticks 70, 80, 90…; each one photographs the previous double page, then
        // shows the next. With doubles() = 3: page 0 shown at 70, livre_01.png at 80, livre_02 at
        // 90, livre_03 at 100, then quit.
        if (tick > 60 && (tick - 60) % 10 == 0
                && jeu.f_91080_ instanceof LivreEcran livre) {
            if (numero > 0) {
                // la page précédente est rendue : on la photographie
                net.minecraft.client.Screenshot.m_92295_(jeu.f_91069_,
                        String.format("livre_%02d.png", numero),
                        jeu.m_91385_(), m -> { });
            }
            if (numero >= livre.doubles()) {
                jeu.m_91395_(); // fin du livre : on quitte
                return;
            }
            livre.montrer(numero++);
        }
        if (tick > 6000) {
            jeu.m_91395_(); // garde-fou
        }
    }
}
